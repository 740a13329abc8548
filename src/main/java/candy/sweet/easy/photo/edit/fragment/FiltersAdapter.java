/*
 * Shows a row of filter thumbnails built from parallel arrays of drawable ids and titles, and
 * highlights one entry at a time. Each bind sets the row's image and title, then colors the title
 * by whether the row is selected. Tapping an image reports the position to the listener, then
 * redraws the old and new selected rows so the highlight moves. selected_position is the only
 * state shared between binds and clicks.
 */
package candy.sweet.easy.photo.edit.fragment;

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

public class FiltersAdapter extends BaseAdapter {

    private OnClickCheckboxListener mListener;
    /**
     * Parallel to title: both are indexed by adapter position, and getItemCount uses this array's
     * length, so title must be at least as long.
     */
    private Integer[] filters;
    private String[] title;
    private String path;

    /**
     * Index of the highlighted row; starts at the first entry.
     */
    private int selected_position = 0;

    public FiltersAdapter(@NonNull Context context, Integer[] filters, String[] title, OnClickCheckboxListener listener) {
        super(context);
        this.filters = filters;
        this.mListener = listener;
        this.title = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ViewHolderItem(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    private void onBindViewHolderItem(ViewHolderItem holder, final int position) {
        holder.mImgPhoto.setImageResource(filters[position]);
        // Position 1 shows a fixed drawable in place of its filter resource; the colorMain text
        // set here is overwritten by the selection check further down.
        if (position == 1) {
            holder.mImgPhoto.setImageResource(R.drawable.bg_origin);
            holder.mTvFilter.setTextColor(getResources().getColor(R.color.colorMain));
        }
        holder.mTvFilter.setText(title[position] + "");

        holder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears the tap before the highlight moves. Both the previous and the
                // new row are refreshed so the old one loses its yellow text and the new one gains
                // it; moving from 0 to 3 rebinds rows 0 and 3.
                mListener.onClickItem(position);
                if (position == RecyclerView.NO_POSITION) return;
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });

        // Runs after the position-1 coloring, so the selected row is always yellow and every other
        // row white.
        if (selected_position == position) {
            holder.mTvFilter.setTextColor(getResources().getColor(R.color.yellowMain));
        } else {
            holder.mTvFilter.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView mImgPhoto;
        private ImageView mImgColor;
        private TextView mTvFilter;

        public ViewHolderItem(View view) {
            super(view);
            this.mImgPhoto = view.findViewById(R.id.img);
            this.mImgColor = view.findViewById(R.id.mImgColor);
            this.mTvFilter = view.findViewById(R.id.title);
        }
    }

    public interface OnClickCheckboxListener {
        void onClickItem(int position);
    }
}
