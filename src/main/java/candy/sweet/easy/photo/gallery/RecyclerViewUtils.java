/*
 * Sets a RecyclerView's layout manager, replacing any it had: an unreversed horizontal or vertical
 * LinearLayoutManager, or a GridLayoutManager of span columns. Create() returns a new instance, as
 * the helper keeps no state.
 */
package candy.sweet.easy.photo.gallery;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a list its layout manager: a horizontal or vertical row, or a grid.
 */
public class RecyclerViewUtils {

    public static RecyclerViewUtils Create() {
        return new RecyclerViewUtils();
    }

    public void setUpHorizontal(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpVertical(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * span must be at least 1, because GridLayoutManager rejects smaller counts.
     */
    public void setUpGrid(Context context, RecyclerView recyclerView, int span) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, span));
    }
}
