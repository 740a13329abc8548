/*
 * Binds a list of ThumbModel templates into rows in the same way as the sticker grid. The title, a
 * Glide-loaded cover, a badge from getIsHot and an "Apply" or "Free" button are set on each bind.
 * "Apply" appears when the passed name list holds this template's cached file name. Cover taps and
 * button taps each call the listener with the whole ThumbModel, the current label and the position
 * captured at bind time.
 */
package cut.out.cutcut.photoeditor.photo.editor.hottemplate;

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

public class HotTemplateAdapter extends BaseAdapter {


    /**
     * Joined with "template", the id and ".jpeg" to form the cached file name a row looks for.
     */
    private static final String FIREBASE = "firebase";

    private ArrayList<ThumbModel> mArrayList;
    /**
     * Names are tested with contains, and the list is held by reference, so the caller's later
     * changes show up on the next bind.
     */
    private ArrayList<String> mList;

    private OnClickFrameListener mListener;

    protected HotTemplateAdapter(@NonNull Context context, ArrayList<ThumbModel> arrayList,ArrayList<String> list, OnClickFrameListener listener) {
        super(context);
        mListener = listener;
        mArrayList = arrayList;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hot_template, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * position is final because both click listeners capture it. Each listener therefore reports
     * the position the row had at bind time.
     */
    private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
        ThumbModel thumbModel = mArrayList.get(position);
        holder.mTvTitle.setText(thumbModel.getTitle());
        // For example, id 7 looks for the cached name "firebasetemplate7.jpeg".
        if (mList.contains(FIREBASE + "template" + thumbModel.getId() + ".jpeg")) {
            // Only the Apply case sets visibility, hides the progress layout and sets the text
            // colour. The Free case changes just the label and background.
            holder.mTvDownload.setVisibility(View.VISIBLE);
            holder.mRlProgressBar.setVisibility(View.GONE);
            holder.mTvDownload.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvDownload.setText("Apply");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.shape_off));
        } else {
            holder.mTvDownload.setText("Free");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.bg_shape));
        }

        // A value of 0 sets HOT and is not touched by the if below. 1 sets NEW, 3 hides the badge
        // layout, and other values leave the badge unchanged.
        if (thumbModel.getIsHot() == 0) {
            holder.mImgHot.setImageResource(R.drawable.ic_hot);
            holder.mTvHot.setText("HOT");
        }

        if (thumbModel.getIsHot() == 1) {
            holder.mImgHot.setImageResource(R.drawable.ic_new);
            holder.mTvHot.setText("NEW");
        } else if(thumbModel.getIsHot() == 3){
            holder.mRlHot.setVisibility(View.GONE);
        }

        // ic_error fills the cover while Glide loads the template thumb.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_error);
        Glide.with(getContext())
                .load(thumbModel.getThumb())
                .apply(requestOptions)
                .into(holder.mImgCover);



        holder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label twice, so the download and text parameters always receive the
                // same string, "Apply" or "Free", as it stands at tap time.
                mListener.onFreeClick(thumbModel,holder.mTvDownload.getText().toString(),position,
                        holder.mTvDownload.getText().toString());
            }
        });
        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the same arguments as the cover tap, so the listener tells the two taps
                // apart only by which method is called.
                mListener.onDownload(thumbModel,holder.mTvDownload.getText().toString(),position,holder.mTvDownload.getText().toString());

            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order rather than template identity.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is reused only for rows of its own type. The
        // layout is the same for every type.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private ImageView mImgCover;
        private ImageView mImgHot;
        private TextView mTvHot;
        private TextView mTvDownload;
        private ProgressBar mProgressBar;
        private RelativeLayout mRlProgressBar;
        private RelativeLayout mRlHot;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.mImgCover);
            mTvHot = itemView.findViewById(R.id.mTvHot);
            mImgHot = itemView.findViewById(R.id.mImgHot);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
            mTvDownload = itemView.findViewById(R.id.mTvDownload);
            mProgressBar = itemView.findViewById(R.id.mProgressBar);
            mRlProgressBar = itemView.findViewById(R.id.mRlProgressBar);
            mRlHot = itemView.findViewById(R.id.mRlHot);
        }
    }

    public interface OnClickFrameListener {
        /**
         * Unlike the sticker listener, this one receives the whole ThumbModel and the row position
         * instead of separate fields.
         */
        void onFreeClick(ThumbModel thumbModel,String download,int position,String text);
        void onDownload(ThumbModel thumbModel,String download,int position,String text);

    }

 }
