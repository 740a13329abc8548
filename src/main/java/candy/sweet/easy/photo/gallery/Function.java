package candy.sweet.easy.photo.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.util.HashMap;

/**
 * Helpers for the albums list: one row map per album, as AlbumAdapter reads it.
 */
public class Function {

    /**
     * The number of photos in the album, as text.
     */
    public static String getCount(Activity activity, String album) {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{album}, null);
        int count = cursor == null ? 0 : cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        return String.valueOf(count);
    }

    /**
     * The day of a MediaStore timestamp (seconds), e.g. "05 Mar 2021".
     */
    public static String converToTime(String timestamp) {
        return DateFormat.format("dd MMM yyyy", Long.parseLong(timestamp) * 1000).toString();
    }

    public static HashMap<String, String> mappingAlbum(String album, String path, String timestamp, String time, String count) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_name", album);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("date", time);
        map.put("count", count);
        return map;
    }
}
