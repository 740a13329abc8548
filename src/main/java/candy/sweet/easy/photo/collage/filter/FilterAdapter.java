/*
 * Supplies a horizontal strip of filter thumbnails to a RecyclerView, one row per Filter, and
 * highlights one selected row. Each bind shows the title, loads the image with Glide, and wires
 * two clicks. A row tap reports its index and title, then moves the highlight. A tap on the
 * brightness icon fires a separate callback. selected_position starts at 0, so the first row is
 * highlighted until another is tapped.
 */
package candy.sweet.easy.photo.collage.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {
    /**
     * Index of the highlighted row. Every bind reads it to set icon visibility and title color.
     */
    private int selected_position = 0;
    private OnClickFrameListener mListener;
    private ArrayList<Filter> mList;
    protected FilterAdapter(@NonNull Context context, ArrayList<Filter> list, OnClickFrameListener listener) {
        super(context);
        this.mListener = listener;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_filter_item, parent, false);
        return new ViewHolderItem(view);
    }

    private void onBindViewHolderItem(final ViewHolderItem viewHolder, final int position) {
        final Filter filter = mList.get(position);
        viewHolder.mTvTitle.setText(filter.getTitle());
        // The text color set here is replaced by the selection rule further down. Only the icon's
        // background resource stays.
        if (filter.getTitle().equals("Original")){
            viewHolder.mTvTitle.setTextColor(getResources().getColor(R.color.colorMain));
            viewHolder.mImgBirghtness.setBackgroundResource(R.drawable.bg_origin);
        }
        Glide.with(getContext()).load(filter.getImg()).into(viewHolder.mImgPhoto);
        // position is captured when the row is bound, so the click reports the index the row had
        // at that bind.
        viewHolder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the guard and the highlight change, so it sees every
                // tap, even one on the selected row.
                mListener.onClickItem(position, filter.getTitle());
                if (position == RecyclerView.NO_POSITION) return;
                //  Updating old as well as new positions
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // GONE removes the icon from layout on unselected rows.
        viewHolder.mImgBirghtness.setVisibility(selected_position==position? View.VISIBLE:View.GONE);
        viewHolder.mTvTitle.setTextColor(selected_position==position? getResources().getColor(R.color.colorMain):Color.parseColor("#000000"));
        viewHolder.mImgBirghtness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickBrightness();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgPhoto,mImgBirghtness;
        private RelativeLayout mRlMain;
        private TextView mTvTitle;
        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.mImgPhoto);
            mImgBirghtness = itemView.findViewById(R.id.mImgBirghtness);
            mRlMain = itemView.findViewById(R.id.mRlMain);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
        }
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
        // Returning the position gives each row its own view type, so RecyclerView keeps a
        // separate recycled pool per row.
        return position;
    }


    /**
     * onClickItem gets the tapped index and the filter's title. onClickBrightness fires from the
     * icon on any row.
     */
    public interface OnClickFrameListener{
        void onClickItem(int id, String type);
        void onClickBrightness();
    }
}
