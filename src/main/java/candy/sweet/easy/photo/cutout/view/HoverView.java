/*
 * Keeps an untouched original and an editable copy: every stroke is drawn into the copy through
 * mCanvas in bitmap coordinates, and onDraw shows the copy through mMatrix. Erase and restore
 * touches go through toBitmap, while moving mode only rewrites mMatrix. Undo rebuilds the copy
 * from the original and replays the kept strokes; redo draws one stroke back on top. The view's
 * context must be a CutOutActivity, which is told after each finished stroke to refresh its undo
 * and redo buttons.
 */
package candy.sweet.easy.photo.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.cutout.draw.Matrix3;

import java.util.ArrayList;

/**
 * The eraser's canvas. Shows the cut-out centred in the view; the finger erases it (ERASE_MODE),
 * paints the original back (UNERASE_MODE) or pans and pinch-zooms it (MOVING_MODE). mMatrix maps
 * bitmap to view coordinates and touches go back through its inverse. Each erase or restore stroke
 * is one undo step.
 */
public class HoverView extends View {
    public static final int ERASE_MODE = 0;
    public static final int UNERASE_MODE = 1;
    public static final int MOVING_MODE = 2;

    /**
     * Never drawn into; it is the base that undo rebuilds from and the source of restore strokes.
     */
    private final Bitmap mOriginal;
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private Matrix3 mMatrix;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int mMode = ERASE_MODE;
    /**
     * Brush width in view pixels; the size buttons set 20, 40, 60 or 100.
     */
    private int mEraseOffset = 40;

    /**
     * Finished strokes in the order drawn; mRedoStrokes holds undone ones with the latest undone
     * last, and mStroke is the stroke under the finger, null between strokes.
     */
    private final ArrayList<Stroke> mStrokes = new ArrayList<>();
    private final ArrayList<Stroke> mRedoStrokes = new ArrayList<>();
    private Stroke mStroke;

    /**
     * Focus point and two-finger distance from the previous event in moving mode; a distance of 0
     * means fewer than two fingers.
     */
    private float mLastX, mLastY, mLastDistance;

    public HoverView(Context context, Bitmap bm, int bmWidth, int bmHeight, int viewWidth, int viewHeight) {
        super(context);
        mOriginal = bm;
        mBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        mCanvas = new Canvas(mBitmap);
        // Unscaled, with the bitmap centred: a 800 x 600 bitmap in a 1080 x 1920 view is offset by
        // 140 and 660.
        mMatrix = new Matrix3(new float[]{1, 0, (viewWidth - bmWidth) / 2f, 0, 1, (viewHeight - bmHeight) / 2f, 0, 0, 1});
    }

    public void switchMode(int mode) {
        mMode = mode;
    }

    public void setEraseOffset(int offset) {
        mEraseOffset = offset;
    }

    public boolean checkUndoEnable() {
        return !mStrokes.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !mRedoStrokes.isEmpty();
    }

    /**
     * Takes back the last stroke: the original again, with the strokes before it.
     */
    public void undo() {
        if (!mStrokes.isEmpty()) {
            mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
            // Erased pixels cannot be recovered in place, so the copy is cleared, redrawn from the
            // original and every kept stroke is replayed in order with the paint it was made with.
            mBitmap.eraseColor(Color.TRANSPARENT);
            mCanvas.drawBitmap(mOriginal, 0, 0, null);
            for (Stroke stroke : mStrokes) {
                mCanvas.drawPath(stroke.path, stroke.paint);
            }
            invalidate();
        }
    }

    public void redo() {
        if (!mRedoStrokes.isEmpty()) {
            Stroke stroke = mRedoStrokes.remove(mRedoStrokes.size() - 1);
            mStrokes.add(stroke);
            // The bitmap already holds every stroke before this one, so drawing it alone is
            // enough.
            mCanvas.drawPath(stroke.path, stroke.paint);
            invalidate();
        }
    }

    /**
     * A copy of the cut-out as it stands, erased parts transparent.
     */
    public Bitmap saveDrawnBitmap() {
        return mBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The nine Matrix3 values are taken in the same row order that Matrix.setValues expects.
        Matrix matrix = new Matrix();
        matrix.setValues(mMatrix.getValues());
        canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == MOVING_MODE) {
            move(event);
            return true;
        }
        // Mapped to bitmap space so the stroke lands under the finger at any pan or zoom.
        float[] point = toBitmap(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStroke = new Stroke(strokePaint());
                mStroke.path.moveTo(point[0], point[1]);
                // A zero-length segment gives a tap with no movement a round mark.
                mStroke.path.lineTo(point[0], point[1]);
                mCanvas.drawPath(mStroke.path, mStroke.paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStroke != null) {
                    mStroke.path.lineTo(point[0], point[1]);
                    // The whole path is drawn again on every move; with CLEAR or SRC, covering the
                    // same pixels twice gives the same result.
                    mCanvas.drawPath(mStroke.path, mStroke.paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStroke != null) {
                    mStrokes.add(mStroke);
                    // A new stroke ends the redo history.
                    mRedoStrokes.clear();
                    mStroke = null;
                    ((CutOutActivity) getContext()).updateUndoButton();
                    ((CutOutActivity) getContext()).updateRedoButton();
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * One finger pans; two fingers also zoom about their midpoint by the change of their distance.
     */
    private void move(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float distance = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, the other's position becomes the last point, so the
            // next one-finger move does not jump.
            int stays = event.getActionIndex() == 0 ? 1 : 0;
            x = event.getX(stays);
            y = event.getY(stays);
        } else if (event.getPointerCount() > 1) {
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
            distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        // Down and pointer events only record the point and distance, so the first move after a
        // finger change starts from fresh values.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Matrix3 change = new Matrix3(new float[]{1, 0, x - mLastX, 0, 1, y - mLastY, 0, 0, 1});
            if (distance > 0 && mLastDistance > 0) {
                float s = distance / mLastDistance;
                // Scales about the last focus point, which stays fixed: with s = 2 and focus (100,
                // 100), 100 x 2 + 100 x (1 - 2) = 100; the translation then follows the focus.
                change.multiply(new Matrix3(new float[]{s, 0, mLastX * (1 - s), 0, s, mLastY * (1 - s), 0, 0, 1}));
            }
            // Multiplying on the left applies the change in view coordinates, after the existing
            // transform.
            change.multiply(mMatrix);
            mMatrix = change;
            invalidate();
        }
        mLastX = x;
        mLastY = y;
        mLastDistance = distance;
    }

    private float[] toBitmap(float x, float y) {
        float[] inverse = mMatrix.inverseMatrix().getValues();
        // The bottom row is 0 0 1, so the affine part of the inverse alone maps the point.
        return new float[]{inverse[0] * x + inverse[1] * y + inverse[2], inverse[3] * x + inverse[4] * y + inverse[5]};
    }

    /**
     * The brush of a new stroke, as wide on screen as the erase offset at the present zoom. Restore
     * paints the original's pixels back in place.
     */
    private Paint strokePaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Entry 0 is the zoom, since only scaling and translation are applied: an offset of 40 at
        // zoom 2 gives 20 bitmap pixels, 40 on screen.
        paint.setStrokeWidth(mEraseOffset / mMatrix.getValues()[0]);
        if (mMode == ERASE_MODE) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // The canvas is in the original's own coordinates, so the shader lines up pixel for
            // pixel; SRC writes its colour and alpha over what is there.
            paint.setShader(new BitmapShader(mOriginal, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        return paint;
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }
}
