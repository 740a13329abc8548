/*
 * Tests MainActivity's home lists under Robolectric. It checks row counts, first titles and
 * Free/Apply labels for each section, and follows live updates written to the Firebase database
 * under "candy". It also checks the extras each tap puts on the started intent, and that a
 * destroyed home ignores later updates. Each test reaches the home screen through AppStart.launch,
 * and idle drains the main looper after each step. The package-private static helpers are reused
 * by StoreTest, and the @Before grant runs ahead of every test.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailfilter.DetailStatusActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailposter.DetailPosterActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailsticker.DetailStickerActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailtattoo.DetailTattooActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailtemplate.DetailTemplateActivity;

/** The home lists: what MainActivity shows from the catalogue and DataUtils, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /**
     * Granted before each test, so every launched screen already holds both storage permissions.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task posted within that span.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps as a user does, past the double-tap guard's interval (and any last tap of an earlier test). */
    static void tap(View view) {
        // Moves main-looper time forward a second per turn until ClickUtil stops reporting the
        // lock. One more second then passes before the click.
        while (ClickUtil.isLocked()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when the view has a click listener, so tapping a view
        // with no handler fails here.
        assertTrue(view.performClick());
        idle();
    }

    static RecyclerView list(Activity activity, int frame) {
        // Every section's list has the same id, mRecycleView, so the search starts from the
        // section's frame. Searching the whole activity would return the first match only.
        return activity.findViewById(frame).findViewById(R.id.mRecycleView);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition yields null for a position that has no bound holder,
        // which makes this line throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Each call takes the next intent off that activity's queue of started intents, so two
        // taps need two calls.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible. idle then runs what
        // those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Changes the catalogue as the console would: fields and values in turn. */
    private static void updateCatalogue(String list, String key, Object... fields) {
        Map<String, Object> values = new HashMap<>();
        // Arguments are read as name/value pairs: ("title", "Deep Blue") becomes {title=Deep
        // Blue}. An odd count throws at fields[i + 1], and a name that is not a String fails the
        // cast.
        for (int i = 0; i < fields.length; i += 2) {
            values.put((String) fields[i], fields[i + 1]);
        }
        // updateChildren changes only the given children under candy/<list>/<key> and leaves the
        // others as they are. idle then lets the listeners deliver.
        FirebaseDatabase.getInstance().getReference().child("candy").child(list).child(key).updateChildren(values);
        idle();
    }

    @Test
    public void homeShowsTheCatalogueAndThePacksAndFollowsCatalogueChanges() {
        Activity home = AppStart.launch();
        idle();
        RecyclerView backgrounds = list(home, R.id.mFrameBackground);
        assertEquals(4, backgrounds.getAdapter().getItemCount());
        assertEquals("Pink Petals", text(row(backgrounds, 0), R.id.mTvTitle));
        RecyclerView filters = list(home, R.id.mFrameFilter);
        assertEquals(4, filters.getAdapter().getItemCount());
        // Filter 0 reads Free and filter 1 reads Apply, because the second filter already counts
        // as downloaded.
        assertEquals("Free", text(row(filters, 0), R.id.mTvDownload));
        assertEquals("Apply", text(row(filters, 1), R.id.mTvDownload));
        // frames, counts and firstTitles are index-aligned. Entry i holds a section's expected
        // size and first title.
        int[] frames = {R.id.mFrameTemplate, R.id.mFrameSticker, R.id.mFrameStatus, R.id.mFramePoster, R.id.mFrameTattoo};
        int[] counts = {4, 3, 3, 10, 2};
        String[] firstTitles = {"Two Friends", "Chic", "Good Luck", "I Love You", "Anchor"};
        for (int i = 0; i < frames.length; i++) {
            RecyclerView packs = list(home, frames[i]);
            assertEquals(counts[i], packs.getAdapter().getItemCount());
            assertEquals(firstTitles[i], text(row(packs, 0), R.id.mTvTitle));
            assertEquals("Free", text(row(packs, 0), R.id.mTvDownload));
            assertEquals(View.VISIBLE, home.findViewById(frames[i]).findViewById(R.id.mRlMore).getVisibility());
        }

        // The background key "Sea" is shown in row 2, so only that row's title is checked after
        // the update.
        updateCatalogue("hotBackground", "Sea", "title", "Deep Blue");
        assertEquals("Deep Blue", text(row(list(home, R.id.mFrameBackground), 2), R.id.mTvTitle));
        // isDownload is stored as the string "true". It turns row 0's label from Free to Apply.
        updateCatalogue("hotFilter", "filter1", "isDownload", "true");
        assertEquals("Apply", text(row(list(home, R.id.mFrameFilter), 0), R.id.mTvDownload));

        tap(home.findViewById(R.id.mBtStore));
        next(home, StoreActivity.class);
    }

    @Test
    public void templatesShowTheFirstFourKeysOfTheCatalogue() {
        Activity home = AppStart.launch();
        idle();
        // Writes a new key, template0, with a full set of fields. The list still holds 4 rows;
        // "Newest" now comes first and "Trio" is in row 3.
        updateCatalogue("hotTemplate", "template0", "id", 6, "isHot", 1, "count", 0, "isDownload", "false",
                "title", "Newest", "thumb", "");
        RecyclerView templates = list(home, R.id.mFrameTemplate);
        assertEquals(4, templates.getAdapter().getItemCount());
        assertEquals("Newest", text(row(templates, 0), R.id.mTvTitle));
        assertEquals("Trio", text(row(templates, 3), R.id.mTvTitle));
    }

    @Test
    public void backgroundOpensTheGalleryWithItsUrlKeyAndId() {
        Activity home = AppStart.launch();
        idle();
        // Row 3 is the "Sun" background with id 10. Its URL must be a file: URL ending in
        // stubs/catalogue/bg_sun.png.
        tap(row(list(home, R.id.mFrameBackground), 3));
        Intent gallery = next(home, GalleryActivity.class);
        assertEquals("toBackground", gallery.getStringExtra("detail"));
        assertEquals("Sun", gallery.getStringExtra("mKey"));
        assertEquals(10, gallery.getIntExtra("mId", 0));
        assertTrue(gallery.getStringExtra("background").matches("file:/.*/stubs/catalogue/bg_sun\\.png"));
    }

    @Test
    public void packsOpenTheirDetailScreenAndMoreOpensTheStoreAtTheirTab() {
        Activity home = AppStart.launch();
        idle();
        // The download label of template row 2 sends a ThumbModel with id 3 under "seri". Poster
        // row 9's cover sends id 10 under "model".
        tap(row(list(home, R.id.mFrameTemplate), 2).findViewById(R.id.mTvDownload));
        Intent template = next(home, DetailTemplateActivity.class);
        assertEquals(3, ((ThumbModel) template.getSerializableExtra("seri")).getId());
        assertEquals("Free", template.getStringExtra("text"));
        tap(row(list(home, R.id.mFramePoster), 9).findViewById(R.id.mImgCover));
        Intent poster = next(home, DetailPosterActivity.class);
        assertEquals(10, ((ThumbModel) poster.getSerializableExtra("model")).getId());
        assertEquals("Free", poster.getStringExtra("download"));

        int[] frames = {R.id.mFrameSticker, R.id.mFrameStatus, R.id.mFrameTattoo};
        Class<?>[] screens = {DetailStickerActivity.class, DetailStatusActivity.class, DetailTattooActivity.class};
        String[] keys = {"cute", "love", "animal"};
        for (int i = 0; i < frames.length; i++) {
            // Both the cover and the download label must open the same detail screen with the same
            // key, id and label. Row 1 gives id 2.
            for (int view : new int[]{R.id.mImgCover, R.id.mTvDownload}) {
                tap(row(list(home, frames[i]), 1).findViewById(view));
                Intent detail = next(home, screens[i]);
                assertEquals(keys[i], detail.getStringExtra("key"));
                assertEquals(2, detail.getIntExtra("id", 0));
                assertEquals("Free", detail.getStringExtra("download"));
            }
        }

        int[] lists = {R.id.mFrameTemplate, R.id.mFrameFilter, R.id.mFrameSticker, R.id.mFrameStatus, R.id.mFramePoster, R.id.mFrameTattoo};
        // "More" sends these tab numbers in the "intent" extra. Template and poster share 3, and
        // filter and status share 2; StoreTest shows that 3 opens PosterFragment and 2 opens
        // HotStatusFragment.
        int[] tabs = {3, 2, 1, 2, 3, 4};
        for (int i = 0; i < lists.length; i++) {
            tap(home.findViewById(lists[i]).findViewById(R.id.mTvMore));
            assertEquals(tabs[i], next(home, StoreActivity.class).getIntExtra("intent", 0));
        }
    }

    @Test
    public void aClosedHomeNoLongerFollowsCatalogueChanges() {
        // Builds MainActivity directly, skipping the splash.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        int[] frames = {R.id.mFrameBackground, R.id.mFrameFilter, R.id.mFrameTemplate};
        RecyclerView[] lists = new RecyclerView[frames.length];
        RecyclerView.Adapter<?>[] shown = new RecyclerView.Adapter<?>[frames.length];
        for (int i = 0; i < frames.length; i++) {
            lists[i] = list(controller.get(), frames[i]);
            shown[i] = lists[i].getAdapter();
        }
        // Each adapter is captured before destroy. The check after the three updates is by
        // identity: each list must still hold the very same adapter object.
        controller.pause().stop().destroy();
        updateCatalogue("hotBackground", "Sea", "title", "Deep Blue");
        updateCatalogue("hotFilter", "filter1", "isDownload", "true");
        updateCatalogue("hotTemplate", "template1", "title", "Newest");
        for (int i = 0; i < frames.length; i++) {
            assertSame(shown[i], lists[i].getAdapter());
        }
    }
}
