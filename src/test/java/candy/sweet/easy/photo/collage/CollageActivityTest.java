/*
 * Drives CollageActivity under Robolectric with native graphics on a 360 by 640 dp screen.
 * photos() writes solid-colour image files, start() launches the activity with the gallery's
 * intent and waits until a frame exists and the latest dialog is hidden, and tap() and item()
 * click views once ClickUtil lets taps through. Checks read pixels of the sticker view's picture
 * at fractions of the frame and allow 3 per channel. The tests cover building, layouts, adding
 * photos, borders, background, filter, adjust, text, stickers, templates and saving.
 */
package candy.sweet.easy.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.LocalUrls;
import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.collage.containner.frame.FramePhotoLayout;
import candy.sweet.easy.photo.collage.containner.template.PhotoLayout;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import candy.sweet.easy.photo.gallery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Each job of the collage screen, started as the gallery starts it, on photos made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CollageActivityTest {
    /**
     * Each channel is 0x32 or 0xC8 (50 or 200), so the four colours stay far apart under the
     * 3-per-channel tolerance.
     */
    static final int RED = 0xFFC83232, GREEN = 0xFF32C832, BLUE = 0xFF3232C8, YELLOW = 0xFFC8C832;

    static ArrayList<String> photos(int... colors) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int color : colors) {
            // The colour's hex text names the file, e.g. "ffc83232" for RED, and the returned path
            // goes into the list.
            paths.add(FrameEngineTest.photo(Integer.toHexString(color), color));
        }
        return paths;
    }

    /** CollageActivity with the gallery's intent, once its collage is built. */
    static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        waitFor(() -> frame(activity) != null && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    static Activity start(int... colors) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putStringArrayListExtra("list_url", photos(colors)));
    }

    static ViewGroup frame(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.containerLayout);
        // The container's first child is the frame; null means no collage has been built yet.
        return container.getChildCount() == 0 ? null : (ViewGroup) container.getChildAt(0);
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of 20 ms looper time plus 20 ms of real sleep, about 10 s, so work on
        // other threads can finish before giving up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * A tap once ClickUtil's interval is over (its last tap may come from an earlier test, whose
     * clock started at the same time), and the 500 ms rebuilds it may post.
     */
    static void tap(View view) {
        // A second check at the same instant also passes, as ClickUtilTest shows, so the click
        // that follows at the same clock time is not dropped.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } while (ClickUtil.isLocked());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps item n of the list shown in the tool panel. */
    static void item(Activity activity, int list, int n, int id) {
        RecyclerView view = activity.findViewById(R.id.mFrameCollage).findViewById(list);
        // n is a child index, so only rows already laid out on screen can be tapped.
        waitFor(() -> view.getChildCount() > n);
        // An id of 0 taps the row itself rather than a view inside it.
        tap(id == 0 ? view.getChildAt(n) : view.getChildAt(n).findViewById(id));
    }

    /** The pixel at a fraction of the frame, in the picture the sticker view gives (what Save writes). */
    static int at(Activity activity, float fx, float fy) {
        return at(picture(activity), frame(activity), fx, fy);
    }

    static int at(Bitmap picture, View frame, float fx, float fy) {
        // The frame's left and top are taken as its offset in the picture: with left 0 and width
        // 720, fx 0.25 reads x = 180.
        return picture.getPixel(frame.getLeft() + (int) (fx * frame.getWidth()), frame.getTop() + (int) (fy * frame.getHeight()));
    }

    static void assertColor(int expected, int actual) {
        // Alpha is not compared.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 3 && Math.abs(Color.green(expected) - Color.green(actual)) <= 3
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
    }

    /** Leaves ClickUtil's last tap past the clock of any later test, so that test's first tap counts. */
    @After
    public void clearClickUtil() {
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        ClickUtil.isLocked();
    }

    @Test
    public void openFillsASquareFrameForThePhotoCount() throws Exception {
        Activity activity = start(RED, GREEN, BLUE);
        ViewGroup frame = frame(activity);
        assertTrue(frame instanceof FramePhotoLayout);
        assertEquals(3, frame.getChildCount());
        assertEquals(frame.getWidth(), frame.getHeight());
        // Red top left, green top right and blue across the bottom: two photos above one.
        assertColor(RED, at(activity, 0.25f, 0.25f));
        assertColor(GREEN, at(activity, 0.75f, 0.25f));
        assertColor(BLUE, at(activity, 0.5f, 0.75f));
        // Templates come only with a template from the store.
        assertEquals(View.GONE, activity.findViewById(R.id.mLnTemplate).getVisibility());
    }

    @Test
    public void layoutShowsTheFramesOfTheCountAndATapRebuilds() throws Exception {
        Activity activity = start(RED, GREEN, BLUE);
        RecyclerView thumbnails = activity.findViewById(R.id.mFrameCollage).findViewById(R.id.mRecycleView);
        // Three photos offer five layouts; waiting for the adapter first keeps item() from tapping
        // an empty list.
        waitFor(() -> thumbnails.getAdapter() != null && thumbnails.getAdapter().getItemCount() == 5);
        // Rebuilding with the second layout moves red to the top right, green to the bottom left
        // and blue to the bottom right.
        item(activity, R.id.mRecycleView, 1, R.id.mImgFrame);
        assertColor(RED, at(activity, 0.75f, 0.25f));
        assertColor(GREEN, at(activity, 0.25f, 0.75f));
        assertColor(BLUE, at(activity, 0.75f, 0.75f));
    }

    @Test
    public void addTakesMorePhotosFromTheGallery() throws Exception {
        Activity activity = start(RED, GREEN, BLUE);
        tap(activity, R.id.mLnAdd);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Add opens the gallery for a result with "result" set, and the photos come back under
        // "url", so YELLOW makes a fourth slot.
        assertEquals("result", gallery.getStringExtra("result"));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("url", photos(YELLOW)));
        waitFor(() -> frame(activity).getChildCount() == 4);
        assertColor(RED, at(activity, 0.25f, 0.25f));
        assertColor(YELLOW, at(activity, 0.75f, 0.75f));
    }

    @Test
    public void borderSlidersWidenTheGapsAndRoundTheCorners() throws Exception {
        Activity activity = start(RED, GREEN);
        View slot = frame(activity).getChildAt(0);
        float dp = activity.getResources().getDisplayMetrics().density;
        tap(activity, R.id.mLnBorder);
        waitFor(() -> activity.findViewById(R.id.mSeekBarBorder) != null);
        // Before the slider moves, a point 10 dp in from the left edge is still photo.
        assertColor(RED, at(activity, 10 * dp / frame(activity).getWidth(), 0.5f));
        ((SeekBar) activity.findViewById(R.id.mSeekBarBorder)).setProgress(300);
        // Runs what the slider change posted before pixels are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 30 dp of white background at the edge, between the photos too.
        assertColor(Color.WHITE, at(activity, 10 * dp / frame(activity).getWidth(), 0.5f));
        assertColor(Color.WHITE, at(activity, 0.5f, 0.5f));
        assertColor(RED, at(activity, 0.25f, 0.5f));
        // 33 dp in on both axes is just inside the 30 dp border, so it shows red until the corner
        // slider rounds the photo away from it.
        float corner = 33 * dp / frame(activity).getWidth();
        assertColor(RED, at(activity, corner, corner));
        ((SeekBar) activity.findViewById(R.id.mSeekBarConner)).setProgress(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertColor(Color.WHITE, at(activity, corner, corner));
        // The sliders change the same slot views instead of rebuilding the frame.
        assertSame(slot, frame(activity).getChildAt(0));
    }

    @Test
    public void backgroundColourOrPictureShowsBehindTheFrame() throws Exception {
        Activity activity = start(RED, GREEN);
        tap(activity, R.id.mLnBackground);
        tap(activity, R.id.mImgImagePaint);
        tap(activity, R.id.mRlColor4);
        // The colour of the fourth swatch shows at the frame's left edge, behind the photos.
        assertColor(0xFFFF3F34, at(activity, 0f, 0.5f));
        // A rebuild keeps it.
        tap(activity, R.id.mLnLayout);
        item(activity, R.id.mRecycleView, 1, R.id.mImgFrame);
        assertColor(0xFFFF3F34, at(activity, 0f, 0.5f));
        tap(activity, R.id.mLnBackground);
        tap(activity, R.id.mRlBg1);
        // The frame edge is compared against the drawable's own corner pixel, decoded at the
        // test's density.
        int picture = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_1).getPixel(0, 0);
        assertColor(picture, at(activity, 0f, 0.5f));
    }

    @Test
    public void filterAndAdjustChangeThePhotosOfTheChosenFrame() throws Exception {
        Activity activity = start(RED, GREEN);
        item(activity, R.id.mRecycleView, 1, R.id.mImgFrame);
        tap(activity, R.id.mLnFilter);
        item(activity, R.id.mRecycleViewFilter, 1, R.id.mRlMain); // P1: red 30, green 20, blue 20 per cent
        // P1 takes RED's 200, 50, 50 to 200 * 0.3 = 60, 50 * 0.2 = 10 and 50 * 0.2 = 10; GREEN's
        // 50, 200, 50 becomes 15, 40, 10.
        assertColor(Color.rgb(60, 10, 10), at(activity, 0.5f, 0.25f));
        assertColor(Color.rgb(15, 40, 10), at(activity, 0.5f, 0.75f));
        item(activity, R.id.mRecycleViewFilter, 4, R.id.mRlMain);
        // Choosing another filter leaves no loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(activity, R.id.mLnAdjust);
        // It opens on brightness at the neutral point: a drag to the right brightens.
        SeekBar bar = activity.findViewById(R.id.mSeekBarAdjust);
        // The expected 225, 75, 75 is RED's 200, 50, 50 with 25 added to each channel.
        bar.setProgress(bar.getProgress() + 100);
        // setProgress does not reach onStopTrackingTouch, where the change is applied, so the test
        // calls it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertColor(Color.rgb(225, 75, 75), at(activity, 0.5f, 0.25f));
        tap(activity, R.id.mRlBrighness);
        bar.setProgress(900);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Progress 900 gives 200 + 100 clipped to 255, and 50 + 100 = 150.
        assertColor(Color.rgb(255, 150, 150), at(activity, 0.5f, 0.25f));
    }

    /** How many pixels of the picture are within 3 of the colour on each channel. */
    static int count(Bitmap picture, int color) {
        // Walks every pixel, so the cost grows with the picture's area.
        int n = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int c = picture.getPixel(x, y);
                n += Math.abs(Color.red(c) - Color.red(color)) <= 3 && Math.abs(Color.green(c) - Color.green(color)) <= 3
                        && Math.abs(Color.blue(c) - Color.blue(color)) <= 3 ? 1 : 0;
            }
        }
        return n;
    }

    static Bitmap picture(Activity activity) {
        return ((StickerView) activity.findViewById(R.id.mStickerView)).createBitmap();
    }

    @Test
    public void textStickerTakesFontAndColourAndPackImagesAreAdded() throws Exception {
        Activity activity = start(RED, GREEN);
        int background = count(picture(activity), Color.WHITE);
        tap(activity, R.id.mLnText);
        int white = count(picture(activity), Color.WHITE);
        // Adding text brings more than 20 new white pixels, so the new text is drawn white.
        assertTrue(white > background + 20);
        item(activity, R.id.mRecycleViews, 1, 0);
        // The second font in the list changes the text's shape, and so its white pixel count.
        assertNotEquals(white, count(picture(activity), Color.WHITE));
        tap(activity, R.id.mImgImagePaint);
        tap(activity, R.id.mRlColor4);
        // After the fourth swatch the extra white is gone and more than 20 pixels carry that
        // swatch's colour.
        assertTrue(count(picture(activity), Color.WHITE) <= background);
        assertTrue(count(picture(activity), 0xFFFF3F34) > 20);

        Bitmap image = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // LocalUrls answers this address with the 60 by 60 magenta PNG, which is the image the
        // first sticker of the pack fetches.
        LocalUrls.serve("https://i.imgur.com/A3PVyY4.png", png.toByteArray());
        tap(activity, R.id.mLnSticker);
        item(activity, R.id.mRecycleViewFilter, 0, R.id.mRlMain);
        // 3600 = 60 * 60, so every pixel of the sticker image must be in the picture.
        waitFor(() -> count(picture(activity), Color.MAGENTA) >= 3600);
        Bitmap picture = picture(activity);
        assertColor(Color.MAGENTA, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        // The pack fetched on opening shows as downloaded once its row is drawn again.
        item(activity, R.id.mRecycleView, 0, R.id.mLnMain);
        RecyclerView packs = activity.findViewById(R.id.mRecycleView);
        waitFor(() -> packs.getChildAt(0).findViewById(R.id.mImgDownload).getVisibility() == View.VISIBLE);
    }

    static Intent template(ArrayList<String> urls) {
        // A store template intent: "detailTemplate", one photo, position 0, idTemplate 2 with key
        // "template2", and the first photo as thumb.
        return new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putStringArrayListExtra("list_url", urls)
                .putExtra("detail", "detailTemplate").putExtra("count", 1).putExtra("position", 0).putExtra("idTemplate", 2)
                .putExtra("key", "template2").putExtra("thumb", urls.get(0));
    }

    @Test
    public void templateFromTheStoreIsBuiltAndTheTemplateListAppliesOne() throws Exception {
        ArrayList<String> urls = photos(RED, GREEN);
        Activity activity = start(template(urls));
        assertTrue(frame(activity) instanceof PhotoLayout);
        // At 1% from the left edge the template's colour shows, with the two photos side by side.
        assertColor(0xFFE91E63, at(activity, 0.01f, 0.5f));
        assertColor(RED, at(activity, 0.25f, 0.5f));
        assertColor(GREEN, at(activity, 0.75f, 0.5f));

        // The tab opens on the template the store named (its id, 1-based): the second frame.
        View before = frame(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLnTemplate).getVisibility());
        tap(activity, R.id.mLnTemplate);
        waitFor(() -> frame(activity) != before);
        assertColor(RED, at(activity, 0.5f, 0.25f));
        assertColor(GREEN, at(activity, 0.5f, 0.75f));
        View second = frame(activity);
        item(activity, R.id.mRecycleView, 0, R.id.mLnMain);
        waitFor(() -> frame(activity) != second);
        // Two clock seconds let any posted rebuild finish before pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertColor(RED, at(activity, 0.25f, 0.5f));
        assertColor(GREEN, at(activity, 0.75f, 0.5f));
    }

    @Test
    public void templateListAppliesACachedTemplateAtOnceAndEmptiesWhenNoneHasTheCount() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = start(template(photos(RED, GREEN)));
        // Template 1 cached by an earlier session, alone in the cache.
        assertTrue(new File(activity.getExternalCacheDir(), "firebasetemplate1.jpeg").createNewFile());
        ArrayList<Runnable> loads = new ArrayList<>();
        // AsyncTasks are collected instead of run, so the test decides when each load happens.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tap(activity, R.id.mLnTemplate);
        View before = frame(activity);
        item(activity, R.id.mRecycleView, 0, R.id.mLnMain);
        assertNotSame(before, frame(activity));
        // The single queued task is the tab's opening load; applying the cached template 1 queued
        // nothing.
        assertEquals(1, loads.size());
        // The opening load caches templates 1 and 2 and applies template 2; applying 2 again loads nothing.
        View first = frame(activity);
        // Running the opening load by hand applies template 2, which puts GREEN below RED.
        loads.remove(0).run();
        waitFor(() -> frame(activity) != first);
        assertColor(GREEN, at(activity, 0.5f, 0.75f));
        item(activity, R.id.mRecycleView, 1, R.id.mLnMain);
        assertTrue(loads.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mRecycleView).getVisibility());

        HashMap<String, Object> gone = new HashMap<>();
        gone.put("template1", null);
        gone.put("template2", null);
        // Setting both children to null deletes them, so no template with the photo count remains
        // and the list empties.
        FirebaseDatabase.getInstance().getReference().child("candy/hotTemplate").updateChildren(gone);
        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void leavingStickersOrTemplatesBeforeTheirPictureLoadsKeepsTheScreen() throws Exception {
        Activity activity = start(template(photos(RED, GREEN)));
        ArrayList<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tap(activity, R.id.mLnSticker);
        tap(activity, R.id.mLnTemplate);
        tap(activity, R.id.mLnLayout);
        // One load was queued by the sticker tab and one by the template tab; both finish only
        // after the layout tab is open.
        assertEquals(2, loads.size());
        loads.forEach(Runnable::run);
        View before = frame(activity);
        item(activity, R.id.mRecycleView, 1, R.id.mImgFrame);
        // Once those late loads have run, a layout tap still rebuilds the frame.
        assertNotSame(before, frame(activity));
    }

    /** Taps Save and gives the file it writes, which the DoneActivity it opens is handed. */
    static File save(Activity activity) {
        tap(activity, R.id.mTvSave);
        // A clock second lets the save finish and start DoneActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        // The "url" extra holds the saved file's path.
        return new File(done.getStringExtra("url"));
    }

    @Test
    public void filterChosenAfterTheAdjustTabShowsInThePictureSaveWrites() throws Exception {
        Activity activity = start(RED, GREEN);
        tap(activity, R.id.mLnAdjust);
        tap(activity, R.id.mLnFilter);
        item(activity, R.id.mRecycleViewFilter, 1, R.id.mRlMain); // P1
        View frame = frame(activity);
        Bitmap saved = BitmapFactory.decodeFile(save(activity).getPath());
        // 0xFF3C0A0A is 60, 10, 10, RED under P1, so the filter chosen after opening Adjust
        // reaches the saved file.
        assertColor(0xFF3C0A0A, at(saved, frame, 0.25f, 0.5f));
    }

    @Test
    public void saveWritesThePictureAndOpensDone() throws Exception {
        Activity activity = start(RED, GREEN, BLUE);
        tap(activity, R.id.mLnBackground);
        tap(activity, R.id.mImgImagePaint);
        tap(activity, R.id.mRlColor9);
        tap(activity, R.id.mLnBorder);
        ((SeekBar) activity.findViewById(R.id.mSeekBarBorder)).setProgress(300);
        tap(activity, R.id.mLnText);
        View frame = frame(activity);
        File file = save(activity);
        // The file lands in the folder named by SessionManager at the top of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), SessionManager.getInstance().getKeySaveUrl()), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertColor(RED, at(saved, frame, 0.25f, 0.25f));
        assertColor(GREEN, at(saved, frame, 0.75f, 0.25f));
        assertColor(BLUE, at(saved, frame, 0.5f, 0.9f));
        // 0xFF2196F3, the ninth swatch's colour, fills both the outer border and the gap between
        // the top photos, which the 30 dp border opened.
        assertColor(0xFF2196F3, at(saved, frame, 0.02f, 0.25f));
        assertColor(0xFF2196F3, at(saved, frame, 0.5f, 0.25f));
        // The text sticker added last is in the saved picture too.
        assertTrue(count(saved, Color.WHITE) > 20);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndTakesTheLoadingDown() throws Exception {
        Activity activity = start(RED, GREEN);
        // A file where the save folder goes.
        assertTrue(new File(Environment.getExternalStorageDirectory(), SessionManager.getInstance().getKeySaveUrl()).createNewFile());
        // With a file taking the folder's name, no file can be created inside it, so the save
        // fails.
        tap(activity, R.id.mTvSave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Error saving!", ShadowToast.getTextOfLatestToast());
        // On failure the loading dialog is dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
