/*
 * Drives CropActivity under Robolectric as a user would, with native graphics so real pixels can
 * be read from the sticker view, the background image and the saved PNG. setUp makes AsyncTask and
 * RxJava io work run at once on the test thread and gives the screen a fixed cut-out through
 * CutOutActivity.mBitmaps. start then opens the screen and stores the sticker's centre in a static
 * field that targets, savedBackground and the pixel asserts all read, so each test must call start
 * first. The helpers find views inside a named frame, tap them, then idle the main looper so the
 * work a tap posts has run before anything is asserted.
 */
package candy.sweet.easy.photo.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.DataUtils;
import candy.sweet.easy.photo.LocalUrls;
import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import candy.sweet.easy.photo.gallery.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * The cut-out's colour; tests find it at the sticker's centre to show that the foreground came
     * through an edit or a save unchanged.
     */
    private static final int CUT = Color.MAGENTA;
    /** Where the cut-out sticker was centred when it came in. */
    private static int[] centre;

    @Before
    public void setUp() {
        // Runs each AsyncTask body inline on the submitting thread, so a decode finishes inside
        // the tap that starts it; one test later swaps this executor for a list to hold decodes
        // back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every io-scheduled RxJava job runs immediately on the calling thread, so its result is
        // in place before the next assert.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // What CutOutActivity hands over: a square of colour on a transparent ground.
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // Only the 40-pixel square from 30 to 70 is painted and the rest of the 100x100 bitmap
        // stays transparent. At 1:1 the middle row 50 lies in the square and row 25 lies above it,
        // which is why tests read the background 25 pixels above the centre.
        canvas.clipRect(30, 30, 70, 70);
        canvas.drawColor(CUT);
        // Assigned before each start so the screen opens with this cut-out; a test that wants none
        // sets it to null after setUp.
        CutOutActivity.mBitmaps = cut;
    }

    @After
    public void tearDown() {
        // The io scheduler hook is global, so it is cleared here to keep it out of other test
        // classes.
        RxJavaPlugins.reset();
    }

    /**
     * Encodes a one-colour bitmap of the given size to PNG bytes; the quality of 100 has no effect
     * on the lossless PNG format. Used both as served image content and as file content.
     */
    public static byte[] png(int colour, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes a 60x100 one-colour PNG into the app cache under the given name, replacing any file
     * of that name, and returns its path.
     */
    static String file(String name, int colour) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), png(colour, 60, 100));
        return file.getPath();
    }

    /** Starts the screen as CutOutActivity's Done does, and waits for the cut-out sticker. */
    public static CropActivity start(String background) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        // The photo sent as url is plain white.
        intent.putExtra("url", file("photo.png", Color.WHITE));
        // With no background the screen keeps its default background; with one, the key Sea and
        // the id 1 are sent alongside it.
        if (background != null) {
            intent.putExtra("background", background);
            intent.putExtra("mKey", "Sea");
            intent.putExtra("mId", 1);
        }
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Advances the main looper's clock by 600 ms so that delayed tasks also run, including the
        // placing of the cut-out sticker; idle() alone runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The middle of the sticker view's rendered bitmap, where the cut-out sticker is centred;
        // every later pixel read offsets from it.
        centre = new int[]{picture(activity).getWidth() / 2, picture(activity).getHeight() / 2};
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks inside the given frame because ids such as mRecycleViewFilter and mLnText occur in
     * more than one place, and a lookup on the whole activity could return the wrong view.
     */
    static View in(Activity activity, int frame, int id) {
        return activity.findViewById(frame).findViewById(id);
    }

    static void clickIn(Activity activity, int frame, int id) {
        in(activity, frame, id).performClick();
        // Idling after the tap lets the work it posts to the main looper run before the caller
        // asserts.
        idle();
    }

    /** Taps the picture of a list item, as the user picks a background, filter, sticker or status. */
    static void pick(Activity activity, int frame, int list, int position, int picture) {
        RecyclerView recycler = (RecyclerView) in(activity, frame, list);
        // findViewHolderForAdapterPosition gives null for an item not yet laid out, so the
        // position must already be bound on screen when this runs.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(picture).performClick();
        idle();
    }

    static Bitmap picture(Activity activity) {
        // Renders the sticker view into a new bitmap; its size sets the coordinate space that
        // centre and targets use.
        return ((StickerView) activity.findViewById(R.id.sticker_view)).createBitmap();
    }

    static int background(Activity activity) {
        // Reads pixel (5,5) of the background view's bitmap; the cast needs the view to hold a
        // BitmapDrawable, and the one-colour test backgrounds make any pixel representative.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mCropView)).getDrawable()).getBitmap().getPixel(5, 5);
    }

    static boolean holds(Bitmap bitmap, int colour) {
        // Scans column by column and stops at the first exact match, so it costs up to width times
        // height reads; a blended pixel near the colour does not count.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps Save and gives the file it writes, which the DoneActivity it opens is handed. */
    static File save(Activity activity) {
        activity.findViewById(R.id.mTvSave).performClick();
        idle();
        // Takes the next started intent off the shadow's queue, so a second save in one test sees
        // only the later start.
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        return new File(done.getStringExtra("url"));
    }

    /** The background seen through the cut-out's ground, in the picture that Save writes. */
    static int savedBackground(Activity activity) {
        // Decodes the written PNG and reads 25 pixels above the sticker centre, in the cut-out's
        // transparent ground; this relies on the saved picture having the sticker view's size.
        return BitmapFactory.decodeFile(save(activity).getPath()).getPixel(centre[0], centre[1] - 25);
    }

    /** Brightness +50 on the background, then Done: the loading dialog closes and the panels come back. */
    static void brightenBackground(Activity activity) {
        edit(activity, R.id.mTvBackground, R.id.mLnBrightness);
        // Dragging the wheel 50 pixels left is the +50 step, so a channel of 100 becomes 150 and
        // one of 255 stays at 255.
        wheel(activity, 50);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        // Done must close the loading dialog and restore the main panels, so callers know the bake
        // has finished before they read files or pixels.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.mFrameEdit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mRlMain).getVisibility());
    }

    @Test
    public void saveWritesTheCutOutOverTheBackgroundAsPngAndOpensDone() throws IOException {
        // Save writes into a folder named after this key, which the parent-folder check confirms.
        SessionManager.getInstance().setKeySaveUrl("CutTest");
        String url = "https://images.test/sea.png";
        // The background URL answers with a cyan PNG of the same 60x100 size as the photo.
        LocalUrls.serve(url, png(Color.CYAN, 60, 100));
        CropActivity activity = start(url);
        File saved = save(activity);
        assertTrue(saved.getPath().endsWith(".png"));
        assertEquals("CutTest", saved.getParentFile().getName());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The cut-out lies over the background at its centre, so its colour must come through the
        // save unchanged.
        assertEquals(CUT, png.getPixel(centre[0], centre[1]));
        // The cut-out's transparent ground shows the background.
        assertEquals(Color.CYAN, png.getPixel(centre[0], centre[1] - 25));
    }

    @Test
    public void backgroundListsReplaceTheBackgroundAndUnsplashOpensOnItsOwnFirstCategory() throws IOException {
        String sea = "https://images.test/sea.png";
        LocalUrls.serve(sea, png(Color.CYAN, 60, 100));
        // Item 1 of the Sea list, the category start names, is served green. Item 0 of Amazing
        // World is served blue, and that is the category the Unsplash tab must open first.
        LocalUrls.serve(DataUtils.addFilterBackground("Sea").get(1).getImage(), png(Color.GREEN, 60, 100));
        LocalUrls.serve(DataUtils.addFilterBackground("Amazing World").get(0).getImage(), png(Color.BLUE, 60, 100));
        CropActivity activity = start(sea);
        assertEquals(Color.CYAN, background(activity));
        // Tapping a list item swaps the background image from cyan to green.
        pick(activity, R.id.mFrameBackground, R.id.mRecycleViewFilter, 1, R.id.mImgIcon);
        assertEquals(Color.GREEN, background(activity));
        clickIn(activity, R.id.mFrameBackground, R.id.mTvUnSplash);
        pick(activity, R.id.mFrameBackground, R.id.mRecycleViewFilter, 0, R.id.mImgIcon);
        assertEquals(Color.BLUE, background(activity));
    }

    /** Edit tab, a target (mTvForeground, mTvAll, mTvBackground), then an adjustment row. */
    static void edit(Activity activity, int target, int row) {
        // The Edit tab is found on the whole activity, while the target and row buttons are found
        // inside mFrameBackground.
        activity.findViewById(R.id.mLnEdit).performClick();
        idle();
        clickIn(activity, R.id.mFrameBackground, target);
        clickIn(activity, R.id.mFrameBackground, row);
    }

    /** Turns the adjustment wheel by the given pixels. */
    static void wheel(Activity activity, int pixels) {
        View wheel = in(activity, R.id.mFrameEdit, R.id.mSeekBar);
        // All three events share one timestamp and only x changes: the drag starts at x 200 and
        // moves left by the given pixels, the direction that raises the value, as the (255,50,255)
        // preview in a later test shows.
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 10, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 200 - pixels, 10, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 200 - pixels, 10, 0));
        idle();
    }

    /** Import tab, then the gallery hands back the path. */
    static void importFile(Activity activity, String path) {
        // The import tap is made only once ClickUtil no longer reports a lock; the clock is
        // advanced one second at a time until then.
        while (ClickUtil.isLocked()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        activity.findViewById(R.id.mLnImport).performClick();
        // The gallery must be opened for a result with detail toImport, and its answer is fed back
        // as RESULT_OK with the chosen path under import.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("toImport", gallery.getStringExtra("detail"));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("import", path));
        idle();
    }

    @Test
    public void aBackgroundOrImportThatIsNotAPictureClosesItsDialogAndSaveStillWorks() throws IOException {
        // The served bytes are plain text, not an image, so the background decode fails; the
        // loading dialog must still close.
        LocalUrls.serve("https://images.test/notes.png", "notes".getBytes());
        CropActivity activity = start("https://images.test/notes.png");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A text file named .png is then picked through import, a second failing path.
        File notes = new File(activity.getCacheDir(), "notes.png");
        Files.write(notes.toPath(), "notes".getBytes());
        importFile(activity, notes.getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Save must still write a picture with the cut-out at its centre.
        assertEquals(CUT, BitmapFactory.decodeFile(save(activity).getPath()).getPixel(centre[0], centre[1]));
    }

    @Test
    public void importTakesTheGalleryPhotoAndABackgroundBakeWritesThereNotOverTheCutPhoto() throws IOException {
        CropActivity activity = start(null);
        String photo = activity.getIntent().getStringExtra("url");
        // The cut photo's bytes are kept so the test can show that no edit writes over that file.
        byte[] before = Files.readAllBytes(new File(photo).toPath());
        String imported = file("imported.png", Color.GREEN);
        importFile(activity, imported);
        assertEquals(Color.GREEN, background(activity));

        brightenBackground(activity);
        assertArrayEquals(before, Files.readAllBytes(new File(photo).toPath()));
        // The brightened background is written into the imported file itself: green (0,255,0) plus
        // 50 per channel, capped at 255, gives (50,255,50).
        assertEquals(Color.rgb(50, 255, 50), BitmapFactory.decodeFile(imported).getPixel(5, 5));
        assertEquals(Color.rgb(50, 255, 50), savedBackground(activity));
    }

    @Test
    public void backgroundBrightnessOnTheDefaultBackgroundShowsOnceAndLeavesTheCutPhoto() throws IOException {
        CropActivity activity = start(null);
        String photo = activity.getIntent().getStringExtra("url");
        byte[] before = Files.readAllBytes(new File(photo).toPath());
        // The default background's own colour, read from its drawable, is the base; each channel
        // gains 50 and is capped at 255.
        int plain = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg_cutout).getPixel(0, 0);
        brightenBackground(activity);
        assertArrayEquals(before, Files.readAllBytes(new File(photo).toPath()));
        assertEquals(Color.rgb(Math.min(255, Color.red(plain) + 50), Math.min(255, Color.green(plain) + 50),
                Math.min(255, Color.blue(plain) + 50)), savedBackground(activity));
    }

    @Test
    public void backgroundBrightnessOnACatalogueBackgroundOutlastsALaterCancel() throws IOException {
        // A mid-grey of (100,100,100) leaves headroom, so +50 brightness gives exactly
        // (150,150,150).
        LocalUrls.serve("https://images.test/grey.png", png(Color.rgb(100, 100, 100), 60, 100));
        CropActivity activity = start("https://images.test/grey.png");
        brightenBackground(activity);
        edit(activity, R.id.mTvBackground, R.id.mLnContrast);
        wheel(activity, 50);
        // Cancel drops only the pending contrast step; the brightness already accepted with Done
        // must stay in the saved picture.
        clickIn(activity, R.id.mFrameEdit, R.id.mImgCancel);
        assertEquals(Color.rgb(150, 150, 150), savedBackground(activity));
    }

    @Test
    public void textStatusAndStickerPanelsAddStickers() throws IOException {
        CropActivity activity = start(null);
        // The Text tab on the activity opens the panel; mLnText inside the background frame then
        // brings up text entry in the edit frame.
        activity.findViewById(R.id.mLnText).performClick();
        idle();
        clickIn(activity, R.id.mFrameBackground, R.id.mLnText);
        ((EditText) in(activity, R.id.mFrameEdit, R.id.mEdtEnter)).setText("Hi");
        // After the fourth colour swatch, the test expects the text drawn in #FF3F34, which holds
        // searches for anywhere in the rendered picture.
        clickIn(activity, R.id.mFrameEdit, R.id.mRlColor4);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        assertTrue(holds(picture(activity), Color.parseColor("#FF3F34")));

        // The status and sticker images get their own colours, each served as a 40x40 PNG at item
        // 0 of its list.
        int status = Color.rgb(10, 20, 30), sticker = Color.rgb(40, 50, 60);
        LocalUrls.serve(DataUtils.addFilterStatus("goodluck").get(0).getImage(), png(status, 40, 40));
        LocalUrls.serve(DataUtils.addFilterSticker("chic").get(0).getImage(), png(sticker, 40, 40));
        // The status list is looked up in the edit frame and the sticker list in the background
        // frame.
        clickIn(activity, R.id.mFrameBackground, R.id.mLnStatus);
        pick(activity, R.id.mFrameEdit, R.id.mRecycleViewFilter, 0, R.id.mImgIcon);
        assertTrue(holds(picture(activity), status));
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        activity.findViewById(R.id.mLnSticker).performClick();
        idle();
        pick(activity, R.id.mFrameBackground, R.id.mRecycleViewFilter, 0, R.id.mImgIcon);
        assertTrue(holds(picture(activity), sticker));
    }

    private static boolean grey(int colour) {
        // Equal red, green and blue: how the tests recognise the output of filter item 1 without
        // fixing its exact value.
        return Color.red(colour) == Color.green(colour) && Color.green(colour) == Color.blue(colour);
    }

    /** The cut-out's middle and a point of background seen through its ground. */
    private static int[] targets(Activity activity) {
        Bitmap picture = picture(activity);
        // Index 0 is the cut-out's middle; index 1 is the background seen 25 pixels above it.
        return new int[]{picture.getPixel(centre[0], centre[1]), picture.getPixel(centre[0], centre[1] - 25)};
    }

    @Test
    public void filtersGoToTheChosenTargetAndAutoSetsTheOriginalBack() throws IOException {
        LocalUrls.serve("https://images.test/sea.png", png(Color.CYAN, 60, 100));
        CropActivity activity = start("https://images.test/sea.png");
        edit(activity, R.id.mTvBackground, R.id.mLnFilter);
        // Filter item 1 on the background greys the ground and leaves the cut-out's colour.
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 1, R.id.img);
        assertEquals(CUT, targets(activity)[0]);
        assertTrue(grey(targets(activity)[1]));
        // Item 0 brings back the untouched cyan, so choosing it removes the filter rather than
        // adding another.
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 0, R.id.img);
        assertEquals(Color.CYAN, targets(activity)[1]);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);

        // After Done the background keeps item 0's original; now only the foreground takes item 1.
        edit(activity, R.id.mTvForeground, R.id.mLnFilter);
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 1, R.id.img);
        assertTrue(grey(targets(activity)[0]));
        assertEquals(Color.CYAN, targets(activity)[1]);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);

        // The All target acts on both at once: item 0 restores both and item 1 greys both.
        edit(activity, R.id.mTvAll, R.id.mLnFilter);
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 0, R.id.img);
        assertEquals(CUT, targets(activity)[0]);
        assertEquals(Color.CYAN, targets(activity)[1]);
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 1, R.id.img);
        assertTrue(grey(targets(activity)[0]) && grey(targets(activity)[1]));
    }

    @Test
    public void cancellingAnAdjustmentDropsOnlyThatTargetsPreview() throws IOException {
        LocalUrls.serve("https://images.test/sea.png", png(Color.CYAN, 60, 100));
        CropActivity activity = start("https://images.test/sea.png");
        edit(activity, R.id.mTvBackground, R.id.mLnFilter);
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 1, R.id.img);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        // The filtered background is kept so the test can show that a later foreground cancel
        // leaves it alone.
        int filtered = targets(activity)[1];

        edit(activity, R.id.mTvForeground, R.id.mLnBrightness);
        wheel(activity, 50);
        // +50 brightness on magenta (255,0,255) raises only green, since red is already at 255,
        // giving (255,50,255) in the preview.
        assertEquals(Color.rgb(255, 50, 255), targets(activity)[0]);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgCancel);
        // Cancel returns the foreground to the cut-out colour while the background keeps its
        // filter.
        assertEquals(CUT, targets(activity)[0]);
        assertEquals(filtered, targets(activity)[1]);

        edit(activity, R.id.mTvForeground, R.id.mLnOpacity);
        // Opacity moved 100 pixels must change the centre pixel, and Done must keep that blended
        // value.
        wheel(activity, 100);
        int blended = targets(activity)[0];
        assertNotEquals(CUT, blended);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        assertEquals(blended, targets(activity)[0]);
    }

    @Test
    public void withNoCutOutForegroundEditsLeaveTheBackgroundsFilter() throws IOException {
        // With no cut-out, a foreground brightness edit must not reach the background, which stays
        // grey from the All filter.
        CutOutActivity.mBitmaps = null;
        LocalUrls.serve("https://images.test/sea.png", png(Color.CYAN, 60, 100));
        CropActivity activity = start("https://images.test/sea.png");
        edit(activity, R.id.mTvAll, R.id.mLnFilter);
        pick(activity, R.id.mFrameEdit, R.id.filter_list, 1, R.id.img);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        edit(activity, R.id.mTvForeground, R.id.mLnBrightness);
        wheel(activity, 50);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgDone);
        assertTrue(grey(targets(activity)[1]));
    }

    @Test
    public void stickerAndStatusPanelsClosedBeforeTheirListsLoadLeaveTheTextPanelWorking() throws IOException {
        CropActivity activity = start(null);
        List<Runnable> decodes = new ArrayList<>();
        // From here each AsyncTask body is parked in the list instead of run, so the sticker and
        // status lists stay unloaded while the panels are switched.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        // The Sticker and Text tabs are both tapped before idling, then status is opened and
        // cancelled, all while their loads are pending.
        activity.findViewById(R.id.mLnSticker).performClick();
        activity.findViewById(R.id.mLnText).performClick();
        idle();
        clickIn(activity, R.id.mFrameBackground, R.id.mLnStatus);
        clickIn(activity, R.id.mFrameEdit, R.id.mImgCancel);
        clickIn(activity, R.id.mFrameBackground, R.id.mLnText);
        // The held loads run only now, after their panels have closed; the text entry must still
        // be the panel on screen.
        decodes.forEach(Runnable::run);
        idle();
        assertTrue(in(activity, R.id.mFrameEdit, R.id.mEdtEnter).isShown());
    }
}
