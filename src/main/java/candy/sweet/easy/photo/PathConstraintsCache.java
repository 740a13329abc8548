/*
 * Static helpers for cached JPEG files: getImageCachePath builds a path under a firebase folder in
 * the app cache and creates that folder, and saveBitmap writes a JPEG to a given path.
 */
package candy.sweet.easy.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PathConstraintsCache {
    private PathConstraintsCache() {

    }

    public static String getImageCachePath(Context context, String nameImage,String path) {
        String directoryPath = null;
        // Uses the external cache when external storage is mounted, otherwise the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = context.getExternalCacheDir().getAbsolutePath() + "/firebase";
        } else {
            directoryPath = context.getCacheDir().getAbsolutePath() + "/firebase";
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Plain concatenation, so path must carry its own separators: path "/a/" and name "x" give
        // ".../firebase/a/x.jpeg"; only the firebase folder is created, not folders inside path.
        return directoryPath + path + nameImage + ".jpeg";

    }
    public static void saveBitmap(final String filePath, final Bitmap bmp, final int width, final int height) {

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(filePath));
                Bitmap src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                src.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                src.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
            }

    }
}
