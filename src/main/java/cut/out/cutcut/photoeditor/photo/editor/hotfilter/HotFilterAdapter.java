/*
 * Binds a list of thumbnail records into RecyclerView rows. Each row shows the record's title, a
 * label reading "Free" or "Apply", and a cover image that Glide loads from the record's thumb. A
 * tap on the cover reports the row's current layout position to the listener given at
 * construction. Item ids and view types both equal the position.
 */
package cut.out.cutcut.photoeditor.photo.editor.hotfilter;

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
import candy.sweet.easy.photo.gallery.ThumbModel;

import com.bumptech.glide.Glide;

import cut.out.cutcut.photoeditor.photo.editor.R;

import java.util.ArrayList;

public class HotFilterAdapter extends BaseAdapter {
    private OnClickFrameListener mListener;
    private ArrayList<ThumbModel> mArrayList;

    /**
     * The list is stored by reference, not copied. getItemCount and binding read it live, so
     * whoever owns it must notify the adapter after changing it.
     */
    protected HotFilterAdapter(@NonNull Context context, ArrayList<ThumbModel> arrayList, OnClickFrameListener onClickFrameListener) {
        super(context);
        mListener = onClickFrameListener;
        this.mArrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hot_filter, parent, false);
        return new HotFilterAdapter.ViewHolderItem(view);
    }

    private void onBindViewHolderItem(ViewHolderItem holder, int position) {

        ThumbModel thumbModel = mArrayList.get(position);
        holder.mTvTitle.setText(thumbModel.getTitle());


        // Only the exact string "false" gives the Free label. Any other value, "true" included,
        // takes the Apply branch.
        if (thumbModel.getDownload().equals("false")) {
            holder.mTvDownload.setText("Free");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.bg_shape));

        } else {

            holder.mTvDownload.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvDownload.setText("Apply");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.shape_off));
        }


        // The image is bound to the adapter's context, so Glide ties the load to that context's
        // lifecycle.
        Glide.with(getContext())
                .load(thumbModel.getThumb())
                .into(holder.mImgCover);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderItem.
        onBindViewHolderItem((HotFilterAdapter.ViewHolderItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was first bound to.
        return position;
    }

    /**
     * The class is inner, not static, so the click handler can reach mListener.
     */
    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView mImgCover;
        private TextView mTvDownload;

        public ViewHolderItem(View itemView) {
            super(itemView);

            mImgCover = itemView.findViewById(R.id.mImgCover);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);

            mTvDownload = itemView.findViewById(R.id.mTvDownload);



            mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at bind time, so the listener gets
                    // the row's current place in the layout.
                    mListener.onClickItem(getLayoutPosition());
                }
            });
        }
    }

    public interface OnClickFrameListener {
        void onClickItem(int position);
    }

}
