/*
 * Lists fonts by name, drawing each name in its own typeface from TextUtils.loadTypeface, with the
 * selected row's text in colorMain and the rest white. A tap hands the position and FontItem to
 * OnClickFrameListener, then moves the selection by rebinding the old and new rows.
 */
package candy.sweet.easy.photo.collage.text;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.containner.model.FontItem;
import candy.sweet.easy.photo.collage.utils.TextUtils;
import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import java.util.List;

public class FontAdapter extends BaseAdapter {

    private List<FontItem> mList;
    private OnClickFrameListener mListener;
    /**
     * Starts at 0, so the first font is shown as selected before any tap.
     */
    private int selected_position = 0;

    public interface OnClickFrameListener {
        void onClickItem(int position, FontItem fontItem);
    }

    public FontAdapter(@NonNull Context context, List<FontItem> list, OnClickFrameListener listener) {
        super(context);
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholer_item_font, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
        final FontItem fontItem = mList.get(position);
        if (fontItem.getFontName().equals("Default Font")) {
            holder.mTvTitle.setTextColor(getResources().getColor(R.color.colorMain));
        }
        holder.mTvTitle.setText(fontItem.getFontName());
        // The typeface is loaded again at every bind of the row; the adapter keeps no copy.
        holder.mTvTitle.setTypeface(TextUtils.loadTypeface(getContext(), fontItem.getFontPath()));
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickItem(position, fontItem);
                if (position == RecyclerView.NO_POSITION) return;
                // The old row rebinds to white and the new row to colorMain; with row 1 selected
                // and row 4 tapped, rows 1 and 4 rebind and only row 4 is colored.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // This line runs last in the bind, so it sets the final text color of every row, selected
        // or not.
        holder.mTvTitle.setTextColor(selected_position == position ? getResources().getColor(R.color.colorMain) : Color.parseColor("#ffffff"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only ever reused for its own row.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private TextView mTvTitle;

        public ViewHolderItem(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.fontView);
        }
    }
}
