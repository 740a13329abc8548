package candy.sweet.easy.photo.collage.containner.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * A slot of a frame collage: its photo cropped to fill the slot, with rounded corners.
 */
public class FrameImageView extends ImageView {
    private final Path mClip = new Path();
    private float mCorner;

    public FrameImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setCorner(float corner) {
        mCorner = corner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addRoundRect(0, 0, getWidth(), getHeight(), mCorner, mCorner, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
