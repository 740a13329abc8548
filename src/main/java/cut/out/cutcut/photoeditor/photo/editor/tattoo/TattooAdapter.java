/*
 * Shows tattoo thumbnails as grid cards, one ThumbModel per position, each with a title, a
 * Glide-loaded cover, a HOT/NEW badge and an action label. The label is chosen by looking up a
 * cached file name built from the model id in the name list passed to the constructor. The adapter
 * keeps both lists by reference and only reads them. Taps on the cover or on the label go to the
 * OnClickFrameListener with the model's key, thumb, title and id, plus the label text, so the
 * receiver can tell an "Apply" item from a "Free" one.
 */
package cut.out.cutcut.photoeditor.photo.editor.tattoo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.utils.BaseAdapter;

import java.util.ArrayList;

public class TattooAdapter extends BaseAdapter {

    /**
     * Prefix of the cached file name whose presence in mList marks an item as already available.
     */
    private static final String FIREBASE = "firebase";
    private OnClickFrameListener mListener;
    private ArrayList<ThumbModel> mArrayList;
    /**
     * File names gathered by the caller; a model counts as cached only when its full built name is
     * an exact element here.
     */
    private ArrayList<String> mList;

    protected TattooAdapter(@NonNull Context context, ArrayList<ThumbModel> arrayList, ArrayList<String> mlist, OnClickFrameListener listener) {
        super(context);
        this.mListener = listener;
        this.mArrayList = arrayList;
        this.mList = mlist;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_hotsticker, parent, false);
        return new ViewHolderItem(itemView);
    }


    /**
     * Fills one card from the model at position; the click listeners capture this holder and
     * model, so every bind replaces the listeners left by an earlier bind of the same holder.
     */
    private void onBindViewHolderItem(final ViewHolderItem holder, int position) {
        final ThumbModel thumbModel = mArrayList.get(position);
        holder.mTvTitle.setText(thumbModel.getTitle());
        // For id 7 the marker is "firebasetattoo7.jpeg", searched among all of mList.
        if (mList.contains(FIREBASE + "tattoo" + thumbModel.getId() + ".jpeg")) {
            // Cached branch: the progress container is hidden and the label switches to "Apply" on
            // the off-style background.
            holder.mTvDownload.setVisibility(View.VISIBLE);
            holder.mRlProgressBar.setVisibility(View.GONE);
            holder.mTvDownload.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvDownload.setText("Apply");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.shape_off));
        } else {
            // "Free" is the text that the click callbacks later read back and forward.
            holder.mTvDownload.setText("Free");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.bg_shape));
        }
        // The error drawable is shown as a placeholder until the thumb loads.
        Glide.with(getContext()).load(thumbModel.getThumb()).apply(new RequestOptions().placeholder(R.drawable.ic_error)).into(holder.mImgCover);

        holder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read at click time, so the listener gets whatever text the card
                // shows then.
                mListener.onFreeClick(thumbModel.getkey(), thumbModel.getThumb(), holder.mTvDownload.getText().toString(), thumbModel.getTitle(), thumbModel.getId());
            }
        });

        // Badge codes: 0 shows HOT, 1 shows NEW, 3 hides the badge container. For isHot 0 the
        // first test sets HOT and the following chain matches neither 1 nor 3. For other values
        // such as 2, the badge keeps whatever the layout or a previous bind left.
        if (thumbModel.getIsHot() == 0) {
            holder.mImgHot.setImageResource(R.drawable.ic_hot);
            holder.mTvIsHot.setText("HOT");
        } if (thumbModel.getIsHot() == 1) {
            holder.mImgHot.setImageResource(R.drawable.ic_new);
            holder.mTvIsHot.setText("NEW");
        } else if (thumbModel.getIsHot() == 3) {
            holder.mRlHot.setVisibility(View.GONE);
        }

        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDownload(holder.mTvDownload.getText().toString(), thumbModel.getkey(), thumbModel.getThumb(), thumbModel.getTitle(), thumbModel.getId());
            }
        });


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ViewHolderItem instances.
        onBindViewHolderItem(((ViewHolderItem) holder), position);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they identify slots rather than models.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was first created for.
        return position;
    }

    /**
     * Looks up the card's child views once per inflated item so that binding does not search the
     * view tree again.
     */
    private class ViewHolderItem extends RecyclerView.ViewHolder {


        private TextView mTvIsHot, mTvTitle, mTvDownload;
        private ImageView mImgCover, mImgHot;
        private ProgressBar mProgressBar;
        private RelativeLayout mRlHot;     private RelativeLayout mRlProgressBar;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.mImgCover);
            mImgHot = itemView.findViewById(R.id.mImgHot);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
            mTvIsHot = itemView.findViewById(R.id.mTvIsHot);
            mTvDownload = itemView.findViewById(R.id.mTvDownload);
            mProgressBar = itemView.findViewById(R.id.mProgressBar);
            mRlProgressBar = itemView.findViewById(R.id.mRlProgressBar);
            mRlHot = itemView.findViewById(R.id.mRlHot);
        }
    }

    /**
     * Both callbacks carry the same data in a different order; the label argument is either
     * "Apply" or "Free".
     */
    public interface OnClickFrameListener {
        void onFreeClick(String key, String avatar, String downloadOrApply, String title, int id);
        void onDownload(String download, String key, String thumb, String title, int id);

    }

}
