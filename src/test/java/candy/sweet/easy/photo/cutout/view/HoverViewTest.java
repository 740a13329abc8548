/*
 * Exercises HoverView's erasing rules on the whole 200x100 photo, opened through
 * CutOutActivityTest's start and eraser helpers with no lasso. The picture is shown at 320x160 and
 * centred vertically, so setUp computes top, the view y of picture row 0, and every stroke adds it
 * while using view x as picture x. saveDrawnBitmap is read back in picture pixels to see what each
 * stroke erased.
 */
package candy.sweet.easy.photo.cutout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static candy.sweet.easy.photo.cutout.CutOutActivityTest.stroke;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.cutout.CutOutActivityTest;
import candy.sweet.easy.photo.gallery.R;

/**
 * The eraser's rules, on the whole photo (no lasso): 200x100 shown at 320x160, centred.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoverViewTest {
    private CutOutActivity activity;
    private HoverView hover;
    private float top;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = CutOutActivityTest.start(CutOutActivityTest.photo());
        hover = CutOutActivityTest.eraser(activity);
        // (height - 160) / 2 is the gap above the centred 160-high picture.
        top = (hover.getHeight() - 160) / 2f;
    }

    private int pixel(int x, int y) {
        return hover.saveDrawnBitmap().getPixel(x, y);
    }

    @Test
    public void wholePhotoReplacesTheCutScreenAndTheDefaultBrushIsFortyWide() {
        assertEquals(View.GONE, activity.findViewById(R.id.mRlCrop).getVisibility());
        Bitmap shown = hover.saveDrawnBitmap();
        assertEquals(320, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 10));
        // The default 40 wide brush centred on x 80 clears up to x 100, so 97 is transparent and
        // 103 is still red.
        stroke(hover, 80, top + 40, 81, top + 40);
        assertEquals(Color.TRANSPARENT, pixel(80 + 17, 40));
        assertEquals(Color.RED, pixel(80 + 23, 40));
    }

    @Test
    public void eachStrokeIsOneStepAndANewStrokeDropsTheRedoSteps() {
        View undo = activity.findViewById(R.id.undoButton), redo = activity.findViewById(R.id.redoButton);
        // Two strokes, in the red and the green quarter, make two undo steps.
        stroke(hover, 40, top + 40, 60, top + 40);
        stroke(hover, 200, top + 40, 220, top + 40);
        undo.performClick();
        assertEquals(Color.TRANSPARENT, pixel(50, 40));
        assertEquals(Color.GREEN, pixel(210, 40));
        undo.performClick();
        assertEquals(Color.RED, pixel(50, 40));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(Color.TRANSPARENT, pixel(50, 40));
        assertTrue(redo.isEnabled());
        // A new stroke after an undo drops the redo step that remained.
        stroke(hover, 40, top + 120, 60, top + 120);
        assertFalse(redo.isEnabled());
        assertEquals(Color.TRANSPARENT, pixel(50, 120));
    }

    @Test
    public void pinchZoomsAboutTheFingersAndStrokesLandThroughTheInverse() {
        activity.findViewById(R.id.positionButton).performClick();
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float cy = top + 80;
        hover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 140, cy, 0));
        // The second finger goes down with index 1 in the action's pointer-index bits.
        hover.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 140, 180, cy));
        // The gap between the fingers grows from 40 to 80 while their midpoint stays at 160, so
        // picture x p is shown at 160 + 2(p - 160).
        hover.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, ids, 120, 200, cy));
        // Twice as large about x 160: the finger at x 170 is at picture x 165, the brush 20 wide.
        activity.findViewById(R.id.erase_sub_button).performClick();
        stroke(hover, 170, cy, 171, cy);
        // The 20 wide brush centred on 165 reaches 175, so 173 is cleared and 178 keeps the
        // bottom-right yellow.
        assertEquals(Color.TRANSPARENT, pixel(165, 80));
        assertEquals(Color.TRANSPARENT, pixel(165 + 8, 80));
        assertEquals(Color.YELLOW, pixel(165 + 13, 80));
    }

    private static MotionEvent twoFingers(long t, int action, MotionEvent.PointerProperties[] ids, float x0, float x1, float y) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y;
        at[1].x = x1;
        at[1].y = y;
        // Two pointers with no meta or button state, precision 1, and device id, edge flags,
        // source and flags all zero.
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
