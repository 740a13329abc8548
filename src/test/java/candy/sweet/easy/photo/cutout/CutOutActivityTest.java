/*
 * Drives CutOutActivity under Robolectric with native graphics. A four-colour photo file is opened
 * for cutting, a lasso is drawn on the draw view, and the Eraser tab's HoverView is used to erase,
 * restore, move and undo before Done hands the cut-out to CropActivity. start, photo, eraser and
 * stroke are public so HoverViewTest can reuse them. Drawview keeps its points in static lists
 * that setUp clears, and CutOutActivity.mBitmaps is read after Done.
 */
package candy.sweet.easy.photo.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import candy.sweet.easy.photo.crop.CropActivity;
import candy.sweet.easy.photo.cutout.draw.Drawview;
import candy.sweet.easy.photo.cutout.view.HoverView;
import candy.sweet.easy.photo.gallery.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutActivityTest {

    @Before
    public void setUp() {
        // Runs AsyncTask work inline so the photo has loaded by the time start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These lists are static on Drawview, so points from an earlier test would otherwise carry
        // into this one.
        Drawview.pre_arX.clear();
        Drawview.pre_arY.clear();
    }

    /** A landscape photo in four colours: red, green / blue, yellow. */
    public static String photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            // Quadrant i sits at column i % 2 and row i / 2: red at top-left, green at top-right,
            // blue at bottom-left and yellow at bottom-right, each 100x50.
            canvas.drawRect(i % 2 * 100, i / 2 * 50, i % 2 * 100 + 100, i / 2 * 50 + 50, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Starts the screen as the gallery's "toCut" does. */
    public static CutOutActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutOutActivity.class);
        intent.putExtra("toCut", path);
        CutOutActivity activity = Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
        // Runs the main-looper tasks that setup posted and are already due.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** One finger from the first point through the others, lifted at the last. */
    public static void stroke(View view, float... xy) {
        // Needs an even count of at least two values, and all events share one timestamp. The
        // first pair is DOWN, each later pair a MOVE, and UP repeats the last pair, so two points
        // give DOWN, MOVE, UP.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A closed lasso around the middle of the shown photo. */
    public static void lasso(CutOutActivity activity) {
        View draw = activity.findViewById(R.id.activity_draw_view);
        float cx = draw.getWidth() / 2f, cy = draw.getHeight() / 2f;
        // A 120x80 rectangle around the view's centre, closed by returning to its first corner.
        stroke(draw, cx - 60, cy - 40, cx + 60, cy - 40, cx + 60, cy + 40, cx - 60, cy + 40, cx - 60, cy - 40);
    }

    private static Bitmap shown(CutOutActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.cp_img)).getDrawable()).getBitmap();
    }

    @Test
    public void cutDrawsALassoWithUndoRedoAndRotatesByAQuarterATap() throws IOException {
        CutOutActivity activity = start(photo());
        Drawview draw = activity.findViewById(R.id.activity_draw_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mImgRotate).getVisibility());

        lasso(activity);
        // The closed lasso counts as one path, and undo and redo take it out and put it back.
        assertEquals(1, draw.paths.size());
        // Full alpha is how the undo button shows that it can be used.
        assertEquals(1f, CutOutActivity.mImgUndo.getAlpha(), 0);
        activity.findViewById(R.id.mImgUndo).performClick();
        assertEquals(0, draw.paths.size());
        assertEquals(1f, CutOutActivity.mImgRedo.getAlpha(), 0);
        activity.findViewById(R.id.mImgRedo).performClick();
        assertEquals(1, draw.paths.size());

        // The seek bar sets the stroke width in dp: a 10 wide line.
        ((SeekBar) activity.findViewById(R.id.mSeekBarPaint)).setProgress(10);
        // A 10 wide line centred on y 20 reaches from 15 to 25, so y 24 shows the stroke colour
        // and y 27 nothing.
        stroke(draw, 20, 20, 200, 20);
        Bitmap lines = Bitmap.createBitmap(draw.getWidth(), draw.getHeight(), Bitmap.Config.ARGB_8888);
        draw.draw(new Canvas(lines));
        assertEquals(activity.getResources().getColor(R.color.blue21), lines.getPixel(100, 24));
        assertEquals(Color.TRANSPARENT, lines.getPixel(100, 27));

        // One tap turns the 200x100 photo a quarter clockwise: it becomes 100 wide and the blue
        // bottom-left corner comes to the top-left.
        activity.findViewById(R.id.mImgRotate).performClick();
        Bitmap turned = shown(activity);
        assertEquals(100, turned.getWidth());
        assertEquals(Color.BLUE, turned.getPixel(10, 10));
        // A second tap makes a half turn: 200 wide again, with the yellow bottom-right corner now
        // at the top-left.
        activity.findViewById(R.id.mImgRotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        turned = shown(activity);
        assertEquals(200, turned.getWidth());
        assertEquals(Color.YELLOW, turned.getPixel(10, 10));
        // The magnifier shows the photo as it now stands.
        View shownArea = activity.findViewById(R.id.imag_layout);
        // The magnifier's bitmap, read 40 left and 25 up from the shown area's centre, lies in its
        // upper-left quarter, which must now be yellow.
        assertEquals(Color.YELLOW, CutOutActivity.orignal_btm.getPixel(shownArea.getWidth() / 2 - 40, shownArea.getHeight() / 2 - 25));
    }

    /** Opens the Eraser tab as its tab does, after the loading pause; returns its HoverView. */
    public static HoverView eraser(CutOutActivity activity) {
        activity.findViewById(R.id.mRlEraser).performClick();
        // The tab shows its view after a pause, so the clock is advanced a second; the layout must
        // then hold a single child, the new HoverView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RelativeLayout layout = activity.findViewById(R.id.mainLayout);
        assertEquals(1, layout.getChildCount());
        return (HoverView) layout.getChildAt(0);
    }

    private static void click(CutOutActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void eraserErasesRestoresMovesUndoesAndHandsTheCutOutToCrop() throws IOException {
        CutOutActivity activity = start(photo());
        lasso(activity);
        HoverView hover = eraser(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.mRlCrop).getVisibility());
        Bitmap cut = hover.saveDrawnBitmap();
        // The lasso's inside is the photo (red at its upper left), its outside transparent.
        float scale = (float) cut.getWidth() / activity.findViewById(R.id.imag_layout).getWidth();
        // 40 and 25 view pixels up and left of the centre lie inside the lasso's 60 by 40
        // half-size and in the red quarter; (2,2) lies outside the lasso.
        int bx = (int) (cut.getWidth() / 2 - 40 * scale), by = (int) (cut.getHeight() / 2 - 25 * scale);
        assertEquals(Color.RED, cut.getPixel(bx, by));
        assertEquals(Color.TRANSPARENT, cut.getPixel(2, 2));
        // The same bitmap point in HoverView touch coordinates, with the picture centred in the
        // view.
        float x = bx + (hover.getWidth() - cut.getWidth()) / 2f, y = by + (hover.getHeight() - cut.getHeight()) / 2f;
        View undo = activity.findViewById(R.id.undoButton), redo = activity.findViewById(R.id.redoButton);
        assertFalse(undo.isEnabled());

        // A one-pixel stroke erases there, enables undo and leaves redo disabled.
        stroke(hover, x, y, x + 1, y);
        assertEquals(Color.TRANSPARENT, hover.saveDrawnBitmap().getPixel(bx, by));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        // In unerase mode the same stroke paints the photo back.
        click(activity, R.id.unerase_sub_button);
        stroke(hover, x, y, x + 1, y);
        assertEquals(Color.RED, hover.saveDrawnBitmap().getPixel(bx, by));
        // Undo and redo step through the unerase; after the last redo there is nothing left to
        // redo.
        undo.performClick();
        assertEquals(Color.TRANSPARENT, hover.saveDrawnBitmap().getPixel(bx, by));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(Color.RED, hover.saveDrawnBitmap().getPixel(bx, by));
        assertFalse(redo.isEnabled());

        // Moved 50 px right, the same finger point erases 50 px further left in the picture.
        click(activity, R.id.positionButton);
        // In position mode the stroke drags the picture 50 pixels right instead of erasing.
        stroke(hover, x, y, x + 50, y);
        click(activity, R.id.erase_sub_button);
        // Brush size 1 erases (bx,by) under the finger at x+50 but not 15 pixels further right;
        // size 4 reaches that far.
        click(activity, R.id.brush_size_1_button);
        stroke(hover, x + 50, y, x + 51, y);
        assertEquals(Color.TRANSPARENT, hover.saveDrawnBitmap().getPixel(bx, by));
        assertEquals(Color.RED, hover.saveDrawnBitmap().getPixel(bx + 15, by));
        click(activity, R.id.brush_size_4_button);
        stroke(hover, x + 50, y, x + 51, y);
        assertEquals(Color.TRANSPARENT, hover.saveDrawnBitmap().getPixel(bx + 15, by));

        // A second tap on the tab gives one fresh HoverView, not a second over the first.
        assertTrue(eraser(activity) != hover);
        click(activity, R.id.mImgDone);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        // Crop receives the original file path as url and the cut-out through the static mBitmaps.
        assertEquals(activity.getIntent().getStringExtra("toCut"), next.getStringExtra("url"));
        // The handed cut-out is red at (bx,by) again, so the erasing done on the replaced
        // HoverView does not carry over.
        assertEquals(Color.RED, CutOutActivity.mBitmaps.getPixel(bx, by));
        assertEquals(Color.TRANSPARENT, CutOutActivity.mBitmaps.getPixel(2, 2));
    }

    @Test
    public void aFileThatIsNotAPictureClosesTheScreen() throws IOException {
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        Files.write(notes.toPath(), "notes".getBytes());
        // Text bytes under a .png name fail to decode, and the screen finishes instead of staying
        // open.
        assertTrue(start(notes.getPath()).isFinishing());
    }
}
