/*
 * Tests the store and the packs' detail screens. It checks which tab each "intent" extra opens and
 * that header taps switch tabs. It checks that the sticker, status and tattoo grids open
 * DialogDetail with the carousel centred on the tapped image. It also checks that Free marks a
 * pack only with a connection and a cover that decodes, after which the button reads Apply and
 * opens the gallery in the pack's mode. Helpers from HomeListsTest do the tapping, looper idling
 * and intent checks. The last test reads a template image through a path relative to the working
 * directory.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.idle;
import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.list;
import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.next;
import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.row;
import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.start;
import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.tap;
import static cut.out.cutcut.photoeditor.photo.editor.HomeListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import candy.sweet.easy.photo.LocalUrls;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import cut.out.cutcut.photoeditor.photo.editor.hotstatus.HotStatusFragment;
import cut.out.cutcut.photoeditor.photo.editor.hotsticker.HotStickerFragment;
import cut.out.cutcut.photoeditor.photo.editor.poster.PosterFragment;
import cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailfilter.DetailStatusActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailposter.DetailPosterActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailsticker.DetailStickerActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailsticker.DialogDetail;
import cut.out.cutcut.photoeditor.photo.editor.store.detailtattoo.DetailTattooActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailtemplate.DetailTemplateActivity;
import cut.out.cutcut.photoeditor.photo.editor.tattoo.TattooFragment;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

/** The store's tabs and the packs' detail screens: images, Free (needs a connection) and Apply. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        // Granted before every test, ahead of any screen that is launched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Free's AsyncTask runs where it is started; its result still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Every store is built with "view" set to 1; only the tab number varies.
     */
    private static StoreActivity store(int tab) {
        return start(StoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("intent", tab).putExtra("view", 1));
    }

    /**
     * The visible tab is whatever fragment currently sits in mFrameMain.
     */
    private static Fragment tab(StoreActivity store) {
        return store.getSupportFragmentManager().findFragmentById(R.id.mFrameMain);
    }

    private static void connected(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Passing null as the active network info is how "no connection" is set; otherwise a
        // connected Wi-Fi network is reported.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The adapter position of the carousel's item that stands in its centre. */
    private static int centred(RecyclerView picker) {
        // Returns NO_POSITION, which is -1, when the carousel has no children.
        int centred = RecyclerView.NO_POSITION;
        float gap = Float.MAX_VALUE;
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            // Distance between a child's horizontal centre and the carousel's. With width 1080, a
            // child from 400 to 680 is centred at 540 and scores 0. The strict < keeps the earlier
            // child on a tie.
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - picker.getWidth() / 2f);
            if (distance < gap) {
                gap = distance;
                // Child index and adapter position differ once the carousel scrolls, so the
                // position is read from the adapter.
                centred = picker.getChildAdapterPosition(child);
            }
        }
        return centred;
    }

    @Test
    public void storeOpensAtTheTabItsIntentNamesAndSwitchesTabs() {
        // Extras 0 and 1 both open stickers, and 9, outside 0 to 4, falls back to stickers too.
        // The chosen header's text must turn colorMain.
        int[] extras = {0, 1, 2, 3, 4, 9};
        Class<?>[] fragments = {HotStickerFragment.class, HotStickerFragment.class, HotStatusFragment.class,
                PosterFragment.class, TattooFragment.class, HotStickerFragment.class};
        int[] titles = {R.id.mTvSticker, R.id.mTvSticker, R.id.mTvFilter, R.id.mTvPoster, R.id.mTvTattoo, R.id.mTvSticker};
        int colorMain = RuntimeEnvironment.getApplication().getColor(R.color.colorMain);
        for (int i = 0; i < extras.length; i++) {
            StoreActivity store = store(extras[i]);
            assertEquals(fragments[i], tab(store).getClass());
            // Inside the store the tab hides its "more" row, which the home screen shows.
            assertEquals(View.GONE, tab(store).getView().findViewById(R.id.mRlMore).getVisibility());
            assertEquals(colorMain, ((TextView) store.findViewById(titles[i])).getCurrentTextColor());
        }

        StoreActivity store = store(1);
        int[] headers = {R.id.mRlFilter, R.id.mRlPoster, R.id.mRlTattoo, R.id.mRlSticker};
        Class<?>[] shown = {HotStatusFragment.class, PosterFragment.class, TattooFragment.class, HotStickerFragment.class};
        for (int i = 0; i < headers.length; i++) {
            // Tapping each header in turn must swap the fragment in mFrameMain. The last tap
            // returns to stickers.
            tap(store.findViewById(headers[i]));
            assertEquals(shown[i], tab(store).getClass());
        }
        // The camera tap must leave the store open; only Back finishes it.
        tap(store.findViewById(R.id.mImgCamera));
        assertFalse(store.isFinishing());
        tap(store.findViewById(R.id.mImgBack));
        assertTrue(store.isFinishing());
    }

    @Test
    public void packImagesOpenTheCarouselAtTheTappedImage() {
        Activity home = AppStart.launch();
        idle();
        int[] frames = {R.id.mFrameSticker, R.id.mFrameStatus, R.id.mFrameTattoo};
        Class<?>[] screens = {DetailStickerActivity.class, DetailStatusActivity.class, DetailTattooActivity.class};
        // Each expected grid size is the detail list DataUtils builds for the key that row 1
        // sends: cute, love and animal.
        int[] sizes = {DataUtils.addDetailSticker("cute").size(), DataUtils.addDetailStatus("love").size(),
                DataUtils.addDetailTattoo("animal").size()};
        for (int i = 0; i < frames.length; i++) {
            tap(row(list(home, frames[i]), 1).findViewById(R.id.mImgCover));
            Activity detail = start(screens[i].asSubclass(Activity.class), next(home, screens[i]));
            RecyclerView grid = detail.findViewById(R.id.mRecycleView);
            assertEquals(sizes[i], grid.getAdapter().getItemCount());
            tap(row(grid, 3));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof DialogDetail && dialog.isShowing());
            RecyclerView picker = dialog.findViewById(R.id.item_picker);
            assertEquals(sizes[i], picker.getAdapter().getItemCount());
            // Tapping grid row 3 must open the carousel already centred on adapter position 3.
            assertEquals(3, centred(picker));
            tap(dialog.findViewById(R.id.mImgCancel));
            assertFalse(dialog.isShowing());
        }
    }

    /** Native graphics, so bytes that are no image decode to nothing, as on a phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeNeedsAConnectionMarksThePackAndApplyOpensTheGalleryInItsMode() throws Exception {
        Activity home = AppStart.launch();
        idle();
        int[] frames = {R.id.mFrameSticker, R.id.mFrameStatus, R.id.mFrameTattoo, R.id.mFramePoster, R.id.mFrameTemplate};
        // Same rows as HomeListsTest. Poster row 9 is id 10 and template row 2 is id 3, which
        // gives the "10" and "3" expected below.
        int[] rows = {1, 1, 1, 9, 2};
        Class<?>[] screens = {DetailStickerActivity.class, DetailStatusActivity.class, DetailTattooActivity.class,
                DetailPosterActivity.class, DetailTemplateActivity.class};
        String[] modes = {"toSticker", "toStatus", "tattoo", "toPoster", "detailTemplate"};
        String[] extraNames = {"detail", "detail", "keyTattoo", "idPoster", "idTemplate"};
        String[] extras = {"toSticker", "toStatus", "animal", "10", "3"};
        // The covers the packs show; the template's is a catalogue file.
        String[] covers = {DataUtils.addThumbStickers().get(1).getThumb(), DataUtils.addThumbStatus().get(1).getThumb(),
                DataUtils.addThumbTattoo().get(1).getThumb(), DataUtils.addThumbPoster().get(9).getThumb(), null};
        // The path is relative, so the test must run from the project directory.
        byte[] png = Files.readAllBytes(Paths.get("stubs/catalogue/template_1.png"));
        for (int i = 0; i < frames.length; i++) {
            tap(row(list(home, frames[i]), rows[i]).findViewById(R.id.mTvDownload));
            Activity detail = start(screens[i].asSubclass(Activity.class), next(home, screens[i]));
            TextView apply = detail.findViewById(R.id.mTvApply);
            assertEquals("Free", apply.getText().toString());

            // Offline, Free shows the connection toast. After 2 s of looper time the label is
            // still Free.
            connected(false);
            tap(apply);
            assertEquals(detail.getString(R.string.check_connect_internet), ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Free", apply.getText().toString());

            connected(true);
            if (covers[i] != null) {
                // A cover that does not come as an image leaves the pack Free.
                LocalUrls.serve(covers[i], new byte[0]);
                tap(apply);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertEquals("Free", apply.getText().toString());
                LocalUrls.serve(covers[i], png);
            }
            // With a connection and a cover that decodes, the label turns to Apply within 2 s. A
            // further tap opens the gallery.
            tap(apply);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Apply", apply.getText().toString());
            tap(apply);
            Intent gallery = next(detail, GalleryActivity.class);
            assertEquals(modes[i], gallery.getStringExtra("detail"));
            // String.valueOf compares each extra as text, whatever type it was stored as.
            assertEquals(extras[i], String.valueOf(gallery.getExtras().get(extraNames[i])));
        }

        // A new home screen lists the marked packs, and those before them, as Apply.
        Activity again = start(MainActivity.class, new Intent(home, MainActivity.class));
        // Entry i is how many leading rows read Apply. Stickers marked row 1, so rows 0 and 1 read
        // Apply; posters marked row 9, so all 10 read Apply; templates marked row 2, so rows 0 to
        // 2 read Apply.
        int[] applied = {2, 2, 2, 10, 3};
        for (int i = 0; i < frames.length; i++) {
            RecyclerView packs = list(again, frames[i]);
            for (int position = 0; position < packs.getAdapter().getItemCount(); position++) {
                assertEquals(position < applied[i] ? "Apply" : "Free", text(row(packs, position), R.id.mTvDownload));
            }
        }
    }
}
