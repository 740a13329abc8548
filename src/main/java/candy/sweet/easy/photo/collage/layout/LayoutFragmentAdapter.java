/*
 * Lists layout frames in a horizontal RecyclerView from an array of drawable resource ids. An
 * overlay image marks the selected frame. Tapping a frame reports only its index to
 * OnClickFrameListener, then moves the overlay by rebinding the old and new rows.
 */
package candy.sweet.easy.photo.collage.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

public class LayoutFragmentAdapter extends BaseAdapter {
    /**
     * Drawable resource ids, one per row. getItemCount returns its length.
     */
    private Integer[] mList;
    private int selected_position = 0;
    private OnClickFrameListener mListener;
    protected LayoutFragmentAdapter(@NonNull Context context, Integer[] list, OnClickFrameListener listener) {
        super(context);
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_frame_layout, parent, false);
        return new ViewHolderItem(view);
    }

    private void onBindViewHolderItem(final ViewHolderItem viewHolder, final int position) {
        viewHolder.mImgFrame.setImageResource(mList[position]);
        // The overlay shown here for row 0 is set again by the selection rule at the end of this
        // method.
        if (position == 0){
            viewHolder.mImgShape.setVisibility(View.VISIBLE);
        }
        viewHolder.mImgFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickItem(position);
                if (position == RecyclerView.NO_POSITION) return;
                //  Updating old as well as new positions
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // Only the row at selected_position shows the overlay. On the other rows GONE removes it
        // from layout.
        viewHolder.mImgShape.setVisibility(selected_position==position? View.VISIBLE:View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgFrame,mImgShape;
        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgFrame = itemView.findViewById(R.id.mImgFrame);
            mImgShape = itemView.findViewById(R.id.mImgShape);
        }

    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never recycles one frame's holder
        // for another.
        return position;
    }

    /**
     * Receives the index in the resource id array of the tapped frame.
     */
    public interface OnClickFrameListener{
        void onClickItem(int id);
    }
}
