/*
 * Exercises StickerView under Robolectric with native graphics. setUp builds a fresh 200x200 view
 * over a blue picture and records every listener callback as a string in events. It then adds the
 * half red, half green sticker and clears events, so each test sees only the callbacks it causes
 * itself. Touches pass through dispatchTouchEvent as one-pointer MotionEvents. The tests then read
 * pixels from createBitmap, which they expect to leave out the handle icons, to check placement,
 * dragging, deletion, flipping, locking and text rendering.
 */
package candy.sweet.easy.photo.collage.stickerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import candy.sweet.easy.photo.collage.utils.TextUtils;

/**
 * A 200x200 StickerView over a blue picture; a 50x50 sticker (red, its right half green) lands
 * centred at 75..125, so its delete icon sits on 75,75 and its flip icon on 125,75.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the callbacks in the order they fire; toString gives the form the tests compare, such
     * as "[dragged]".
     */
    private final List<String> events = new ArrayList<>();
    private StickerView view;

    @Before
    public void setUp() {
        view = new StickerView(app);
        ImageView picture = new ImageView(app);
        picture.setImageBitmap(solid(200, Color.BLUE));
        view.addView(picture, new FrameLayout.LayoutParams(200, 200));
        // The view must be measured and laid out at 200x200 first, so that addSticker centres the
        // sticker at 75..125.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(@NonNull Sticker s) { events.add("added"); }
            public void onStickerClicked(@NonNull Sticker s) { events.add("clicked"); }
            public void onStickerDeleted(@NonNull Sticker s) { events.add("deleted"); }
            public void onStickerDragFinished(@NonNull Sticker s) { events.add("dragged"); }
            public void onStickerZoomFinished(@NonNull Sticker s) { events.add("zoomed"); }
            public void onStickerFlipped(@NonNull Sticker s, int direction) { events.add("flipped " + direction); }
            public void onStickerDoubleTapped(@NonNull Sticker s) { events.add("double"); }
        });
        Bitmap halves = solid(50, Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // The green area covers x 25..50, so a horizontal flip swaps which half sits on which side
        // and the pixel checks can see it.
        new Canvas(halves).drawRect(25, 0, 50, 50, green);
        Sticker sticker = new DrawableSticker(new BitmapDrawable(app.getResources(), halves));
        view.addSticker(sticker);
        // Clearing here drops the "added" event from setup.
        events.clear();
    }

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private boolean touch(int action, float x, float y) {
        // The event uses down time 0 and meta state 0. Recycling it after the dispatch returns it
        // to the MotionEvent pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    private void drag(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        // A midpoint move comes before the final move, so the drag reaches the view as two equal
        // steps.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void addedStickerShowsInCreateBitmapOverThePictureWithoutHandles() {
        Bitmap saved = view.createBitmap();
        // x 90 falls in the red half (75..100) and x 110 falls in the green half (100..125).
        assertEquals(Color.RED, saved.getPixel(90, 100));
        assertEquals(Color.GREEN, saved.getPixel(110, 100));
        assertEquals(Color.BLUE, saved.getPixel(10, 10));
        // Pixel 70,70 lies outside the sticker but on the delete icon at 75,75. It must be blue in
        // the saved bitmap, and on screen the icon must cover it.
        assertEquals(Color.BLUE, saved.getPixel(70, 70));

        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        assertNotEquals("the delete icon shows on screen", Color.BLUE, screen.getPixel(70, 70));
    }

    @Test
    public void dragMovesTheSticker() {
        // Moving 40 px puts the sticker at 115..165: red at 115..140 and green at 140..165. Only
        // the drag is reported, with no click.
        drag(100, 140, 100);
        Bitmap saved = view.createBitmap();
        assertEquals(Color.BLUE, saved.getPixel(90, 100));
        assertEquals(Color.RED, saved.getPixel(130, 100));
        assertEquals(Color.GREEN, saved.getPixel(160, 100));
        assertEquals("[dragged]", events.toString());
    }

    @Test
    public void deleteIconRemovesTheSticker() {
        // Down and up both land on the delete icon's centre.
        touch(MotionEvent.ACTION_DOWN, 75, 75);
        touch(MotionEvent.ACTION_UP, 75, 75);
        assertEquals("[deleted]", events.toString());
        assertEquals(Color.BLUE, view.createBitmap().getPixel(100, 100));
    }

    @Test
    public void flipIconMirrorsInPlaceAndReportsZero() {
        touch(MotionEvent.ACTION_DOWN, 125, 75);
        touch(MotionEvent.ACTION_UP, 125, 75);
        assertEquals("[flipped 0]", events.toString());
        Bitmap saved = view.createBitmap();
        // The sticker stays at 75..125 while its halves swap, so green now reads at 90 and red at
        // 110.
        assertEquals(Color.GREEN, saved.getPixel(90, 100));
        assertEquals(Color.RED, saved.getPixel(110, 100));
    }

    @Test
    public void lockedViewIgnoresTouches() {
        view.setLocked(true);
        // A locked view must not consume the down event. The drag and the tap on the delete icon
        // after it must leave no events and leave the sticker where it was.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 100, 100));
        drag(100, 140, 100);
        touch(MotionEvent.ACTION_DOWN, 75, 75);
        touch(MotionEvent.ACTION_UP, 75, 75);
        assertTrue(events.isEmpty());
        assertEquals(Color.RED, view.createBitmap().getPixel(90, 100));
    }

    @Test
    public void textStickerShowsItsTextColourAndFont() {
        // Removing the picture sticker means that any pixel that is not blue belongs to the text.
        view.removeAllStickers();
        TextSticker text = new TextSticker(app);
        text.setText("Hi");
        text.setTextColor(Color.RED);
        text.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        text.resizeText();
        view.addSticker(text);
        Bitmap plain = view.createBitmap();
        int red = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                int pixel = plain.getPixel(x, y);
                // Anti-aliased edges blend the red text with the blue background, so the check
                // asks for a red-dominant pixel rather than exactly Color.RED. More than 30 such
                // pixels shows the text was drawn.
                if (pixel != Color.BLUE) {
                    assertTrue(Color.red(pixel) > Color.green(pixel) && Color.red(pixel) > 0);
                    red++;
                }
            }
        }
        assertTrue(red > 30);

        text.setTypeface(TextUtils.loadTypeface(app, "fonts/Serif.ttf"));
        // resetSticker must pick up the new typeface so the rendered bitmap differs from the plain
        // one.
        view.resetSticker();
        Bitmap serif = view.createBitmap();
        assertFalse(serif.sameAs(plain));

        // Changing the text and resetting again must also change the output.
        text.setText("Ho");
        view.resetSticker();
        assertFalse(view.createBitmap().sameAs(serif));
    }
}
