/*
 * Binds Photo items into a sticker grid, loading each URL with Glide and reporting a tap on an
 * item's outer layout to the listener with the URL and the adapter position. Each position is its
 * own view type, so a recycled holder only returns to its own position, and every holder is the
 * single ViewHolderItem type that onBindViewHolder casts to.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailsticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.utils.BaseAdapter;

import java.util.ArrayList;

public class DetailSickerAdapter extends BaseAdapter {

    private OnClickFrameListener mListener;
    private ArrayList<Photo> mArrayList;

    public interface OnClickFrameListener {
        /**
         * position is the index into the list this adapter was built with, so a caller can open a
         * matching list at the same item.
         */
        void onFreeClick(String urlPoster, int position);
    }

    protected DetailSickerAdapter(@NonNull Context context, ArrayList<Photo> mArrayList, OnClickFrameListener mListener) {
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
        // One type per position; onCreateViewHolder ignores viewType and always inflates the
        // sticker item layout.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_detail_sticker, parent, false);
        return new ViewHolderItem(view);
    }


    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgCover;
        private RelativeLayout mRlMain;

        public ViewHolderItem(View view) {
            super(view);
            mImgCover = view.findViewById(R.id.mImgCover);
            mRlMain = view.findViewById(R.id.mRlMain);
        }
    }

    private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
        final Photo photo = mArrayList.get(position);


            Glide.with(getContext()).load(photo.getUrl()).into(holder.mImgCover);
            // The whole item layout takes the tap, not only the image; photo and position are
            // captured at bind time.
            holder.mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFreeClick(photo.getUrl(), position);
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
