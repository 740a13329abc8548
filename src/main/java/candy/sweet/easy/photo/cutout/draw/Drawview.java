/*
 * A drawing view that lets the user trace an outline over a photo by touch, turning each finger
 * gesture into a Path. A finished path is pushed onto paths when the finger lifts, and undo and
 * redo move paths between paths and redoPaths. While a finger is down, onDraw copies the strokes
 * into an offscreen bitmap and shows a 1.5x magnifier circle in a top corner, built from shaders
 * over CutOutActivity.orignal_btm and that bitmap. Touch points also go into the static
 * pre_arX/pre_arY lists, which all instances share. onSizeChanged must run before the first touch
 * so that the offscreen bitmap exists.
 */
package candy.sweet.easy.photo.cutout.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.gallery.R;

import java.util.ArrayList;

public class Drawview extends View {

    /**
     * touchStart and touchMove append to these lists, and onDraw reads their first and last
     * entries when ln is set.
     */
    public static ArrayList<Float> pre_arX = new ArrayList<Float>();
    public static ArrayList<Float> pre_arY = new ArrayList<Float>();
    /**
     * If a move is under 14 px on both axes, mX/mY are not updated and the path repeats the last
     * accepted point.
     */
    private static final float TOUCH_TOLERANCE = 14f;

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Paint paint;
    private Paint photoPaint;
    private Paint strokesPaint;
    public Path path;
    private Path pre_path;
    private Path linePath;

    private Paint eraser;
    private float mX, mY;

    private Context context;
    private Animation animHide, animShow, animshowRight, animShowTop, getAnimHideTop;
    private boolean ch, ln;
    private boolean blShader = false;

    /**
     * While true, touchStart and touchMove extend path; onDraw clears it once flag is false.
     */
    boolean disable = true;
    private boolean firsttime = true;

    private boolean flag = true;
    private float preX = 0.0f, preY = 0.0f;
    public boolean isEraser;
    private boolean mCut;

    private Paint bitmapPaint;
    private int strokeWidth = 2;

    /**
     * Finished strokes, redrawn with paint on every frame.
     */
    public ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Path> undonePaths = new ArrayList<>();
    private ArrayList<Path> redoPaths = new ArrayList<>();

    @SuppressLint("ResourceAsColor")
    public Drawview(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        path = new Path();
        pre_path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        ch = false;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(context.getResources().getColor(R.color.blue21));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        // Width is given in dp and stored in pixels: 2 dp at density 3 gives 6 px.
        paint.setStrokeWidth(dpToPx(context, strokeWidth));


    }


    /**
     * s is in dp, not pixels.
     */
    public void setStrokeWidth(int s) {


        strokeWidth = s;
        paint.setStrokeWidth(dpToPx(context, strokeWidth));
        invalidate();
    }

