/*
 * Exercises the poster flow under Robolectric with native graphics, so pixels can be read back. A
 * 4x4 PNG is registered for the second poster's thumb URL, and a blue photo is added to the fake
 * media store. The gallery is opened with the extras the poster detail screen sends, a photo is
 * tapped, and the PosterActivity is built from the intent that the gallery started. The test then
 * checks the composed preview, the saved PNG file, the media-scanner broadcast, and that Back
 * finishes the screen.
 */
package candy.sweet.easy.photo.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import candy.sweet.easy.photo.LocalUrls;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.gallery.FakeMediaStore;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import candy.sweet.easy.photo.gallery.R;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import static candy.sweet.easy.photo.gallery.GalleryActivityTest.next;
import static candy.sweet.easy.photo.gallery.GalleryActivityTest.open;
import static candy.sweet.easy.photo.gallery.GalleryActivityTest.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterActivityTest {

    @Test
    public void thePosterIsDrawnOverThePickedPhotoAndSavedThenDone() throws Exception {
        // The fake store is installed before any photo is added or any gallery is opened.
        FakeMediaStore.install();
        // Runs AsyncTask work inline on the calling thread, so loading and saving finish inside
        // the setup or click that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Poster 2: its top half red, the rest clear.
        Bitmap poster = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // With stride 4, the eight values fill rows 0 and 1 across the full width of 4. Rows 2 and
        // 3 keep the zero, fully transparent pixels of a new ARGB_8888 bitmap.
        poster.setPixels(new int[]{Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED}, 0, 4, 0, 0, 4, 2);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Index 1 of the poster list is the pack sent below as idPoster 2. HomeListsTest likewise
        // shows poster row 9 carrying id 10.
        LocalUrls.serve(DataUtils.addThumbPoster().get(1).getThumb(), png.toByteArray());
        File photo = FakeMediaStore.photo("Camera", "p.png", System.currentTimeMillis(), Color.BLUE);

        // As DetailPosterActivity's Apply starts the gallery.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("idPoster", 2).putExtra("detail", "toPoster");
        GalleryActivity gallery = open(GalleryActivity.class, intent);
        tap(gallery, 1);
        PosterActivity screen = open(PosterActivity.class, next(gallery, PosterActivity.class));

        // Pixel (0,0) can only come from the poster's red top. Pixel (0,7) is blue, so the photo
        // shows through the poster's clear lower part. Together they prove the preview is the
        // photo with the poster drawn over it, not either image alone.
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.mImgMain)).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
        assertEquals(Color.BLUE, shown.getPixel(0, 7));

        screen.findViewById(R.id.mTvSave).performClick();
        // The saved path arrives as the "url" extra of the DoneActivity intent. "CutImage" is the
        // save folder that MainActivityTest finds in SessionManager when none has been set.
        File saved = new File(next(screen, DoneActivity.class).getStringExtra("url"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CutImage"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        // Decoding the file checks the same two pixels, so the written PNG must match the preview,
        // not just exist.
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Color.RED, written.getPixel(0, 0));
        assertEquals(Color.BLUE, written.getPixel(0, 7));
        // Only the newest broadcast is checked, so earlier broadcasts from the run do not matter.
        // It must ask the media scanner to index exactly the saved file's path.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(saved.getPath(), broadcasts.get(broadcasts.size() - 1).getData().getPath());

        screen.findViewById(R.id.mImgBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
