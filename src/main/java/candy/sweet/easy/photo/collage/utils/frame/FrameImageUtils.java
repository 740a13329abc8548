package candy.sweet.easy.photo.collage.utils.frame;

import android.content.Context;

import candy.sweet.easy.photo.collage.containner.model.TemplateItem;
import candy.sweet.easy.photo.collage.containner.template.PhotoItem;
import candy.sweet.easy.photo.gallery.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The frames for 1 to MAX_PHOTOS photos, fewest photos first. One photo has one frame; every other
 * count has a grid and a "big top" frame, in that order, which is the order of the layout list.
 */
public class FrameImageUtils {
    /** The gallery gives up to 10 photos and Add up to 10 more. */
    private static final int MAX_PHOTOS = 20;
    /** Asset laid over the photos in template mode. */
    private static final String TEMPLATE = "collage/template.png";

    public static Collection<TemplateItem> loadFrameImages(Context context) {
        List<TemplateItem> frames = new ArrayList<>();
        frames.add(new TemplateItem(R.drawable.collage_frame_one, TEMPLATE, grid(1, 0f, 1f)));
        for (int count = 2; count <= MAX_PHOTOS; count++) {
            frames.add(new TemplateItem(R.drawable.collage_frame_grid, TEMPLATE, grid(count, 0f, 1f)));
            // The first photo takes the top half, the others share the bottom half as a grid.
            List<PhotoItem> bigTop = grid(1, 0f, 0.5f);
            bigTop.addAll(grid(count - 1, 0.5f, 1f));
            frames.add(new TemplateItem(R.drawable.collage_frame_big, TEMPLATE, bigTop));
        }
        return frames;
    }

    /**
     * count slots between the heights top and bottom, in rows of ceil(sqrt(count)) slots; a last
     * row with fewer slots shares the full width among them.
     */
    private static List<PhotoItem> grid(int count, float top, float bottom) {
        List<PhotoItem> items = new ArrayList<>();
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        float rowHeight = (bottom - top) / rows;
        for (int row = 0; row < rows; row++) {
            int inRow = Math.min(columns, count - row * columns);
            for (int column = 0; column < inRow; column++) {
                items.add(new PhotoItem((float) column / inRow, top + rowHeight * row,
                        (float) (column + 1) / inRow, row == rows - 1 ? bottom : top + rowHeight * (row + 1)));
            }
        }
        return items;
    }
}
