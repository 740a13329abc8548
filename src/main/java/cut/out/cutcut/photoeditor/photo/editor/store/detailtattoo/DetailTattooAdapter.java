/*
 * Binds a list of Photo items to a grid, loading each item's image from its url. Taps are reported
 * to a listener supplied by the screen that creates the adapter, together with the item's url and
 * index.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailtattoo;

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

public class DetailTattooAdapter extends BaseAdapter {
    private ArrayList<Photo> mArrayList;
    private OnClickFrameListener mListener;
    /**
     * Keeps the caller's list and listener as given. The listener is called on every tap without a
     * null check, so it must be non-null.
     */
    protected DetailTattooAdapter(@NonNull Context context, ArrayList<Photo> arrayList, OnClickFrameListener listener) {
        super(context);
        this.mListener = listener;
        this.mArrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_detail_sticker, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * position is captured when the holder is bound, and that value is what the listener receives.
     */
    private void onBindViewHolderItem(ViewHolderItem viewHolderItem, int position) {
        final Photo photo = mArrayList.get(position);
        Glide.with(getContext()).load(photo.getUrl()).into(viewHolderItem.mImgCover);
        viewHolderItem.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFreeClick(photo.getUrl(), position);

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes ViewHolderItem.
        onBindViewHolderItem(((ViewHolderItem) holder), position);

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
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores the type and inflates one layout for all of them.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgCover;
        private RelativeLayout mRlMain;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.mImgCover);
            mRlMain = itemView.findViewById(R.id.mRlMain);
        }
    }

    public interface OnClickFrameListener {
        void onFreeClick(String url, int position);

    }
}
