/*
 * Shows a horizontal strip of sticker images and marks the one the user tapped with an overlay
 * layout. Each tap first reports the position and item to the OnClickFrameListener, then redraws
 * the old and new selected rows so that only one overlay stays visible. A selection mode field
 * decides whether any overlay shows at all: with check false, no row is marked until the first
 * tap.
 */
package candy.sweet.easy.photo.crop.text.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.model.StickerFactory;
import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CropStatusAdapter extends BaseAdapter {

    private ArrayList<StickerFactory> mList;
    private OnClickFrameListener mListener;
    /**
     * Index of the marked row; it starts at 0, so when check is true the first image is marked
     * before any tap.
     */
    private int selected_position;
    /**
     * -1 hides every overlay, 0 marks selected_position, and 1 is set by the first tap so marking
     * always follows it.
     */
    private int selection_mode = 0;
    private boolean mCheck;

    public CropStatusAdapter(@NonNull Context context, ArrayList<StickerFactory> mList, boolean check, OnClickFrameListener mListener) {
        super(context);
        this.mListener = mListener;
        this.mList = mList;
        this.mCheck = check;
        if (!mCheck) {
            selection_mode = -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholoder_item_background, parent, false);
        return new ViewHolderItem(v);
    }

    /**
     * Glide shows the error drawable until the image loads, then the overlay visibility is set
     * from the selection state.
     */
    private void onBindViewHolderItem(ViewHolderItem viewHolder, int position) {
        StickerFactory stickerFactory = mList.get(position);
        Glide.with(getContext())
                .load(stickerFactory.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_error))
                .into(viewHolder.mImgPhoto);
        if (position == 0) {
            viewHolder.mRlMain.setVisibility(View.VISIBLE);
        }
        // The listener captures the bind-time position, which stays correct because each position
        // has its own view type and holder.
        viewHolder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection_mode = 1;
                mListener.onClickItem(position, stickerFactory);
                if (position == RecyclerView.NO_POSITION) return;
                // The old row is redrawn before selected_position changes so its overlay is
                // cleared; then the new row is redrawn to show its overlay.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // Visibility is set on every bind, because a holder keeps whatever overlay state its last
        // bind left on it.
        if (selection_mode == -1) {
            viewHolder.mRlMain.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mRlMain.setVisibility(selected_position == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returning the position gives each row its own view type, so the RecyclerView never reuses a
     * holder built for one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView mImgPhoto;
        private RelativeLayout mRlMain;

        public ViewHolderItem(View view) {
            super(view);
            mImgPhoto = view.findViewById(R.id.mImgIcon);
            mRlMain = view.findViewById(R.id.mRlMain);
        }
    }

    public interface OnClickFrameListener {
        void onClickItem(int postion, StickerFactory stickerFactory);
    }
}
