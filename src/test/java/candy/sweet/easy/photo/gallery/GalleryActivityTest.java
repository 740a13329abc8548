/*
 * Exercises GalleryActivity in each launch mode, which its "detail" or "result" extra picks, over
 * photos written through FakeMediaStore. setUp installs the fake store and makes AsyncTask bodies
 * run inline, so listings are ready when open() returns; one test swaps in a queue to choose when
 * loads run. The helpers build launch intents, open activities and idle the main looper, scroll
 * the lists to reach holders, tap grid cells and check the next started intent.
 * ListGalleryActivityTest reuses the public ones. Grid position 0 is always a day header, so
 * photos start at position 1.
 */
package candy.sweet.easy.photo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.collage.CollageActivity;
import candy.sweet.easy.photo.crop.CropActivity;
import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.edit.EditActivity;
import candy.sweet.easy.photo.poster.PosterActivity;
import cut.out.cutcut.photoeditor.photo.editor.MainActivity;

/**
 * The gallery in each mode its callers start it in, over photos the test made and a media store
 * the test plays (FakeMediaStore).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() {
        FakeMediaStore.install();
        // Runnable::run executes each AsyncTask body at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        // This idles through 100 ms of looper time, not just the tasks due now, so work posted
        // with a short delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets a tap through the double-tap guards, whatever earlier tests left in them. */
    public static void unlock() {
        // The non-short-circuit | calls both guards on every pass. With ||, isLockedGallery would
        // be skipped whenever isLocked returns true.
        while (ClickUtil.isLocked() | ClickUtil.isLockedGallery()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        // The extra 1100 ms moves the clock past the check the loop's last calls just made, so the
        // next real tap is not refused.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    }

    public static long time(int year, int month, int day, int minute) {
        // This is local time at 10:minute on the given day, with a zero-based month as Calendar
        // uses. For example, time(2021, APRIL, 5, 30) is 5 April 2021 at 10:30.
        return new GregorianCalendar(year, month, day, 10, minute).getTimeInMillis();
    }

    /** n photos of one day in the album Camera, newest first: photo i sits at grid position i + 1. */
    static File[] photos(int n) throws Exception {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            // Minute 30 - i makes each later index older, so p0 is newest and comes first under
            // the single day header. With n = 3, for example, p0, p1 and p2 are at 10:30, 10:29
            // and 10:28, and sit at positions 1, 2 and 3.
            files[i] = FakeMediaStore.photo("Camera", "p" + i + ".png", time(2021, Calendar.APRIL, 5, 30 - i));
        }
        return files;
    }

    static Intent mode(String detail) {
        // mode(null) gives the launch without a mode, as used in
        // withoutAModeTenPhotosAtMostArePicked.
        return new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("detail", detail);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent lets Robolectric build a default launch intent for the class.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button on the home screen and opens the screen it starts. */
    static GalleryActivity fromHome(int button) {
        // Both storage permissions are granted before the home screen is built, so its buttons
        // start the gallery in the checks below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        return open(GalleryActivity.class, next);
    }

    static RecyclerView.ViewHolder holder(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // RecyclerView binds holders only around the visible range. Scrolling and idling first
        // makes findViewHolderForAdapterPosition return a holder rather than null for far
        // positions.
        view.scrollToPosition(position);
        idle();
        return view.findViewHolderForAdapterPosition(position);
    }

    public static void tap(Activity gallery, int position) {
        // The click goes to the image view inside the cell, and the idle afterwards runs whatever
        // the click posted.
        holder(gallery, R.id.photo_list, position).itemView.findViewById(R.id.im_item_image).performClick();
        idle();
    }

    static Object item(Activity gallery, int position) {
        // Returns the adapter item at a position: a HeaderFile for a day header or a File for a
        // photo, as the listing test asserts.
        return ((GalleryAdapter) ((RecyclerView) gallery.findViewById(R.id.photo_list)).getAdapter()).getItem(position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Intent next(Activity activity, Class<?> type) {
        // This pops the next started intent and fails unless it targets the given class. It
        // returns the intent so callers can check its extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void cutOutButtonOpensTheGalleryAndATapOpensTheCutOutScreen() throws Exception {
        File[] files = photos(2);
        // Grid position 2 is files[1], because position 0 is the day header.
        GalleryActivity gallery = fromHome(cut.out.cutcut.photoeditor.photo.editor.R.id.mBtCutOut);
        assertEquals(View.GONE, gallery.findViewById(R.id.mLnDetail).getVisibility());
        tap(gallery, 2);
        assertEquals(files[1].getPath(), next(gallery, CutOutActivity.class).getStringExtra("toCut"));
        // The gallery stays open under the cut-out screen; only the "gallery" mode below finishes.
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void editButtonOpensTheGalleryAndATapOpensTheEditScreen() throws Exception {
        File[] files = photos(1);
        GalleryActivity gallery = fromHome(cut.out.cutcut.photoeditor.photo.editor.R.id.mBtEdit);
        tap(gallery, 1);
        assertEquals(files[0].getPath(), next(gallery, EditActivity.class).getStringExtra("editMain"));
    }

    @Test
    public void collageButtonCollectsPicksInTheStripAndOkOpensTheCollage() throws Exception {
        File[] files = photos(3);
        GalleryActivity gallery = fromHome(cut.out.cutcut.photoeditor.photo.editor.R.id.mBtCollage);
        // OK with nothing picked shows the please toast and starts nothing.
        gallery.findViewById(R.id.mTvOK).performClick();
        assertEquals(gallery.getString(R.string.please), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        tap(gallery, 1);
        tap(gallery, 2);
        tap(gallery, 3);
        // Tapping position 2 a second time drops p1, leaving p0 and p2 picked, so the counter
        // reads (2).
        tap(gallery, 2);
        assertEquals("(2)", text(gallery, R.id.mTvNum));
        // Cancel on strip entry 0 removes p0, the first pick, so files[2] alone reaches the
        // collage.
        holder(gallery, R.id.mRecycleView, 0).itemView.findViewById(R.id.mImgCancel).performClick();
        assertEquals("(1)", text(gallery, R.id.mTvNum));
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.mRecycleView)).getAdapter().getItemCount());

        gallery.findViewById(R.id.mTvOK).performClick();
        assertEquals(Arrays.asList(files[2].getPath()), next(gallery, CollageActivity.class).getStringArrayListExtra("list_url"));
    }

    @Test
    public void withoutAModeTenPhotosAtMostArePicked() throws Exception {
        // Eleven photos allow eleven taps. The eleventh is refused with the photo_10 toast, and
        // the counter stays at 10.
        photos(11);
        GalleryActivity gallery = open(GalleryActivity.class, mode(null));
        for (int i = 1; i <= 11; i++) {
            tap(gallery, i);
        }
        assertEquals("(10)", text(gallery, R.id.mTvNum));
        assertEquals(gallery.getString(R.string.photo_10), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singlePickModesHideTheStripAndHandTheTappedPhotoOn() throws Exception {
        String path = photos(1)[0].getPath();
        // Each row gives the mode, the activity it must start, and the extra that must carry the
        // tapped path.
        Object[][] modes = {
                {"toBackground", CutOutActivity.class, "toCut"},
                {"toSticker", EditActivity.class, "editMain"},
                {"toStatus", EditActivity.class, "editMain"},
                {"tattoo", EditActivity.class, "editMain"},
                {"toPoster", PosterActivity.class, "url"},
                {"gallery", ListGalleryActivity.class, "gallery"},
        };
        for (Object[] each : modes) {
            // Every launch carries the extras of all modes, so each case below can check that its
            // mode forwards the ones it needs.
            Intent intent = mode((String) each[0]).putExtra("background", "bg").putExtra("mKey", "Love")
                    .putExtra("mId", 2).putExtra("keyTattoo", "anchor").putExtra("idPoster", 3);
            GalleryActivity gallery = open(GalleryActivity.class, intent);
            // each[0] + "" makes the mode name the assertion message, so a failure names its row.
            assertEquals(each[0] + "", View.GONE, gallery.findViewById(R.id.mLnDetail).getVisibility());
            tap(gallery, 1);
            Intent next = next(gallery, (Class<?>) each[1]);
            assertEquals(each[0] + "", path, next.getStringExtra((String) each[2]));
            switch ((String) each[0]) {
                case "toBackground":
                    assertEquals("bg", next.getStringExtra("background"));
                    assertEquals("Love", next.getStringExtra("mKey"));
                    assertEquals(2, next.getIntExtra("mId", 0));
                    break;
                case "tattoo":
                    assertEquals("tattoo", next.getStringExtra("toSticker"));
                    assertEquals("anchor", next.getStringExtra("keyTattoo"));
                    break;
                case "toPoster":
                    assertEquals(3, next.getIntExtra("id", 0));
                    break;
                case "gallery":
                    // The viewer gets the tapped position, 1, as "posi", and this mode finishes
                    // the gallery.
                    assertEquals(1, next.getIntExtra("posi", 0));
                    assertTrue(gallery.isFinishing());
                    break;
                default:
                    // toSticker and toStatus pass their own mode name on under the "toSticker"
                    // key.
                    assertEquals(each[0], next.getStringExtra("toSticker"));
            }
        }
    }

    @Test
    public void detailModeOpensTheCollageWithTheTappedPhotoAlone() throws Exception {
        File[] files = photos(2);
        GalleryActivity gallery = open(GalleryActivity.class, mode("detail"));
        tap(gallery, 1);
        assertEquals(Arrays.asList(files[0].getPath()), next(gallery, CollageActivity.class).getStringArrayListExtra("list_url"));
        // The second tap again opens the collage with one photo, so a tap in this mode does not
        // add to earlier picks.
        tap(gallery, 2);
        assertEquals(Arrays.asList(files[1].getPath()), next(gallery, CollageActivity.class).getStringArrayListExtra("list_url"));
    }

    @Test
    public void importReturnsThePickToTheCropScreen() throws Exception {
        File[] files = photos(1);
        GalleryActivity gallery = open(GalleryActivity.class, mode("toImport"));
        assertEquals(View.GONE, gallery.findViewById(R.id.mLnDetail).getVisibility());
        tap(gallery, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(files[0].getPath(), shadowOf(gallery).getResultIntent().getStringExtra("import"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void collageAddingPhotosGetsThePicksBack() throws Exception {
        File[] files = photos(2);
        GalleryActivity gallery = open(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("result", "result"));
        // Picks are made against grid order, and the returned list keeps pick order: files[1],
        // then files[0].
        tap(gallery, 2);
        tap(gallery, 1);
        gallery.findViewById(R.id.mTvOK).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(new ArrayList<>(Arrays.asList(files[1].getPath(), files[0].getPath())),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("url"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void templateTakesItsCountPlusOnePhotosAndOkOpensTheTemplateCollage() throws Exception {
        int[] toasts = {R.string.photo_1, R.string.photo_2, R.string.photo_3};
        File[] files = photos(4);
        // Each pass allows count + 1 photos and makes count + 2 taps, so the last tap is refused.
        // For count 1, positions 1 to 3 are tapped, files[0] and files[1] are kept, the counter
        // reads (2), and the toast is photo_2.
        for (int count = 0; count <= 2; count++) {
            Intent intent = mode("detailTemplate").putExtra("url", "thumb").putExtra("count", count)
                    .putExtra("idTemplate", 7).putExtra("key", "Love").putExtra("thumb", "thumb");
            GalleryActivity gallery = open(GalleryActivity.class, intent);
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.mLnDetail).getVisibility());
            for (int i = 1; i <= count + 2; i++) {
                tap(gallery, i);
            }
            assertEquals("(" + (count + 1) + ")", text(gallery, R.id.mTvNum));
            assertEquals(gallery.getString(toasts[count]), ShadowToast.getTextOfLatestToast());
            gallery.findViewById(R.id.mTvOK).performClick();
            Intent collage = next(gallery, CollageActivity.class);
            // The lists are compared as strings because list_url holds paths while files holds
            // File objects, and a File's toString is its path.
            assertEquals(Arrays.asList(files).subList(0, count + 1).toString(), collage.getStringArrayListExtra("list_url").toString());
            assertEquals("detailTemplate", collage.getStringExtra("detail"));
            assertEquals(count, collage.getIntExtra("count", -1));
            assertEquals(7, collage.getIntExtra("idTemplate", 0));
            assertEquals("Love", collage.getStringExtra("key"));
            assertEquals("thumb", collage.getStringExtra("thumb"));
        }
    }

    @Test
    public void photosAreListedNewestFirstUnderAHeaderPerCalendarDay() throws Exception {
        // The expected 7 items are three headers plus four photos. Photos from different albums
        // share the 5 April header, with c (minute 1) ahead of b, and the .JPG and .jpeg files are
        // listed. e.txt is left out; had it been listed, its 4 March day would add a fourth
        // header.
        File today = FakeMediaStore.photo("Camera", "a.JPG", System.currentTimeMillis());
        File april = FakeMediaStore.photo("Camera", "b.jpeg", time(2021, Calendar.APRIL, 5, 0));
        File april2 = FakeMediaStore.photo("Download", "c.png", time(2021, Calendar.APRIL, 5, 1));
        File march = FakeMediaStore.photo("Camera", "d.png", time(2021, Calendar.MARCH, 5, 0));
        FakeMediaStore.photo("Camera", "e.txt", time(2021, Calendar.MARCH, 4, 0));
        GalleryActivity gallery = open(GalleryActivity.class, mode("editMain"));
        RecyclerView grid = gallery.findViewById(R.id.photo_list);
        assertEquals(7, grid.getAdapter().getItemCount());
        Object[] expected = {null, today, null, april2, april, null, march};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("item " + i, expected[i] == null ? HeaderFile.class : File.class, item(gallery, i).getClass());
            if (expected[i] != null) {
                assertEquals(expected[i], item(gallery, i));
            }
        }
        // The header for the current day reads Today, and other days read in dd MMM yyyy form.
        assertEquals("Today", ((TextView) holder(gallery, R.id.photo_list, 0).itemView).getText().toString());
        assertEquals("05 Apr 2021", ((TextView) holder(gallery, R.id.photo_list, 2).itemView).getText().toString());
        assertEquals("05 Mar 2021", ((TextView) holder(gallery, R.id.photo_list, 5).itemView).getText().toString());
    }

    @Test
    public void albumsAreListedNewestFirstAndBackFromAnAlbumReturnsToThem() throws Exception {
        FakeMediaStore.photo("Old", "o.png", time(2019, Calendar.MAY, 1, 0));
        File newest = FakeMediaStore.photo("New", "n.png", time(2022, Calendar.JUNE, 2, 0));
        FakeMediaStore.photo("Mid", "m1.JPG", time(2020, Calendar.JULY, 3, 0));
        FakeMediaStore.photo("Mid", "m2.png", time(2020, Calendar.JUNE, 3, 0));
        GalleryActivity gallery = open(GalleryActivity.class, mode("toCut"));
        // unlock() clears the tap guards so the albums click below is not refused.
        unlock();
        gallery.findViewById(R.id.mRlAlbums).performClick();
        idle();
        GridView albums = gallery.findViewById(R.id.galleryGridView);
        // GridView creates child rows only during layout. Measuring and laying it out at 640 by
        // 2000 creates all three rows, so getChildAt can reach them.
        albums.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 640, 2000);
        assertEquals(3, albums.getAdapter().getCount());
        String[] names = {"New", "Mid", "Old"};
        // Mid's date is left unchecked. New and Old hold one photo each, and those photos' days
        // are shown.
        String[] dates = {"02 Jun 2022", null, "01 May 2019"};
        for (int i = 0; i < 3; i++) {
            ViewGroup row = (ViewGroup) albums.getChildAt(i);
            // In each row, child 1 holds the album name and child 2 its date.
            assertEquals(names[i], ((TextView) row.getChildAt(1)).getText().toString());
            if (dates[i] != null) {
                assertEquals(dates[i], ((TextView) row.getChildAt(2)).getText().toString());
            }
        }

        // Position 1 is Mid. Its two photos fall on different days, so the list holds 2 headers
        // plus 2 photos, 4 items in all.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        idle();
        assertEquals("Mid", text(gallery, R.id.mTvPicture));
        assertEquals(View.GONE, gallery.findViewById(R.id.mLnPhoto).getVisibility());
        RecyclerView album = gallery.findViewById(R.id.photo_list);
        assertEquals(4, album.getAdapter().getItemCount());

        // Back inside an album returns to the album list instead of finishing, and the photo list
        // leaves the view tree.
        gallery.onBackPressed();
        idle();
        assertFalse(gallery.isFinishing());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.mLnPhoto).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.mTvPicture).getVisibility());
        assertNull(gallery.findViewById(R.id.photo_list));

        albums.performItemClick(albums.getChildAt(0), 0, 0);
        idle();
        // New holds one photo, at position 1 under its header.
        tap(gallery, 1);
        assertEquals(newest.getPath(), next(gallery, CutOutActivity.class).getStringExtra("toCut"));

        // The first back leaves the album, and the second finishes the gallery.
        gallery.onBackPressed();
        idle();
        gallery.onBackPressed();
        idle();
        assertTrue(gallery.isFinishing());
    }

    /** Runs the loads queued so far, then what they hand to the main thread. */
    private static void load(List<Runnable> loads) {
        // The loop checks the list on each pass, so a load queued while another runs is also run
        // before idling.
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
        idle();
    }

    @Test
    public void albumsLoadedOverAResumeAreListedOnceAndLeavingWhileLoadingIsSafe() throws Exception {
        // The loads wait their turn, as on a device.
        List<Runnable> loads = new ArrayList<>();
        // This replaces setUp's inline executor. Queued tasks run only when load() runs them.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        FakeMediaStore.photo("Old", "o.png", time(2019, Calendar.MAY, 1, 0));
        FakeMediaStore.photo("New", "n.png", time(2022, Calendar.JUNE, 2, 0));
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, mode("toCut")).setup();
        load(loads);
        unlock();
        controller.get().findViewById(R.id.mRlAlbums).performClick();
        idle();
        // A pause and resume while the albums are shown can start another load. After all loads
        // run, the grid must hold 2 albums, not 4.
        controller.pause().resume();
        load(loads);
        GridView albums = controller.get().findViewById(R.id.galleryGridView);
        assertEquals(2, albums.getAdapter().getCount());
        // Every dialog shown so far must be closed once the loads have run.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        albums.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 640, 2000);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        idle();
        controller.get().onBackPressed();
        idle();
        load(loads);
        controller.pause().resume();
        // Loads queued before destroy run after it in the next call. The test passes as long as
        // none of them throws.
        controller.pause().stop().destroy();
        load(loads);

        // A second activity is destroyed right after setup, so its first loads run only after it
        // is gone.
        controller = Robolectric.buildActivity(GalleryActivity.class, mode("toCut")).setup();
        controller.pause().stop().destroy();
        load(loads);
    }
}
