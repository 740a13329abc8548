/*
 * Shared fixtures for the edit tests: a known photo on disk, taps that get past ClickUtil's
 * interval, waits that run the main looper while other threads work, and colour checks with a
 * small tolerance. photo writes a bitmap of four coloured quarters, or one colour, to photo.png in
 * the app's files folder. Tests keep a copy of its bytes, and saved waits for those bytes to
 * change. at and assertColor read and compare pixels by fraction of the picture.
 */
package candy.sweet.easy.photo.edit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the edit and done tests share: a picked photo, taps, waiting, and reading pixels. */
public final class EditTesting {
    /**
     * The four quarter colours, packed as ARGB. Each channel is 200 or 50, so the quarters stay
     * clearly apart even after scaling or greying.
     */
    public static final int TL = 0xFFC83232, TR = 0xFF32C832, BL = 0xFF3232C8, BR = 0xFFC8C832;

    private EditTesting() {
    }

    /**
     * Quality 100 is passed, and PNG is lossless, so the bytes decode back to the same pixels.
     */
    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A w x h photo in four coloured quarters (one colour when solid is set), as the gallery hands it over. */
    public static File photo(int w, int h, Integer solid) throws Exception {
        // Pixels are set one at a time; x < w/2 picks the left half and y < h/2 the top half, so
        // on 60 x 40 TL covers x 0 to 29 and y 0 to 19.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                b.setPixel(x, y, solid != null ? solid : x < w / 2 ? (y < h / 2 ? TL : BL) : (y < h / 2 ? TR : BR));
            }
        }
        // Every call writes the same file name, so a new photo replaces the previous one,
        // including a test's earlier photo.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Files.write(f.toPath(), png(b));
        return f;
    }

    public static File photo() throws Exception {
        return photo(60, 40, null);
    }

    public static void waitFor(BooleanSupplier done) {
        // At most 1000 rounds of 10 ms of looper time plus a 10 ms real sleep each, roughly 10
        // seconds, then the test fails.
        for (int i = 0; i < 1000; i++) {
            // The main looper is advanced first so posted results are delivered before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads, such as decoding and saving, time to make
            // progress, since looper time alone does not move them.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition never held.
        fail("timed out");
    }

    /** A tap, once ClickUtil's double-tap interval is over. */
    public static void tap(View view) {
        // 600 ms of looper time before each tap keeps ClickUtil from treating it as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // performClick returns false when the view has no click listener, so a tap on the wrong
        // view fails here.
        assertTrue(view.performClick());
        // Runs whatever the click posted at the current time, but nothing scheduled for later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the file to change and the saving dialog to close, and reads the file. */
    public static Bitmap saved(File file, byte[] before) {
        waitFor(() -> {
            try {
                // The write counts as done only once the bytes differ from the earlier copy and
                // the latest dialog is no longer showing.
                return !Arrays.equals(Files.readAllBytes(file.toPath()), before)
                        && !ShadowDialog.getLatestDialog().isShowing();
            } catch (Exception e) {
                // Any exception, whether from reading the file or from checking the dialog, just
                // means not yet, and the loop tries again.
                return false;
            }
        });
        // The bytes are read again and decoded from the path, so the result is the finished file.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    public static int at(Bitmap b, float fx, float fy) {
        // Fractions are truncated to whole pixels: on 60 x 40, at(b, 0.25f, 0.25f) reads (15, 10)
        // in TL, and 0.75f reads (45, 30) in BR.
        return b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
    }

    public static void assertColor(int expected, int actual) {
        // Each of red, green, blue and alpha may differ by at most 2; on failure the message shows
        // both colours in hex.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 2
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2
                        && Math.abs(Color.alpha(expected) - Color.alpha(actual)) <= 2);
    }
}
