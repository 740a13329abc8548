package candy.sweet.easy.photo.collage.containner.template;

import android.graphics.RectF;

/**
 * One slot of a frame: its bounds as fractions 0..1 of the frame's width and height, and the path
 * of the photo shown in it.
 */
public class PhotoItem {
    public String imagePath;
    public final RectF bound;

    public PhotoItem(float left, float top, float right, float bottom) {
        bound = new RectF(left, top, right, bottom);
    }
}
