package candy.sweet.easy.photo.collage.filter;

import android.graphics.drawable.Drawable;

/**
 * One tile of the collage filter list: its title and picture.
 */
public class Filter {
    private String mTitle;
    private Drawable mImg;

    public Filter(String title, Drawable img) {
        mTitle = title;
        mImg = img;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getImg() {
        return mImg;
    }
}
