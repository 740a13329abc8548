/*
 * Tests the history screen that the home screen's history button opens, and the
 * ListGalleryActivity viewer that a tapped picture opens. The history screen lists the files in
 * external storage's CutImage folder under one header per day, newest first. saved() writes
 * three-byte files with a chosen modification time, so the listing checks rely on names and times
 * rather than image content. The viewer's share, edit and delete buttons are driven after
 * GalleryActivityTest.unlock() clears the tap guards. One test queues the background scans to
 * check that scans from both onCreate and onResume list each picture once.
 */
package candy.sweet.easy.photo.gallery;

import static candy.sweet.easy.photo.gallery.GalleryActivityTest.next;
import static candy.sweet.easy.photo.gallery.GalleryActivityTest.open;
import static candy.sweet.easy.photo.gallery.GalleryActivityTest.unlock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import candy.sweet.easy.photo.edit.EditActivity;
import cut.out.cutcut.photoeditor.photo.editor.MainActivity;
import cut.out.cutcut.photoeditor.photo.editor.history.HistoryActivity;
import cut.out.cutcut.photoeditor.photo.editor.history.SelectImageAdapter;

/** My works (the pictures saved in the save folder, by day) and the viewer it opens. */
@RunWith(RobolectricTestRunner.class)
public class ListGalleryActivityTest {

    @Before
    public void setUp() {
        FakeMediaStore.install();
        // AsyncTask bodies run inline unless a test queues them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static File saved(String name, long time) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "CutImage");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The modification time decides each picture's order and day header.
        file.setLastModified(time);
        return file;
    }

    @Test
    public void myWorksListsSavedPicturesByDayAndTheViewerSharesEditsAndDeletes() throws Exception {
        File newest = saved("CutImage_1.png", GalleryActivityTest.time(2021, Calendar.APRIL, 5, 2));
        saved("CutImage_2.png", GalleryActivityTest.time(2021, Calendar.APRIL, 5, 1));
        saved("CutImage_3.png", GalleryActivityTest.time(2021, Calendar.MARCH, 5, 1));
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(cut.out.cutcut.photoeditor.photo.editor.R.id.mBtHistory).performClick();
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                next(home, HistoryActivity.class)).setup();
        // Idling runs the work the scan posted, so the grid is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = controller.get().findViewById(R.id.mRecycleView);
        // The 5 items are a header, two April pictures, a header and one March picture.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("05 Apr 2021", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("05 Mar 2021", ((TextView) grid.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        // Position 1 is the newest picture, CutImage_1.png.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.im_item_image).performClick();
        ListGalleryActivity viewer = open(ListGalleryActivity.class, next(controller.get(), ListGalleryActivity.class));

        unlock();
        viewer.findViewById(R.id.mImgShare).performClick();
        // The chooser is unwrapped directly to the send intent it carries in EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The share URI's authority is the app's package name plus ".provider".
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());

        unlock();
        viewer.findViewById(R.id.mImgEdit).performClick();
        assertEquals(newest.getPath(), next(viewer, EditActivity.class).getStringExtra("editMain"));

        unlock();
        viewer.findViewById(R.id.mImgDelete).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One second of looper time lets the delete's delayed steps run. The file is removed, the
        // loading dialog closes and the viewer finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(newest.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(viewer.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(newest), broadcasts.get(broadcasts.size() - 1).getData());

        // Resuming the history screen scans again. CutImage_2 and CutImage_3 remain, each under
        // its own day header, giving 4 items.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        grid = controller.get().findViewById(R.id.mRecycleView);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    /** What the grid holds, once the queued scans have run: the pictures' names, and "day" for a header. */
    private static List<String> shown(List<Runnable> scans, RecyclerView grid) {
        // Running the queue until it is empty also runs any scan queued while another runs.
        while (!scans.isEmpty()) {
            scans.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        SelectImageAdapter adapter = (SelectImageAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Header entries are not Files, so each one is recorded as "day".
            names.add(adapter.getItem(i) instanceof File ? ((File) adapter.getItem(i)).getName() : "day");
        }
        return names;
    }

    @Test
    public void myWorksListsEachPictureOnceAfterOpeningAndComingBack() throws Exception {
        // The scans that onCreate and onResume start wait their turn, as on a device.
        List<Runnable> scans = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        File deleted = saved("CutImage_1.png", GalleryActivityTest.time(2021, Calendar.APRIL, 5, 2));
        saved("CutImage_2.png", GalleryActivityTest.time(2021, Calendar.APRIL, 5, 1));
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(cut.out.cutcut.photoeditor.photo.editor.R.id.mBtHistory).performClick();
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class,
                next(home, HistoryActivity.class)).setup();
        RecyclerView grid = controller.get().findViewById(R.id.mRecycleView);
        // Both scans, from onCreate and onResume, have run here, yet each picture appears once.
        assertEquals(Arrays.asList("day", "CutImage_1.png", "CutImage_2.png"), shown(scans, grid));
        controller.pause();
        // While the screen is paused, the newest picture is deleted and CutImage_3 is written at
        // minute 3. The scan on resume must list CutImage_3 first and drop CutImage_1.
        assertTrue(deleted.delete());
        saved("CutImage_3.png", GalleryActivityTest.time(2021, Calendar.APRIL, 5, 3));
        controller.resume();
        assertEquals(Arrays.asList("day", "CutImage_3.png", "CutImage_2.png"), shown(scans, grid));
    }

    @Test
    public void deletingAPictureThatIsGoneClosesTheLoadingDialog() {
        // The path names a file that was never written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListGalleryActivity.class)
                .putExtra("gallery", new File(Environment.getExternalStorageDirectory(), "gone.png").getPath());
        ListGalleryActivity viewer = open(ListGalleryActivity.class, intent);
        unlock();
        viewer.findViewById(R.id.mImgDelete).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(loading.isShowing());
        // With nothing deleted, the viewer stays open.
        assertFalse(viewer.isFinishing());
    }
}
