package candy.sweet.easy.photo.cutout.draw;

import android.graphics.Bitmap;

public class GifConstant {

    /**
     * A copy of the bitmap scaled to the given size (the lasso magnifier's rings).
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int width, int height) {
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
