/*
 * Checks, under Robolectric with the test application as context, the font list that
 * TextUtils.loadFonts builds and how TextUtils.loadTypeface resolves a path. The first test reads
 * every entry's name in order, checks the paths of two entries and loads one of them. The second
 * test covers a null path.
 */
package candy.sweet.easy.photo.collage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import candy.sweet.easy.photo.collage.containner.model.FontItem;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsTest {

    @Test
    public void defaultFontComesFirstThenTheAssetFonts() {
        Context context = RuntimeEnvironment.getApplication();
        List<FontItem> fonts = TextUtils.loadFonts(context);
        List<String> names = new ArrayList<>();
        for (FontItem font : fonts) {
            names.add(font.getFontName());
        }
        assertEquals(Arrays.asList("Default Font", "Light", "Mono", "Serif"), names);
        // The default entry carries no path, and loadTypeface answers a null path with
        // Typeface.DEFAULT, as the second test shows.
        assertNull(fonts.get(0).getFontPath());
        assertEquals("fonts/Mono.ttf", fonts.get(2).getFontPath());
        assertNotNull(TextUtils.loadTypeface(context, fonts.get(2).getFontPath()));
    }

    @Test
    public void noPathGivesTheDefaultTypeface() {
        assertSame(Typeface.DEFAULT, TextUtils.loadTypeface(RuntimeEnvironment.getApplication(), null));
    }
}
