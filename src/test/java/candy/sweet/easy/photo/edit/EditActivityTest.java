/*
 * Drives the edit screen under Robolectric and checks each tool by decoding the picture it writes
 * back, pixel by pixel. The photo comes from EditTesting.photo, which paints four coloured
 * quarters. start opens the editor with the photo's path under "editMain", and tool or tap works
 * the screen. EditTesting.saved then waits until the file's bytes differ from a copy taken before
 * the change and decodes them. Other test classes reuse the helpers start, tool, in and done.
 * Every test relies on the clock being moved past ClickUtil's last tap, which clearClickUtil does
 * after each one.
 */
package candy.sweet.easy.photo.edit;

import static candy.sweet.easy.photo.edit.EditTesting.BL;
import static candy.sweet.easy.photo.edit.EditTesting.BR;
import static candy.sweet.easy.photo.edit.EditTesting.TL;
import static candy.sweet.easy.photo.edit.EditTesting.TR;
import static candy.sweet.easy.photo.edit.EditTesting.assertColor;
import static candy.sweet.easy.photo.edit.EditTesting.at;
import static candy.sweet.easy.photo.edit.EditTesting.bytes;
import static candy.sweet.easy.photo.edit.EditTesting.photo;
import static candy.sweet.easy.photo.edit.EditTesting.png;
import static candy.sweet.easy.photo.edit.EditTesting.saved;
import static candy.sweet.easy.photo.edit.EditTesting.tap;
import static candy.sweet.easy.photo.edit.EditTesting.waitFor;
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.DataUtils;
import candy.sweet.easy.photo.LocalUrls;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.gallery.R;

