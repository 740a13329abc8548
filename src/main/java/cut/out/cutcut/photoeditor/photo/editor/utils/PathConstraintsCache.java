/*
 * Builds cache file paths and writes JPEG files. getImageCachePath uses the external cache
 * directory when storage is mounted and the internal cache otherwise, creates a "firebase" folder
 * there, and returns a .jpeg path built from it; saveBitmap writes a file at a given path.
 */
package cut.out.cutcut.photoeditor.photo.editor.utils;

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

    public static String getImageCachePath(Context context, String key, String imageName) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalCacheDir().getAbsolutePath() + "/firebase";
        } else {
            path = context.getCacheDir().getAbsolutePath() + "/firebase";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // No separator is added after the folder: imageName "img" and key "7" give a path ending
        // "/firebaseimg7.jpeg".
        return path + imageName + key + ".jpeg";
    }

    // Writes a new blank ARGB bitmap of the given size as JPEG; the passed bitmap is not used.
    public static void saveBitmap(String path, Bitmap bmp, int width, int height) {
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path));
            // A width or height of zero throws IllegalArgumentException, which this catch does not
            // handle. By then the file has already been created empty, and finally still closes
            // the stream.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