    /**
     * The view size drives the magnifier geometry, and the offscreen bitmap is sized to the view.
     * If allocation fails, the error is only logged and bitmap keeps its previous value.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.screenW = w;
        this.screenH = h;
        try {

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        } catch (final OutOfMemoryError oome) {
            oome.printStackTrace();
        }

    }

    private int screenW;
    private int screenH;
    private float touchX;
    private float touchY;
    private BitmapShader mPhotoShader;
    private BitmapShader mStrokesShader;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paint);
            canvas.drawPath(pre_path, paint);
        }

        // With ln set, a straight line joins the first and last recorded points to close the
        // outline; the point lists must be non-empty or get(0) throws.
        if (ln) {
            float mFirstX = pre_arX.get(0);
            float mFirstY = pre_arY.get(0);
            float mLastX = pre_arX.get(pre_arX.size() - 1);
            float mLastY = pre_arY.get(pre_arY.size() - 1);
            canvas.drawLine(mFirstX, mFirstY, mLastX, mLastY, paint);

            linePath = new Path();

            for (int i = 0; i < pre_arX.size(); i++) {
                linePath.lineTo(pre_arX.get(i), pre_arY.get(i));
            }
        } else if (blShader) {

            // Strokes are copied into the bitmap so mStrokesShader can show them inside the magnifier.
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawPath(path, paint);
            bitmapCanvas.drawPath(pre_path, paint);

            Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle);
            Bitmap mBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle1);

            // The magnifier diameter is a third of the view width: at screenW 1080 it is 360 px,
            // with radius 180.
            Bitmap BigCircle = GifConstant.getResizedBitmap(mBitmap, screenW / 3,screenW / 3);
            Bitmap SmallCircle = GifConstant.getResizedBitmap(mBitmap2, screenW / 3,screenW / 3);

            mPhotoShader = new BitmapShader(CutOutActivity.orignal_btm, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            mStrokesShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);

            photoPaint = new Paint();
            strokesPaint = new Paint();
            photoPaint.setShader(mPhotoShader);
            strokesPaint.setShader(mStrokesShader);

            // Magnifier: scale the area around the touch point and show it in a corner circle
            Matrix matrix = new Matrix();
            matrix.reset();
            float scale = 1.5f;

            // A touch strictly inside the left third puts the magnifier in the top-right corner so
            // it does not cover the finger, otherwise it goes top-left. The scale keeps the touch
            // point fixed and the translate then moves it to the circle centre: for screenW 1080
            // and touch (200, 500), the centre is (900, 180) and the shift is (700, -320).
            if (!(touchX <= 0) && !(touchX >= screenW / 3)) {
                matrix.postScale(scale, scale, touchX, touchY);
                matrix.postTranslate(-(touchX - (screenW - screenW / 6)), -(touchY - screenW / 6));

                photoPaint.getShader().setLocalMatrix(matrix);
                strokesPaint.getShader().setLocalMatrix(matrix);

                // Drawing order is frame image, photo disc, stroke disc on top of it, then inner
                // ring image.
                canvas.drawBitmap(BigCircle, screenW - screenW / 3, 0, photoPaint);
                canvas.drawCircle(screenW - screenW / 6, screenW / 6, screenW / 6, photoPaint);
                canvas.drawCircle(screenW - screenW / 6, screenW / 6, screenW / 6, strokesPaint);
                canvas.drawBitmap(SmallCircle, screenW - screenW / 3, 0, photoPaint);
            } else {
                matrix.postScale(scale, scale, touchX, touchY);
                matrix.postTranslate(-(touchX - screenW / 6), -(touchY - screenW / 6));

                photoPaint.getShader().setLocalMatrix(matrix);
                strokesPaint.getShader().setLocalMatrix(matrix);

                canvas.drawBitmap(BigCircle, 0, 0, photoPaint);
                canvas.drawCircle(screenW / 6, screenW / 6, screenW / 6, photoPaint);
                canvas.drawCircle(screenW / 6, screenW / 6, screenW / 6, strokesPaint);
                canvas.drawBitmap(SmallCircle, 0, 0, photoPaint);

            }

        }

        // While flag is set, the stroke in progress is drawn live. Otherwise pre_path takes a
        // single snapshot of path and disable is cleared, which stops touch input from extending
        // path.
        if (flag) {

            canvas.drawPath(path, paint);

        } else {

            if (firsttime) {
                pre_path = new Path(path);
                firsttime = false;
            }
            disable = false;

        }

        RectF rect = new RectF();
        path.computeBounds(rect, true);


    }


    /**
     * Resets path on each touch-down. In eraser mode the path starts from the last accepted point
     * rather than the touch point, and no point is recorded.
     */
    private void touchStart(float x, float y) {

        if (disable) {
            path.reset();

            if (isEraser) {
                path.moveTo(mX, mY);
            } else {
                path.moveTo(x, y);
                mX = x;
                mY = y;
                pre_arX.add(x);
                pre_arY.add(y);
            }

        }
    }

    /**
     * Example: with mX 100, a move to x 110 (dx 10) keeps mX, so lineTo repeats (100, mY); a move
     * to x 115 (dx 15) accepts the new point.
     */
    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

            mX = x;
            mY = y;

        }

        if (disable) {
            path.lineTo(mX, mY);
            pre_arX.add(mX);
            pre_arY.add(mY);


        }
    }

    /**
     * Returning true keeps the move and up events of the gesture coming. Down starts a path and
     * turns the magnifier on; up files the path and turns it off.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchStart(touchX, touchY);

                blShader = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                ch = false;
                blShader = false;

                paths.add(path);
                // A fresh Path is needed because the old object now lives in paths.
                path = new Path();
                invalidate();

                // One paint draws every path, so strokes show filled between gestures and outlined
                // while a finger moves.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                CutOutActivity.mImgUndo.setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(touchX, touchY);
                paint.setStyle(Paint.Style.STROKE);

                // When ch is set, each move clears the current path and stores the touch point in
                // preX/preY.
                if (ch == true) {
                    flag = true;
                    path.reset();
                    preX = touchX;
                    preY = touchY;
                    invalidate();
                }
                invalidate();
                break;

        }

        return true;
    }

    /**
     * Uses the system display density and truncates: 2 dp at density 2.75 gives 5.5, which becomes
     * 5 px.
     */
    public static int dpToPx(Context context, int i) {
        context.getResources();
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setEraser(boolean b) {

    }

    /**
     * Moves the newest stroke onto redoPaths, so redo restores strokes in reverse order of
     * undoing. The undo button is dimmed once no strokes remain.
     */
    public void undo() {
        if (paths.size() > 0) {
            redoPaths.add(paths.get(paths.size() - 1));
            paths.remove(paths.size() - 1);
            invalidate();

            if (paths.size() == 0) {
                CutOutActivity.mImgUndo.setAlpha(0.3f);
                CutOutActivity.mImgRedo.setAlpha(1.0f);
            }
        }
    }

    /**
     * Takes the most recently undone stroke back from the end of redoPaths, then shows both
     * buttons at full opacity.
     */
    public void redo() {
        if (redoPaths.size() > 0) {
            paths.add(redoPaths.get(redoPaths.size() - 1));
            redoPaths.remove(redoPaths.size() - 1);
            invalidate();

            CutOutActivity.mImgUndo.setAlpha(1.0f);
            CutOutActivity.mImgRedo.setAlpha(1.0f);
        } else {
            paths.size();
        }
    }


}
