/*
 * A RecyclerView adapter that shows each path string in a shared list as a Glide image with a
 * cancel icon. Tapping cancel reports the bound position, the path at that index and the current
 * list size to the listener. The list is kept by reference, so the caller's changes show up after
 * it notifies the adapter.
 */
package candy.sweet.easy.photo.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectGalleryAdapter extends BaseAdapter {
    private OnClickCheckboxListener mListener;
    private ArrayList<String> mList;

    protected SelectGalleryAdapter(@NonNull Context context, ArrayList<String> list, OnClickCheckboxListener listener) {
        super(context);
        this.mList = list;
        mListener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_gallery, parent, false);
        return new ViewHolderItem(layoutView);
    }

    private void onBindViewHolderItem(ViewHolderItem viewHolder, int position) {
        Glide.with(getContext()).load(mList.get(position)).into(viewHolder.mImgPhoto);
        viewHolder.mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path and count are read from mList when the tap happens, not at bind time,
                // so they reflect the list as it is then.
                mListener.onClickItem(position, mList.get(position), mList.size());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem item = (ViewHolderItem) holder;
        onBindViewHolderItem(item, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means holders are only recycled for the same position.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgPhoto;
        private ImageView mImgCancel;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.mImgPhoto);
            mImgCancel = itemView.findViewById(R.id.mImgCancel);
        }
    }

    public interface OnClickCheckboxListener {
        void onClickItem(int position, String file, int count);
    }
}
