/*
 * Draws a ruler with one tick per whole degree from minDegree to maxDegree, shifted so the current
 * degree sits under a yellow centre line with its value printed above, and turns horizontal drags
 * into whole-degree changes. onTouchEvent and onDraw share degree, the range and tickSpacing, so
 * the degree a drag reaches is exactly where the next draw centres the ruler. The listener hears
 * onScrollStart on down, onScroll only when the clamped degree really changes, and onScrollEnd on
 * up or cancel.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal degree ruler: dragging it left or right moves the degree under the centre mark, one
 * degree per tick spacing, within the range set by setDegreeRange.
 */
public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpacing;
    private ScrollingListener listener;
    private int minDegree = -180, maxDegree = 180;
    private int degree = 0;
    private float lastX;
    /**
     * Drag in degrees not yet applied; the fraction left after each move is kept, so slow drags
     * under one tick still add up.
     */
    private float pending;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpacing = 8 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setDegreeRange(int min, int max) {
        minDegree = min;
        maxDegree = max;
        // Pulls the current degree into the new range, e.g. 50 becomes 45 for -45..45; the
        // listener is not told.
        degree = Math.max(min, Math.min(max, degree));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                pending = 0;
                if (listener != null) listener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the ruler to the left brings higher degrees under the centre mark.
                pending += (lastX - event.getX()) / tickSpacing;
                lastX = event.getX();
                // The cast truncates toward zero and keeps the sign: pending 2.7 gives 2 steps and
                // keeps 0.7, while -1.4 gives -1 and keeps -0.4.
                int steps = (int) pending;
                if (steps != 0) {
                    pending -= steps;
                    int next = Math.max(minDegree, Math.min(maxDegree, degree + steps));
                    // At an end of the range the clamp returns the same degree, so nothing is
                    // redrawn or reported, yet the steps are still taken out of pending.
                    if (next != degree) {
                        degree = next;
                        invalidate();
                        if (listener != null) listener.onScroll(degree);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float bottom = getHeight();
        paint.setColor(Color.WHITE);
        for (int d = minDegree; d <= maxDegree; d++) {
            // With width 400, degree 10 and 16 px spacing, degree 12 lands at 200 + 2 * 16 = 232.
            float x = centerX + (d - degree) * tickSpacing;
            if (x < 0 || x > getWidth()) continue;
            float length = d % 10 == 0 ? bottom / 2 : bottom / 4;
            canvas.drawLine(x, bottom - length, x, bottom, paint);
        }
        paint.setColor(Color.YELLOW);
        canvas.drawLine(centerX, bottom / 3, centerX, bottom, paint);
        canvas.drawText(degree + "°", centerX, paint.getTextSize(), paint);
    }
}
