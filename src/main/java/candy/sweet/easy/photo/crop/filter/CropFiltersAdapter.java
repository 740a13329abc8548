/*
 * Binds filter thumbnails and titles into a RecyclerView list and tracks one selected item. Each
 * bind sets the image and title for its position, using a 'none' image for position 0. It colors
 * the title yellow if that position is selected and white otherwise. A tap forwards the position
 * to the listener and then redraws the old and new selections, so only one title stays
 * highlighted.
 */
package candy.sweet.easy.photo.crop.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

public class CropFiltersAdapter extends BaseAdapter {
    private Integer[] filters;
    private String path;
    private OnClickCheckboxListener mListener;
    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private int selected_position = 0;
    private String[] title;

    public CropFiltersAdapter(@NonNull Context context, Integer[] filters, String[] title, OnClickCheckboxListener mListener) {
        super(context);
        this.filters = filters;
        this.mListener = mListener;
        this.title = title;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_filter, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        onBindViewHolderItem(viewHolderItem, position);
    }

    private void onBindViewHolderItem(ViewHolderItem holder, final int position) {
        holder.mImgPhoto.setImageResource(filters[position]);
        // Position 0 always shows the none_new drawable in place of its array image.
        if (position == 0) {
            holder.mImgPhoto.setImageResource(R.drawable.none_new);
            holder.mTvFilter.setTextColor(getResources().getColor(R.color.colorMain));
        }
        holder.mTvFilter.setText("" + title[position]);

        holder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the selection moves. For example, with item 0
                // selected, tapping item 5 redraws item 0 in white, stores 5 and then redraws item
                // 5 in yellow.
                mListener.onClickItem(position);
                if (position == RecyclerView.NO_POSITION)
                    return;
                notifyItemChanged(selected_position); // update old
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });

        // This runs on every bind, so a redrawn item always gets the color that matches the
        // current selection.
        holder.mTvFilter.setTextColor(selected_position == position ? getResources().getColor(R.color.yellowMain) :
                Color.parseColor("#ffffff"));

    }

    @Override
    public int getItemCount() {
        // The image array sets the item count, so the title array must be at least as long.
        return filters.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    public interface OnClickCheckboxListener {
        void onClickItem(int position);
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgPhoto, mImgColor;
        private TextView mTvFilter;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.img);
            mImgColor = itemView.findViewById(R.id.mImgColor);
            mTvFilter = itemView.findViewById(R.id.title);
        }
    }

}
