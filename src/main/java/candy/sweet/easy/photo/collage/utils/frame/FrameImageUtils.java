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
 * count has a grid and the first photo big on the top, bottom, left and right, in that order, which
 * is the order of the layout list. A catalogue template's id is the place of its frame among those.
 */
public class FrameImageUtils {
    /** The gallery gives up to 10 photos and Add up to 10 more. */
    private static final int MAX_PHOTOS = 20;
    /** Asset laid over the photos in template mode. */
    private static final String TEMPLATE = "collage/template.png";

    public static Collection<TemplateItem> loadFrameImages(Context context) {
        List<TemplateItem> frames = new ArrayList<>();
        frames.add(new TemplateItem(R.drawable.collage_frame_one, TEMPLATE, grid(1, 0f, 0f, 1f, 1f)));
        for (int count = 2; count <= MAX_PHOTOS; count++) {
            frames.add(new TemplateItem(R.drawable.collage_frame_grid, TEMPLATE, grid(count, 0f, 0f, 1f, 1f)));
            // The first photo takes one half, the others share the other half as a grid.
            frames.add(new TemplateItem(R.drawable.collage_frame_big, TEMPLATE, big(count, 0f, 0f, 1f, 0.5f, 0f, 0.5f, 1f, 1f)));
            frames.add(new TemplateItem(R.drawable.collage_frame_big_bottom, TEMPLATE, big(count, 0f, 0.5f, 1f, 1f, 0f, 0f, 1f, 0.5f)));
            frames.add(new TemplateItem(R.drawable.collage_frame_big_left, TEMPLATE, big(count, 0f, 0f, 0.5f, 1f, 0.5f, 0f, 1f, 1f)));
            frames.add(new TemplateItem(R.drawable.collage_frame_big_right, TEMPLATE, big(count, 0.5f, 0f, 1f, 1f, 0f, 0f, 0.5f, 1f)));
        }
        return frames;
    }

    /** The first photo in the first rectangle, the other count - 1 as a grid in the second. */
    private static List<PhotoItem> big(int count, float l1, float t1, float r1, float b1, float l2, float t2, float r2, float b2) {
        List<PhotoItem> items = grid(1, l1, t1, r1, b1);
        items.addAll(grid(count - 1, l2, t2, r2, b2));
        return items;
    }

    /**
     * count slots in the rectangle left, top, right, bottom, in rows of ceil(sqrt(count)) slots; a
     * last row with fewer slots shares the full width among them.
     */
    private static List<PhotoItem> grid(int count, float left, float top, float right, float bottom) {
        List<PhotoItem> items = new ArrayList<>();
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        float rowHeight = (bottom - top) / rows;
        for (int row = 0; row < rows; row++) {
            int inRow = Math.min(columns, count - row * columns);
            for (int column = 0; column < inRow; column++) {
                items.add(new PhotoItem(left + (right - left) * column / inRow, top + rowHeight * row,
                        left + (right - left) * (column + 1) / inRow, row == rows - 1 ? bottom : top + rowHeight * (row + 1)));
            }
        }
        return items;
    }
}
