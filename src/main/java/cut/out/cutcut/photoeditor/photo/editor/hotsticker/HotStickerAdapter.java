/*
 * Binds a list of ThumbModel stickers into grid rows. Each row shows the title, a thumbnail loaded
 * by Glide and a badge picked from getIsHot. Its button reads "Apply" or "Free" depending on
 * whether the passed list of file names holds this sticker's cached name. A tap on the thumbnail
 * goes to the listener's onFreeClick and a tap on the button goes to onDownload. Both read the
 * button label when the tap happens, so whatever the last bind set for that holder decides what
 * the listener gets.
 */
package cut.out.cutcut.photoeditor.photo.editor.hotsticker;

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

/**
 * Grid adapter for sticker thumbnails. A row's button shows "Apply" when a cached file name names
 * this sticker, and "Free" otherwise. That label text is what the listener
 * receives.
 */
public class HotStickerAdapter extends BaseAdapter {


    /**
     * Prefix that the bind step joins with "stickers", the id and ".jpeg" to build the file name a
     * row looks for. The result starts with "firebasestickers", the substring the fragment's cache
     * scan keeps.
     */
    private static final String FIREBASE = "firebase";

    private ArrayList<ThumbModel> mArrayList;
    /**
     * File names tested with contains. The constructor keeps the caller's list reference, so if
     * the caller refills that list, the rows pick up the change the next time they bind.
     */
    private ArrayList<String> mList;

    private OnClickFrameListener mListener;

    protected HotStickerAdapter(@NonNull Context context, ArrayList<ThumbModel> arrayList,ArrayList<String> list, OnClickFrameListener listener) {
        super(context);
        mListener = listener;
        mArrayList = arrayList;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_hotsticker, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * Each call sets the title, label, badge and both click listeners again, so a rebound holder
     * replaces the listeners from its previous bind.
     */
    private void onBindViewHolderItem(final ViewHolderItem holder, int position) {
        ThumbModel thumbModel = mArrayList.get(position);
        holder.mTvTitle.setText(thumbModel.getTitle());

        // The name looked for is FIREBASE + "stickers" + id + ".jpeg", so id 12 gives
        // "firebasestickers12.jpeg".
        if (mList.contains(FIREBASE + "stickers" + thumbModel.getId() + ".jpeg")) {
            // Only the Apply branch sets visibility, hides the progress layout and sets the text
            // colour. The Free branch leaves those as the layout or an earlier bind on this holder
            // left them.
            holder.mTvDownload.setVisibility(View.VISIBLE);
            holder.mRlProgressBar.setVisibility(View.GONE);
            holder.mTvDownload.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvDownload.setText("Apply");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.shape_off));
        } else {
            holder.mTvDownload.setText("Free");
            holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.bg_shape));
        }



        // Glide shows ic_error in the cover while the thumb is loading.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_error);
        Glide.with(getContext())
                .load(thumbModel.getThumb())
                .apply(requestOptions)
                .into(holder.mImgCover);



        // The button text is read at tap time, so the listener gets whatever label the last bind
        // left: "Apply" or "Free".
        holder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFreeClick(thumbModel.getkey(),thumbModel.getThumb(),
                        holder.mTvDownload.getText().toString(),
                        thumbModel.getTitle(),thumbModel.getId());
            }
        });

        // The badge works like this: 0 gives HOT, 1 gives NEW and 3 hides the badge layout. The 0
        // check is a separate if, and 0 matches neither branch below, so its HOT setting stands.
        // Any other value changes nothing here.
        if (thumbModel.getIsHot() == 0) {
            holder.mImgHot.setImageResource(R.drawable.ic_hot);
            holder.mTvIsHot.setText("HOT");
        }

        if (thumbModel.getIsHot() == 1) {
            holder.mImgHot.setImageResource(R.drawable.ic_new);
            holder.mTvIsHot.setText("NEW");
        } else if(thumbModel.getIsHot() == 3){
            holder.mRlHot.setVisibility(View.GONE);
        }


        holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Sends the same data as the cover tap, but with the label as the first argument
                 // instead of the third.
                 mListener.onDownload(holder.mTvDownload.getText().toString(),
                         thumbModel.getkey(),thumbModel.getThumb(),
                         thumbModel.getTitle(), thumbModel.getId());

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
        // Each id is just the row's position, so an item's id follows its place in the list and
        // not the sticker.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for rows of
        // that same type. onCreateViewHolder ignores viewType and inflates the same layout for all
        // of them.
        return position;
    }

    /**
     * Looks up the row's child views by id once, in the constructor, so binding does not search
     * the view tree again.
     */
    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private ImageView mImgCover;
        private ImageView mImgHot;
        private TextView mTvIsHot;
        private TextView mTvDownload;
        private ProgressBar mProgressBar;
        private RelativeLayout mRlProgressBar;
        private RelativeLayout mRlHot;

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
     * download is the button label at tap time. Both carry the sticker id.
     */
    public interface OnClickFrameListener {
        void onFreeClick(String key,String thumb,String download,String title,int id);
        void onDownload(String download, String key,String thumb,String title,int id);
    }

}
