// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (the DiscreteScrollView
// carousel library, not served here): a horizontal RecyclerView that snaps an item to the centre,
// scales items by their distance from it and reports the item that stands there.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on a horizontal LinearLayoutManager with a PagerSnapHelper, or a LinearSnapHelper after
 * setSlideOnFling(true), unlike the library, which has its own layout manager. onLayout pads both
 * sides by half the leftover width, posting that padding and a scroll back to targetPosition: a
 * 1080-wide view with 600-wide items gets 240 on each side. Each scroll rescales the children
 * through the transformer. When scrolling goes idle, or layout has settled, the snapped item is
 * reported to listeners, but only when its position has changed.
 */
public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private SnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    private int targetPosition = 0;

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    reportCurrentItem();
                }
            }
        });
    }

    /** Brings the item to the centre at once. */
    @Override
    public void scrollToPosition(int position) {
        targetPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /** true: a fling may pass over several items; false: one item per fling. */
    public void setSlideOnFling(boolean slideOnFling) {
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** The stand-in scrolls horizontally only. */
    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(HORIZONTAL);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = layoutManager.findViewByPosition(targetPosition);
        if (child == null) {
            child = getChildAt(0);
        }
        if (child == null) {
            return;
        }
        // Room on both sides, so that the first and the last item can stand in the centre too.
        final int side = child.getLayoutParams().width == LayoutParams.MATCH_PARENT ? getPaddingLeft()
                : Math.max(0, (getWidth() - child.getWidth()) / 2);
        if (side != getPaddingLeft()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setPadding(side, getPaddingTop(), side, getPaddingBottom());
                    scrollToPosition(targetPosition);
                }
            });
            return;
        }
        transformItems();
        reportCurrentItem();
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(child, (childCentre - centre) / Math.max(1, child.getWidth()));
        }
    }

    private void reportCurrentItem() {
        View view = snapHelper.findSnapView(layoutManager);
        int position = view == null ? NO_POSITION : getChildAdapterPosition(view);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        targetPosition = position;
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(getChildViewHolder(view), position);
        }
    }

    public interface OnItemChangedListener {
        void onCurrentItemChanged(@Nullable ViewHolder viewHolder, int adapterPosition);
    }
}
