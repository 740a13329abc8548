package candy.sweet.easy.photo.collage.utils;

import android.content.Context;
import android.graphics.Typeface;

import candy.sweet.easy.photo.collage.containner.model.FontItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts the text tools offer: the default typeface, then every font file in assets/fonts,
 * named after its file.
 */
public class TextUtils {
    private static final String FONT_FOLDER = "fonts";

    /**
     * The first item is "Default Font" with no path; the others are sorted by file name.
     */
    public static List<FontItem> loadFonts(Context context) {
        List<FontItem> list = new ArrayList<>();
        list.add(new FontItem("Default Font", null));
        try {
            String[] files = context.getAssets().list(FONT_FOLDER);
            Arrays.sort(files);
            for (String file : files) {
                int dot = file.lastIndexOf('.');
                list.add(new FontItem(dot > 0 ? file.substring(0, dot) : file, FONT_FOLDER + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A null path (the default font, or no font picked yet) gives Typeface.DEFAULT.
     */
    public static Typeface loadTypeface(Context context, String path) {
        if (path == null) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}
