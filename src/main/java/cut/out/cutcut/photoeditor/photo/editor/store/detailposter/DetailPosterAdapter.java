/*
 * Binds a list of Photo items into a grid of images, loading each URL with Glide and reporting a
 * tap on an image to the listener with that photo's URL. Each position is its own view type, so a
 * recycled holder only returns to the same position, and onBindViewHolder casts every holder to
 * the single ViewHolderItem type.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailposter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.utils.BaseAdapter;

import java.util.ArrayList;

public class DetailPosterAdapter extends BaseAdapter {

    private OnClickFrameListener mListener;
    private ArrayList<Photo> mArrayList;

    /**
     * Callback run from an image tap with the tapped photo's URL.
     */
    public interface OnClickFrameListener {
        void onFreeClick(String urlPoster);
    }

    /**
     * Protected, so only this package or subclasses can build it; the list is kept by reference,
     * so later changes to it appear after a notify call.
     */
    protected DetailPosterAdapter(@NonNull Context context, ArrayList<Photo> mArrayList,OnClickFrameListener mListener) {
        super(context);
        this.mListener = mListener;
        this.mArrayList = mArrayList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type; onCreateViewHolder ignores
        // viewType, so every row still uses the same layout.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_detail_poster, parent, false);
        return new ViewHolderItem(view);
    }


    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgCover;

        public ViewHolderItem(View view) {
            super(view);
            mImgCover = view.findViewById(R.id.mImgCover);
        }
    }

    private void onBindViewHolderItem(final ViewHolderItem holder, int position) {
            final Photo photo = mArrayList.get(position);
            Glide.with(getContext()).load(photo.getUrl()).into(holder.mImgCover);

            holder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is captured at bind time, so the URL sent is the one this holder
                    // was last bound to.
                    mListener.onFreeClick(photo.getUrl());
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
}