import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Each job of the edit screen, started as the gallery starts it, read back from the file it saves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /** Leaves ClickUtil's last tap past the clock of any later test, so that test's first tap counts. */
    @After
    public void clearClickUtil() {
        // The robolectric clock carries on between tests, so jumping it a whole day puts it well
        // past any tap interval the previous test left behind.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        ClickUtil.isLocked();
    }

    /** EditActivity with the gallery's intent: editMain, and toSticker for the store's packs. */
    static EditActivity start(File photo, String toSticker) {
        // The file path goes in as a string extra, the same form the editor reads back from
        // "editMain".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("editMain", photo.getPath());
        // With null no "toSticker" extra is added, so the editor opens on its main menu and not on
        // a sticker, status or tattoo panel.
        if (toSticker != null) {
            intent.putExtra("toSticker", toSticker);
        }
        // setup() runs create, start, resume and visible, so the views exist and have been laid
        // out before any lookup.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ImageView main = activity.findViewById(R.id.mImgMain);
        // The photo is decoded off the main thread, so nothing can be edited until mImgMain has a
        // drawable.
        waitFor(() -> main.getDrawable() != null);
        return activity;
    }

    /** A tool of the Edit menu, after the menu's 300 ms slide. */
    static void tool(Activity activity, int id) {
        tap(activity.findViewById(id));
        // 400 ms of looper time is enough to cover the 300 ms slide, so the tool's buttons are in
        // place and laid out before a test taps them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * The same id can appear in several panels; mImgDone, for example, exists both on the editor
     * and inside mFrameCrop. Searching from the parent picks the copy in that panel.
     */
    static View in(Activity activity, int parent, int id) {
        return activity.findViewById(parent).findViewById(id);
    }

    /** Taps the first image of the opened pack (its bytes served for its URL); OK flattens it into the photo. */
    private EditActivity panel(String toSticker, String firstImage) throws Exception {
        // A solid 20 x 20 magenta image can't be mistaken for any of the photo's quarter colours,
        // so wherever it shows after the flatten, that is the sticker.
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.MAGENTA);
        // The image is registered under the URL the pack lists, so the download finds these bytes
        // and no network is needed.
        LocalUrls.serve(firstImage, png(sticker));
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, toSticker);
        RecyclerView items = activity.findViewById(R.id.mRecycleViewFilter);
        waitFor(() -> items.getVisibility() == View.VISIBLE && items.getChildCount() > 0);
        tap(items.getChildAt(0));
        // Tapping an item starts a download behind a dialog, and the sticker is only placed once
        // that dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(activity.findViewById(R.id.mImgOK));
        Bitmap out = saved(file, before);
        // Magenta at the centre, with the original corner colours still there, shows the sticker
        // landed in the middle without covering the whole photo.
        assertColor(Color.MAGENTA, at(out, 0.5f, 0.5f));
        assertColor(TL, at(out, 0.05f, 0.05f));
        assertColor(BR, at(out, 0.95f, 0.95f));
        return activity;
    }

    @Test
    public void stickerPanelAddsTheTappedImage() throws Exception {
        panel("toSticker", DataUtils.addFilterSticker("chic").get(0).getImage());
    }

    @Test
    public void statusPanelAddsTheTappedImageAndMarksItsPack() throws Exception {
        // The status pack list comes from addFilterStatusTattoo with a null first argument, while
        // the tattoo test passes "tattoo"; the first image of the "goodluck" pack is the one
        // served.
        EditActivity activity = panel("toStatus", DataUtils.addFilterStatusTattoo(null, "goodluck").get(0).getImage());
        // The first pack was fetched when the panel opened: tapping it again shows it downloaded.
        RecyclerView packs = activity.findViewById(R.id.mRecycleView);
        // The panel's item 0 is the pack already fetched, so this tap does no fresh download and
        // should only reveal the downloaded marker.
        tap(packs.getChildAt(0));
        waitFor(() -> packs.getChildAt(0).findViewById(R.id.mImgDownload).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tattooPanelAddsTheTappedImage() throws Exception {
        panel("tattoo", DataUtils.addFilterStatusTattoo("tattoo", "anchor").get(0).getImage());
    }

    @Test
    public void failedStickerDownloadAddsNothing() throws Exception {
        // Only item 0 of any pack has its image served by panel(), so in this test no image is
        // served at all and item 1's download has to fail.
        EditActivity activity = start(photo(), "toSticker");
        RecyclerView items = activity.findViewById(R.id.mRecycleViewFilter);
        // At least two children are needed because the test taps index 1.
        waitFor(() -> items.getVisibility() == View.VISIBLE && items.getChildCount() > 1);
        View stickers = activity.findViewById(R.id.mStickerView);
        Bitmap before = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(before));
        // The sticker view is drawn into a bitmap both before and after the failed tap, so any
        // sticker the failure left behind would show up as changed pixels.
        tap(items.getChildAt(1)); // its image is not served
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Bitmap after = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(after));
        // sameAs compares size, config and every pixel, so an identical drawing means nothing was
        // added.
        assertTrue(after.sameAs(before));
    }

    /** Opens the Filter tool and gives its preset list, once the list and the tool's own photo have loaded. */
    private static RecyclerView filters(EditActivity activity) {
        // Filter is tapped directly rather than through tool(), and this helper waits instead on
        // the preset list and on the copy of mImgMain inside mFrameCrop.
        tap(activity.findViewById(R.id.mLnFilter));
        RecyclerView list = activity.findViewById(R.id.filter_list);
        ImageView photo = (ImageView) in(activity, R.id.mFrameCrop, R.id.mImgMain);
        // More than two presets must be bound, since callers tap indices 0 and 2.
        waitFor(() -> list.getChildCount() > 2 && photo.getDrawable() != null);
        return list;
    }

    @Test
    public void filterPresetIsKept() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        RecyclerView list = filters(activity);
        // In this list, 0 is the custom "Add" entry and 2 is the black-and-white preset.
        tap(list.getChildAt(2).findViewById(R.id.img)); // "BW"
        tap(in(activity, R.id.mRlView, R.id.mImgDone));
        Bitmap out = saved(file, before);
        // TL is (200, 50, 50), so the luminance weights give 59.8 + 29.35 + 5.7 = 94.85, which
        // rounds to 95. The top-left quarter should therefore come out as grey (95, 95, 95),
        // within assertColor's tolerance of 2.
        int grey = Math.round(0.299f * 200 + 0.587f * 50 + 0.114f * 50);
        assertColor(Color.rgb(grey, grey, grey), at(out, 0.25f, 0.25f));
    }

    @Test
    public void customFilterSlidersAreKeptAndCancelPutsBackTheFilterFound() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        RecyclerView list = filters(activity);
        // The "Add" entry opens the custom panel in mFrameAdd, whose R, G and B seek bars scale
        // each channel.
        tap(list.getChildAt(0).findViewById(R.id.img)); // "Add"
        SeekBar red = activity.findViewById(R.id.mSeekBarR);
        // The comment equates progress 256 with a red scale of 2; the expected colours below are
        // worked out from that factor.
        red.setProgress(256); // red scale 2
        tap(in(activity, R.id.mFrameAdd, R.id.mImgDone));
        // Cancel in a second panel puts back the filter the first one left.
        tap(list.getChildAt(0).findViewById(R.id.img));
        ((SeekBar) activity.findViewById(R.id.mSeekBarG)).setProgress(0);
        // Cancel is pressed after the green bar has been set to 0. If cancel did not put back the
        // first panel's filter, green would vanish from the saved picture.
        tap(in(activity, R.id.mFrameAdd, R.id.mImgCancel));
        tap(in(activity, R.id.mRlView, R.id.mImgDone));
        Bitmap out = saved(file, before);
        // The bottom-left quarter BL is (50, 50, 200). Scaling red by 2 gives (100, 50, 200),
        // which is 0x6432C8, and green stays at 50 because the cancel undid its zero.
        assertColor(0xFF6432C8, at(out, 0.25f, 0.75f));
        // TL is (200, 50, 50); doubling red gives 400, which is clamped to 255, so the result is
        // 0xFFFF3232.
        assertColor(0xFFFF3232, at(out, 0.25f, 0.25f));
    }

    @Test
    public void adjustAcceptBakesBrightness() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        tool(activity, R.id.mLnAdjust);
        waitFor(() -> ((ImageView) activity.findViewById(R.id.brightnessView)).getDrawable() != null);
        SeekBar bar = activity.findViewById(R.id.mSeekBarAdjust);
        // Per the inline note, 800 is 30 brighter. TL (200, 50, 50) therefore becomes (230, 80,
        // 80), which is 0xFFE65050 as asserted below.
        bar.setProgress(800); // 30 brighter
        // setProgress does not call onStopTrackingTouch, so the test calls it the way lifting a
        // finger off the bar would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tap(activity.findViewById(R.id.mImgAccept));
        Bitmap out = saved(file, before);
        assertColor(0xFFE65050, at(out, 0.25f, 0.25f));
        // Accept has already written the file; Done in mFrameCrop only closes the tool, and the
        // editor's own Done coming back shows that it closed.
        tap(in(activity, R.id.mFrameCrop, R.id.mImgDone));
        waitFor(() -> activity.findViewById(R.id.mImgDone).getVisibility() == View.VISIBLE);
    }

    @Test
    public void adjustVignetteDarkensTheCorners() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        tool(activity, R.id.mLnAdjust);
        waitFor(() -> ((ImageView) activity.findViewById(R.id.brightnessView)).getDrawable() != null);
        // mRlFaint is a tab inside Adjust, so it is tapped once the Adjust tool is open, and the
        // same bar then drives it.
        tap(activity.findViewById(R.id.mRlFaint));
        SeekBar bar = activity.findViewById(R.id.mSeekBarAdjust);
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tap(in(activity, R.id.mFrameCrop, R.id.mImgDone));
        Bitmap out = saved(file, before);
        // The corner pixel (0, 0) must come out fully black.
        assertColor(Color.BLACK, out.getPixel(0, 0));
        // With w/2 = 30 and h/2 = 20, pixel (29, 19) is the last pixel of the top-left quarter and
        // sits next to the centre, where the vignette leaves TL as it was.
        assertColor(TL, out.getPixel(29, 19));
    }

    /** Adds "Hi" in the fourth colour and the second font, tapping the font before or after the text. */
    private Bitmap text(boolean fontFirst) throws Exception {
        // A single dark grey colour gives the text a plain background, so red pixels can only come
        // from the text.
        File file = photo(300, 200, Color.DKGRAY);
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        tool(activity, R.id.mLnText);
        RecyclerView fonts = activity.findViewById(R.id.mRecycleViews);
        ImageView photo = (ImageView) in(activity, R.id.mFrameCrop, R.id.mImgMain);
        // Index 1 of the font list is used, so at least two font views must be bound, and the
        // mFrameCrop photo must be loaded as well.
        waitFor(() -> fonts.getChildCount() > 1 && photo.getDrawable() != null);
        View font = fonts.getChildAt(1).findViewById(R.id.fontView);
        // The font tap goes either before or after the text is written; the test checks that both
        // orders give the same picture.
        if (fontFirst) {
            tap(font);
        }
        tap(activity.findViewById(R.id.mImgImagePaint));
        tap(activity.findViewById(R.id.mRlColor4));
        View stickers = in(activity, R.id.mFrameCrop, R.id.mStickerView);
        // The touch lands at the centre of the sticker view, where this test expects the text
        // editor to open.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a tap on the sticker
        // view.
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TextView content = activity.findViewById(R.id.mEdtContent);
        // The placeholder text confirms that the text entry field opened before it is overwritten
        // with "Hi".
        assertEquals("ENTER TEXT HERE", content.getText().toString());
        content.setText("Hi");
        tap(activity.findViewById(R.id.mTvDone));
        // In the font-after order the font is applied to the text that is already placed.
        if (!fontFirst) {
            tap(font);
        }
        // Done inside mFrameCrop writes the file, and saved() waits for that write.
        tap(in(activity, R.id.mFrameCrop, R.id.mImgDone));
        return saved(file, before);
    }

    @Test
    public void textWithChosenFontAndColourIsKept() throws Exception {
        Bitmap fontFirst = text(true);
        // This counts pixels across the middle row that exactly equal the colour expected for the
        // text; a single one is enough to show coloured text reached the file.
        int red = 0;
        for (int x = 0; x < fontFirst.getWidth(); x++) {
            if (fontFirst.getPixel(x, fontFirst.getHeight() / 2) == 0xFFFF3F34) {
                red++;
            }
        }
        assertTrue(red > 0);
        Bitmap fontAfter = text(false);
        // Both runs write 300 x 200 pictures, so whole arrays of that size can be compared.
        int[] a = new int[300 * 200], b = new int[300 * 200];
        fontFirst.getPixels(a, 0, 300, 0, 0, 300, 200);
        fontAfter.getPixels(b, 0, 300, 0, 0, 300, 200);
        // Both runs write the same photo.png, and fontFirst was decoded before the second run
        // started, so the two pictures can be compared. They must match pixel for pixel.
        assertArrayEquals(b, a);
    }

    @Test
    public void cropDoneCropsToTheChosenRatio() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        tool(activity, R.id.mLnCrop);
        waitFor(() -> ((UCropView) activity.findViewById(R.id.ivCrop))
                .getCropImageView().getDrawable() != null);
        // The 16:9 button only sets the crop frame's ratio; the idle that follows lets uCrop
        // settle before Done.
        tap(activity.findViewById(R.id.mRl169));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(in(activity, R.id.mFrameCrop, R.id.mImgDone));
        Bitmap out = saved(file, before);
        // A 60 x 40 source leaves only a few pixels in each direction, so rounding can move the
        // ratio; 0.06 allows for that.
        assertEquals(16f / 9f, (float) out.getWidth() / out.getHeight(), 0.06f);
    }

    @Test
    public void blurCancelDropsItAndDoneKeepsWhatTheScreenShows() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        ImageView main = activity.findViewById(R.id.mImgMain);
        // The bitmap shown before blur is kept so the test can check that it is identical after
        // Cancel.
        Bitmap loaded = ((BitmapDrawable) main.getDrawable()).getBitmap();
        tool(activity, R.id.mLnBlur);
        ((SeekBar) activity.findViewById(R.id.mSeekBarBlur)).setProgress(10);
        // The blur bar at 10 changes the picture shown, and Cancel in mFrameEdit has to put back
        // the bitmap that was there before.
        tap(in(activity, R.id.mFrameEdit, R.id.mImgCancel));
        // assertEquals on two Bitmaps relies on their equals, so the same bitmap object must be
        // back, not just a copy.
        assertEquals(loaded, ((BitmapDrawable) main.getDrawable()).getBitmap());
        tool(activity, R.id.mLnBlur);
        ((SeekBar) activity.findViewById(R.id.mSeekBarBlur)).setProgress(10);
        // RenderScript does nothing under Robolectric: the blurred picture comes out transparent.
        Bitmap shown = ((BitmapDrawable) main.getDrawable()).getBitmap();
        // The shown bitmap must have been replaced; going by the inline note, its pixels are
        // transparent under Robolectric.
        assertNotEquals(loaded, shown);
        tap(in(activity, R.id.mFrameEdit, R.id.mImgDone));
        Bitmap out = saved(file, before);
        // Three points on the diagonal, one in each of TL, the centre and BR, must match between
        // what the screen showed and what Done saved.
        for (float f : new float[]{0.1f, 0.5f, 0.9f}) {
            assertColor(at(shown, f, f), at(out, f, f));
        }
    }

    @Test
    public void rotateDoneKeepsTheTurnsFlipsAndWheel() throws Exception {
        File file = photo();
        byte[] before = bytes(file);
        EditActivity activity = start(file, null);
        // Each tap goes through tap(), so the 600 ms idle keeps every rotate or flip from counting
        // as a double tap.
        tool(activity, R.id.mLnRotate);
        tap(activity.findViewById(R.id.mRlRotateRight));
        tap(activity.findViewById(R.id.mRlRotateRight));
        tap(activity.findViewById(R.id.mRlFlipHorizontal));
        tap(activity.findViewById(R.id.mRlFlipHorizontal));
        View wheel = activity.findViewById(R.id.degree_one);
        long t = SystemClock.uptimeMillis();
        // A wheel step here is 8 dp; the drag below runs from step 100 back to step 10, which is
        // 90 steps.
        float step = 8 * activity.getResources().getDisplayMetrics().density;
        // All three events share the same down time t and a y of 10, so the wheel sees one
        // continuous horizontal drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100 * step, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 * step, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10 * step, 10, 0));
        ImageView main = activity.findViewById(R.id.mImgMain);
        // The wheel only turns the view; its 90 degrees become view rotation, not pixels, until
        // Done.
        assertEquals(90f, main.getRotation(), 0f);
        tap(in(activity, R.id.mFrameEdit, R.id.mImgDone));
        Bitmap out = saved(file, before);
        // Two right turns, two flips and the wheel's 90: three quarter turns to the right in all.
        assertEquals(40, out.getWidth());
        // After three quarter turns to the right, the old top-right quarter ends up at the top
        // left, BR at the top right, TL at the bottom left and BL at the bottom right.
        assertColor(TR, at(out, 0.25f, 0.25f));
        assertColor(BR, at(out, 0.75f, 0.25f));
        assertColor(TL, at(out, 0.25f, 0.75f));
        assertColor(BL, at(out, 0.75f, 0.75f));
        // The rotation is baked into the saved bitmap, so the view's own rotation has to be reset
        // to 0 to keep it from being applied twice.
        assertEquals(0f, main.getRotation(), 0f);
    }

    @Test
    public void rotateCancelPutsBackThePictureItFound() throws Exception {
        EditActivity activity = start(photo(), null);
        tool(activity, R.id.mLnRotate);
        // One right turn would make the 60 x 40 photo 40 wide; Cancel must undo that turn.
        tap(activity.findViewById(R.id.mRlRotateRight));
        tap(in(activity, R.id.mFrameEdit, R.id.mImgCancel));
        // The editor's Done saves what is now loaded. The source is still 60 wide with TL at the
        // top left only if Cancel restored the unturned picture.
        Bitmap saved = BitmapFactory.decodeFile(done(activity).getPath());
        assertEquals(60, saved.getWidth());
        assertColor(TL, at(saved, 0.25f, 0.25f));
    }

    /** Taps the editor's Done and gives the file it saves, which the DoneActivity it opens is handed. */
    static File done(EditActivity activity) {
        tap(activity.findViewById(R.id.mImgDone));
        // The looper is run 1100 ms ahead so the save has finished and the next activity has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // getNextStartedActivity removes the intent it returns, so each test can read it only
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), next.getComponent().getClassName());
        // The saved file's path reaches DoneActivity as the "url" extra.
        return new File(next.getStringExtra("url"));
    }

    @Test
    public void failedGallerySaveClosesItsDialog() throws Exception {
        EditActivity activity = start(photo(), null);
        // A file where the save folder goes: the picture cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CutImage").createNewFile());
        // The save's target is a plain file where the "CutImage" folder should be, so the picture
        // cannot be written.
        tap(activity.findViewById(R.id.mImgDone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The failure is reported as a toast and the progress dialog must not be left open.
        assertEquals("Error saving!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneSavesThePictureAndOpensDoneActivity() throws Exception {
        EditActivity activity = start(photo(), null);
        File out = done(activity);
        // The picture goes straight into the CutImage folder under external storage and is named
        // with a .png ending.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CutImage"), out.getParentFile());
        assertTrue(out.getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertColor(TL, at(saved, 0.25f, 0.25f));
        assertColor(BR, at(saved, 0.75f, 0.75f));
        // The saved file is announced to the media scanner with a broadcast whose data is the
        // file's URI.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(out).equals(i.getData())));
    }
}
