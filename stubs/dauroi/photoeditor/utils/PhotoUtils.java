// Stand-in for dauroi.photoeditor.utils.PhotoUtils, the photo utilities of an outside collage
// library that isn't served here: only the member the app calls.
package dauroi.photoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

    /** Decodes the PNG at path: a file when one exists there, else an asset of the app. */
    public static Bitmap decodePNGImage(Context context, String path) {
        if (new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
