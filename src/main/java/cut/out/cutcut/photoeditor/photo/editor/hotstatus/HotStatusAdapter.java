/*
 * Binds status thumbnails into grid cells: a title, a Free/Apply label, a HOT/NEW badge and a
 * cover loaded by Glide. Whether a status counts as downloaded comes from the cached file names
 * passed in, not from the record's download field. That field only decides whether tapping the
 * label swaps it for a progress row. The cover and the label both send the record's key, thumb,
 * title and id to the listener, together with the label's current text, but in different argument
 * orders. Item ids and view types equal the position.
 */
package cut.out.cutcut.photoeditor.photo.editor.hotstatus;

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

public class HotStatusAdapter extends BaseAdapter {
    /**
     * This prefix, followed by "status" and the record id, forms the cached file name looked up
     * for each status.
     */
    private static final String FIREBASE = "firebase";
    private OnClickFrameListener mListener;
    private ArrayList<ThumbModel> mArrayList;
    /**
     * These are the cached file names scanned by the owning fragment. They are only ever searched,
     * never changed here.
     */
    private ArrayList<String>mList;

    /**
     * list holds cached file names. It is kept by reference.
     */
    protected HotStatusAdapter(@NonNull Context context, ArrayList<ThumbModel> arrayList, ArrayList<String> list, OnClickFrameListener onClickFrameListener) {
        super(context);
        mListener = onClickFrameListener;
        this.mArrayList = arrayList;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_hotsticker, parent, false);
        return new HotStatusAdapter.ViewHolderItem(view);
    }

    private void onBindViewHolderItem(ViewHolderItem holder, int position) {

        ThumbModel thumbModel = mArrayList.get(position);
        holder.mTvTitle.setText(thumbModel.getTitle());



        // A cached file named after this status marks it as already downloaded. The cached names
        // are searched for this status's own file: id 7 looks for "firebasestatus7.jpeg".
        if (mList.contains(FIREBASE+"status"+thumbModel.getId()+".jpeg")){
            holder.mTvDownload.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvDownload.setText("Apply");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.shape_off));
        }else {
            holder.mTvDownload.setText("Free");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.bg_shape));
        }

        // isHot 0 shows HOT and 1 shows NEW; 3 hides the whole badge row. Any other value leaves
        // the badge as the layout inflated it. Since each position has its own view type, a holder
        // never carries over a badge from another position.
        if (thumbModel.getIsHot()==0) {
            holder.mImgHot.setImageResource(R.drawable.ic_hot);
            holder.mTvIsHot.setText("HOT");
        }
        if (thumbModel.getIsHot()==1) {
            holder.mImgHot.setImageResource(R.drawable.ic_new);
            holder.mTvIsHot.setText("NEW");
        }else if (thumbModel.getIsHot() ==3){
            holder.mRlHot.setVisibility(View.GONE);
        }
        // The error drawable stands in as the placeholder until the cover loads.
        Glide.with(getContext())
                .load(thumbModel.getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.ic_error))
                .into(holder.mImgCover);

        // Both click listeners are set again on every bind. Each captures the thumbModel and
        // holder of that bind, so a click always reports the record bound last.
        holder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download argument is whatever the label shows right now: "Free" or "Apply".
                // Here it comes third, but onDownload takes it first.
                mListener.onFreeClick(thumbModel.getkey(), thumbModel.getThumb(), holder.mTvDownload.getText().toString(), thumbModel.getTitle(), thumbModel.getId());




            }
        });

        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress row depends on the record's download field, while the label text
                // comes from the cache lookup above. Hiding the label does not change its text, so
                // onDownload still receives what it showed.
                if (thumbModel.getDownload().equals("false")) {
                    holder.mTvDownload.setVisibility(View.GONE);
                    holder.mRlProgressBar.setVisibility(View.VISIBLE);
                }
                mListener.onDownload(holder.mTvDownload.getText().toString(), thumbModel.getkey(), thumbModel.getThumb(), thumbModel.getTitle(), thumbModel.getId());




            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderItem.
        onBindViewHolderItem((HotStatusAdapter.ViewHolderItem) holder, position);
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
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgCover;
        private TextView mTvTitle;
        private TextView mTvDownload;
        private ProgressBar mProgressBar;
        private RelativeLayout mRlProgressBar;
        private TextView mTvIsHot;
        private ImageView mImgHot;
        private RelativeLayout mRlHot;


        public ViewHolderItem(View itemView) {
            super(itemView);

            mImgCover = itemView.findViewById(R.id.mImgCover);
            mTvIsHot = itemView.findViewById(R.id.mTvIsHot);
            mImgHot = itemView.findViewById(R.id.mImgHot);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
            mTvDownload = itemView.findViewById(R.id.mTvDownload);
            mProgressBar = itemView.findViewById(R.id.mProgressBar);
            mRlProgressBar = itemView.findViewById(R.id.mRlProgressBar);
            // The badge row is the view hidden when isHot is 3.
            mRlHot = itemView.findViewById(R.id.mRlHot);

        }
    }

    /**
     * onFreeClick is called from a cover tap and onDownload from a label tap. Their callers pass
     * the label text in different argument positions.
     */
    public interface OnClickFrameListener {
        void onFreeClick(String key, String thumb, String download, String title, int id);

        void onDownload(String download, String key, String thumb, String title, int id);
    }

}
