/*
 * Immutable pair of a font's display name and its file path, both set once in the constructor.
 */
package candy.sweet.easy.photo.collage.containner.model;

public class FontItem {
    private String mFontName;
    private String mFontPath;

    public FontItem(String fontName, String fontPath) {
        mFontName = fontName;
        mFontPath = fontPath;
    }

    public String getFontName() {
        return mFontName;
    }

    public String getFontPath() {
        return mFontPath;
    }
}
