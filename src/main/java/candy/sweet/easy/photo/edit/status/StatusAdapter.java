/*
 * Lists sticker images from a StickerFactory list in a RecyclerView, loading each through Glide.
 * Tapping a row's container passes the position and its StickerFactory to the listener given at
 * construction. The adapter keeps the list it was given, so changes to that list show once this
 * adapter is notified.
 */
package candy.sweet.easy.photo.edit.status;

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

public class StatusAdapter extends BaseAdapter {

    private OnClickFrameListener mListener;

    private ArrayList<StickerFactory> mList;

    public StatusAdapter(@NonNull Context context, ArrayList<StickerFactory> arrayList, OnClickFrameListener listener) {
        super(context);
        this.mListener = listener;
        this.mList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_sticker, parent, false);
        return new ViewHolderItem(rootView);
    }

    private void onBindViewHolderItem(ViewHolderItem holder, final int position) {
        // Captured as final so the click listener reports the entry bound to this row.
        final StickerFactory stickerFactory = mList.get(position);

        // The error drawable doubles as the placeholder shown while the image loads.
        Glide.with(getContext())
                .load(stickerFactory.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_error))
                .into(holder.mImgPhoto);

        holder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickItem(position, stickerFactory);
            }
        });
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

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView mImgPhoto;
        private RelativeLayout mRlMain;

        public ViewHolderItem(View view) {
            super(view);
            this.mImgPhoto = view.findViewById(R.id.mImgPhoto);
            this.mRlMain = view.findViewById(R.id.mRlMain);
        }
    }

    /**
     * Implemented by the owner to react to a chosen sticker.
     */
    public interface OnClickFrameListener {
        void onClickItem(int position, StickerFactory stickerFactory);
    }
}
