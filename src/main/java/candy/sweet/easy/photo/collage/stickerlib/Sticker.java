package candy.sweet.easy.photo.collage.stickerlib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Something StickerView draws over its children. The sticker draws itself in its own box
 * (0, 0 to width, height); its matrix places, scales and turns that box on the view.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    /**
     * Draws the content in the sticker's own box.
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    Matrix getMatrix() {
        return matrix;
    }

    /**
     * Mirrors the content left to right, in place.
     */
    void flip() {
        flipped = !flipped;
    }

    /**
     * The box's corners on the view: left-top, right-top, left-bottom, right-bottom, as x, y pairs.
     */
    float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Whether the view point x, y falls inside the box.
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
