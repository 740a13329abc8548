package candy.sweet.easy.photo.collage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Sizes and photo decoding for the collage.
 */
public class ImageUtils {
    /** Longer side, in pixels, of the picture a collage is meant to give. */
    private static final float OUTPUT_SIZE = 1080f;

    public static float pxFromDp(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * How much larger than the width x height view the photos are decoded, so that the collage
     * keeps OUTPUT_SIZE pixels on its longer side; never less than 1.
     */
    public static float calculateOutputScaleFactor(int width, int height) {
        return Math.max(1f, OUTPUT_SIZE / Math.max(width, height));
    }

    /**
     * Decodes the photo at path, halving its size while it stays at least width x height, so it
     * still fills that size when cropped.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
