/*
 * Shows a list of StickerFactory backgrounds as image cells, loading each image with Glide and a
 * placeholder, and marks at most one cell by showing its mRlMain layer. The constructor picks a
 * starting selection_mode from mKeys and mCheck. Binding reads selection_mode and
 * selected_position to decide the marker. A click updates both fields, reports the item to
 * OnClickFrameListener and rebinds the old and new cells.
 */
package candy.sweet.easy.photo.crop.background;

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

public class BackgroundAdapter extends BaseAdapter {
    private ArrayList<StickerFactory> mList;
    private OnClickFrameListener mListener;
    private int selected_position;
    /**
     * -1 hides every marker, 0 is the starting mode before any click, and 1 follows a click; both
     * 0 and 1 show the marker at selected_position.
     */
    private int selection_mode = 0;
    private boolean mCheck;
    private String mKeys;
    public interface OnClickFrameListener {
        void onClickItem(int pos, StickerFactory stickerFactory);
    }

    /**
     * selection_mode stays 0 only when mKeys is non-null and mCheck is false. Because
     * selected_position also starts at 0, item 0 then shows the marker at first.
     */
    public BackgroundAdapter(@NonNull Context context, ArrayList<StickerFactory> mList,boolean mCheck, String mKeys, OnClickFrameListener mListener) {
        super(context);
        this.mListener = mListener;
        this.mList = mList;
        this.mCheck = mCheck;
        this.mKeys = mKeys;
        // -1 hides the selection marker on every item until one is clicked
        if (mKeys == null){
                selection_mode = -1;
            }
        if (mCheck){
            selection_mode = -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholoder_item_background, viewGroup, false);
        return new ViewHolderItem(view);
    }

    /**
     * Any click sets selection_mode to 1, which leaves the hidden-marker mode for the rest of
     * this adapter's life. From then on only selected_position decides which item shows the
     * marker.
     */
    private void onBindViewHolderItem(ViewHolderItem holder, final int position) {
        final StickerFactory stickerFactory = mList.get(position);
        Glide.with(getContext()).load(stickerFactory.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_error)).into(holder.mImgPhoto);
        if (position == 0){
            holder.mRlMain.setVisibility(View.VISIBLE);
        }
        holder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before the rebinds below, so they leave the hidden-marker mode and
                // show the clicked cell.
                selection_mode = 1;
                mListener.onClickItem(position, stickerFactory);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Rebinding the previous position first clears its marker; after selected_position
                // moves, rebinding the clicked position shows it. Example: with 0 selected, a
                // click on 3 rebinds 0 (hidden) and then 3 (shown).
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });

        // This runs on every bind, so it decides the final visibility of the marker for this cell.
        if (selection_mode == -1){
            holder.mRlMain.setVisibility(View.INVISIBLE);
        }else {
            holder.mRlMain.setVisibility(selected_position == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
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
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position; getItemId likewise equals the position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgPhoto;
        private RelativeLayout mRlMain;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            mImgPhoto = itemView.findViewById(R.id.mImgIcon);
            mRlMain = itemView.findViewById(R.id.mRlMain);
        }
    }

}
