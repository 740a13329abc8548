/*
 * Checks the collage frame engine under Robolectric with native graphics, so views draw real
 * pixels that the tests read back. The helpers write one-colour PNGs into the app cache, wrap them
 * in a two-slot template, and render a layout onto a black bitmap, so any uncovered pixel reads as
 * Color.BLACK. The tests check that the loaded frames tile the unit square, and that catalogue
 * template ids stay within the frames of their photo count. They also check that setSpace re-lays
 * the existing slot views without new drawables, and that each colour filter leaves a photo
 * unchanged only at its neutral value.
 */
package candy.sweet.easy.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import candy.sweet.easy.photo.collage.containner.frame.FramePhotoLayout;
import candy.sweet.easy.photo.collage.containner.model.TemplateItem;
import candy.sweet.easy.photo.collage.containner.template.PhotoItem;
import candy.sweet.easy.photo.collage.utils.frame.FrameImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** The rules the collage jobs rest on: the frames, the spacing geometry and the colour neutral points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEngineTest {

    /** Writes a PNG of one colour and returns its path. */
    static String photo(String name, int color) throws IOException {
        // PNG is lossless and the bitmap is ARGB_8888, so every pixel read back from this photo
        // later keeps exactly the erased colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file is named after the argument in the cache dir, so calling twice with one name
        // overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Two slots side by side holding the given photos. */
    private static List<PhotoItem> twoSlots(String left, String right) {
        // Bounds are fractions of the frame: a spans x 0..0.5 and b spans 0.5..1, both over the
        // full height.
        PhotoItem a = new PhotoItem(0f, 0f, 0.5f, 1f), b = new PhotoItem(0.5f, 0f, 1f, 1f);
        a.imagePath = left;
        b.imagePath = right;
        return Arrays.asList(a, b);
    }

    /**
     * Measuring with EXACTLY specs and then calling layout gives the children their positions
     * before the draw; without this the children would have no size and nothing would be drawn.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A black background makes margins and gaps read as Color.BLACK in the pixel checks.
        bitmap.eraseColor(Color.BLACK);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void everyPhotoCountUpToTwentyHasFramesThatTileTheSquare() {
        List<TemplateItem> frames = new ArrayList<>(FrameImageUtils.loadFrameImages(RuntimeEnvironment.getApplication()));
        for (int count = 1; count <= 20; count++) {
            int found = 0;
            for (TemplateItem frame : frames) {
                // Frames with any other photo count are skipped, so found counts only the frames
                // that have count slots.
                if (frame.getPhotoItemList().size() != count) {
                    continue;
                }
                found++;
                float area = 0;
                for (PhotoItem item : frame.getPhotoItemList()) {
                    RectF b = item.bound;
                    // Every slot must lie inside the unit square and have a positive size.
                    assertTrue(b.left >= 0 && b.top >= 0 && b.right <= 1 && b.bottom <= 1 && b.width() > 0 && b.height() > 0);
                    area += b.width() * b.height();
                }
                // The slot areas must add up to the square's area of 1; the 1e-4 tolerance absorbs
                // float rounding.
                assertEquals(1f, area, 1e-4);
            }
            // A catalogue template's id places it among the frames of its count: five past one photo.
            assertEquals(count == 1 ? 1 : 5, found);
        }
    }

    @Test
    public void everyCatalogueTemplateNamesAFrameOfItsPhotoCount() throws Exception {
        // The path is relative to the working directory, and the templates sit under
        // candy.hotTemplate.
        JSONObject templates = new JSONObject(new String(Files.readAllBytes(new File("stubs/catalogue.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("candy").getJSONObject("hotTemplate");
        List<TemplateItem> frames = new ArrayList<>(FrameImageUtils.loadFrameImages(RuntimeEnvironment.getApplication()));
        for (Iterator<String> keys = templates.keys(); keys.hasNext(); ) {
            JSONObject template = templates.getJSONObject(keys.next());
            int found = 0;
            for (TemplateItem frame : frames) {
                // A frame matches when it has count + 1 photos. For example, a template with count
                // 2 counts the frames with three slots, so if there are five of those, ids 1 to 5
                // pass.
                found += frame.getPhotoItemList().size() == template.getInt("count") + 1 ? 1 : 0;
            }
            // The collage applies the template as frame id - 1 among the frames of its photo count.
            assertTrue(template.getInt("id") <= found);
        }
    }

    @Test
    public void setSpaceMovesTheSlotsWithoutDecodingAgain() throws IOException {
        // The rgb test below expects the values 100, 100, 100 to leave the photo's colour
        // unchanged, so the pixel checks here see the plain red and blue.
        FramePhotoLayout layout = new FramePhotoLayout(RuntimeEnvironment.getApplication(),
                twoSlots(photo("red", Color.RED), photo("blue", Color.BLUE)), 100, 100, 100, false);
        // This builds a 200x100 frame with space 10 and corner 0. The left slot is half of 200 and
        // all of 100: its width is 100 - 10 - 5 = 85 and its height is 100 - 2*10 = 80.
        layout.build(200, 100, 1f, 10, 0);
        View left = layout.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
        // 10 at the frame's edges, half of it on each side where the slots meet: every gap is 10.
        assertEquals(Arrays.asList(10, 10, 85, 80), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        // Pixel 50,50 lies inside the left slot. Pixel 100,50 lies in the 10-wide gap at 95..105,
        // and pixel 5,50 lies in the 10-wide outer margin.
        Bitmap pixels = draw(layout, 200, 100);
        assertEquals(Color.RED, pixels.getPixel(50, 50));
        assertEquals(Color.BLACK, pixels.getPixel(100, 50));
        assertEquals(Color.BLUE, pixels.getPixel(150, 50));
        assertEquals(Color.BLACK, pixels.getPixel(5, 50));

        // The drawable is kept so the test can prove that setSpace reuses the decoded photo rather
        // than loading it again.
        Object photo = ((android.widget.ImageView) left).getDrawable();
        // Space 20 gives a margin of 20 and a width of 100 - 20 - 10 = 70 and a height of 100 - 40
        // = 60. The second argument, 30, is the corner that rounds off pixel 22,22 below.
        layout.setSpace(20, 30);
        assertSame(left, layout.getChildAt(0));
        assertSame(photo, ((android.widget.ImageView) left).getDrawable());
        params = (RelativeLayout.LayoutParams) left.getLayoutParams();
        assertEquals(Arrays.asList(20, 20, 70, 60), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        pixels = draw(layout, 200, 100);
        // The gap is now 90..110, so pixel 95 falls in the gap and pixel 115 falls inside the
        // right slot.
        assertEquals(Color.BLACK, pixels.getPixel(95, 50));
        assertEquals(Color.BLUE, pixels.getPixel(115, 50));
        // The corner is rounded off, the middle of the slot's edge is not.
        assertEquals(Color.BLACK, pixels.getPixel(22, 22));
        assertEquals(Color.RED, pixels.getPixel(22, 50));
    }

    @Test
    public void rgbAndAdjustChangeNothingAtTheirNeutralPointsOnly() throws IOException {
        // Mid-range channels let a filter shift the colour up or down and still change it.
        int color = Color.rgb(150, 90, 60);
        List<PhotoItem> items = twoSlots(photo("a", color), photo("b", color));
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The three 100s must return the colour exactly, and lowering them to 30, 20, 20 must
        // change it.
        assertEquals(color, draw(build(new FramePhotoLayout(context, items, 100, 100, 100, true)), 200, 100).getPixel(50, 50));
        assertNotEquals(color, draw(build(new FramePhotoLayout(context, items, 30, 20, 20, true)), 200, 100).getPixel(50, 50));
        String[] names = {"brightness", "contrast", "saturation", "sharpness", "faint"};
        // These are parallel arrays indexed by name. neutral holds the value each filter must
        // treat as no change, and moved holds a value that must change the pixel.
        int[] neutral = {500, 50, 256, 0, 0};
        int[] moved = {900, 90, 0, 512, 100};
        for (int i = 0; i < names.length; i++) {
            int at = draw(build(new FramePhotoLayout(context, items, neutral[i], true, names[i])), 200, 100).getPixel(50, 50);
            assertEquals(names[i], color, at);
            // Sharpness gets only the neutral check; the photos are one flat colour.
            if (!names[i].equals("sharpness")) {
                int off = draw(build(new FramePhotoLayout(context, items, moved[i], true, names[i])), 200, 100).getPixel(50, 50);
                assertNotEquals(names[i], color, off);
            }
        }
    }

    /**
     * Zero space and zero corner make pixel 50,50 land inside the left slot.
     */
    private static FramePhotoLayout build(FramePhotoLayout layout) {
        layout.build(200, 100, 1f, 0, 0);
        return layout;
    }
}
