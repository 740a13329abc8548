package candy.sweet.easy.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour filters for the crop screen's adjustment wheel, and the same adjustments baked into a
 * bitmap. The wheel reports its travel in pixels; it is clamped to -100..100.
 */
public class ColorFilterGenerator {
    private static final int MAX = 100;

    private static ColorMatrix sBrightness = new ColorMatrix();
    private static ColorMatrix sSaturation = new ColorMatrix();

    /**
     * Adds the clamped value (0-255 units) to red, green and blue.
     */
    public static ColorFilter adjustBrightness(int value) {
        float v = clamp(value);
        sBrightness = new ColorMatrix(new float[]{
                1, 0, 0, 0, v,
                0, 1, 0, 0, v,
                0, 0, 1, 0, v,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(sBrightness);
    }

    /**
     * -100 gives grey, 0 leaves colours as they are, 100 doubles the saturation.
     */
    public static ColorFilter adjustSaturation(int value) {
        sSaturation = new ColorMatrix();
        sSaturation.setSaturation(1 + clamp(value) / MAX);
        return new ColorMatrixColorFilter(sSaturation);
    }

    /**
     * A copy of the bitmap with the last adjustBrightness amount applied.
     */
    public static Bitmap brightnessBitmap(Bitmap bitmap) {
        return applyMatrix(bitmap, sBrightness);
    }

    /**
     * A copy of the bitmap with the last adjustSaturation amount applied: the amount the
     * contrast wheel shows.
     */
    public static Bitmap contrastBitmap(Bitmap bitmap) {
        return applyMatrix(bitmap, sSaturation);
    }

    private static float clamp(int value) {
        return Math.max(-MAX, Math.min(MAX, value));
    }

    private static Bitmap applyMatrix(Bitmap bitmap, ColorMatrix colorMatrix) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
