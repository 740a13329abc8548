package candy.sweet.easy.photo.collage.stickerlib;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker, at the drawable's own size. Changes to the drawable (a colour filter, its
 * alpha) show at the next redraw.
 */
public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
