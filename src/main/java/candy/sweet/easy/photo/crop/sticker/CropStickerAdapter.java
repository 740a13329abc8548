/*
 * Shows a grid of sticker images, loaded by Glide with an error drawable as placeholder, and draws
 * a frame over the tapped one. Binding reads two shared fields, selected_position and
 * selection_mode, to decide each row's frame. A tap sets those fields, reports the sticker to the
 * OnClickFrameListener, and then rebinds the old and new rows so the frame moves.
 */
package candy.sweet.easy.photo.crop.sticker;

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

public class CropStickerAdapter extends BaseAdapter {

    private OnClickFrameListener mListener;
    /**
     * selected_position is the row that shows the frame. selection_mode is a flag: -1 hides
     * every frame, and any other value shows the frame only on selected_position.
     */
    private int selected_position, selection_mode;

    private ArrayList<StickerFactory> mList;
    private boolean mCheck;

    /**
     * When mCheck is false, selection_mode starts at -1, so no row is framed until the first tap.
     * When it is true, selection_mode stays 0 and row 0, the default selected_position, shows the
     * frame.
     */
    public CropStickerAdapter(@NonNull Context context, ArrayList<StickerFactory> mList, boolean mCheck, OnClickFrameListener mListener) {
        super(context);
        selection_mode = 0;
        this.mListener = mListener;
        this.mList = mList;
        this.mCheck = mCheck;
        if (!mCheck)
            selection_mode = -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholoder_item_background, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * The position captured here is the one at bind time, and the click handler below uses it
     * rather than the holder's current adapter position.
     */
    private void onBindViewHolderItem(ViewHolderItem viewHolder, final int position) {
        final StickerFactory stickerFactory = mList.get(position);

        Glide.with(getContext()).load(stickerFactory.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_error)).into(viewHolder.mImgPhoto);

        if (position == 0)
            viewHolder.mRlMain.setVisibility(View.VISIBLE);

        viewHolder.mImgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving off -1 lets the frame appear from this tap on. Example: with mCheck
                // false, tapping row 3 sets selection_mode to 1 and rebinds rows 0 and 3, and only
                // row 3 then shows the frame.
                selection_mode = 1;
                mListener.onClickItem(position, stickerFactory);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });

        if (selection_mode == -1)
            viewHolder.mRlMain.setVisibility(View.INVISIBLE);
        else
            viewHolder.mRlMain.setVisibility(selected_position == position ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView mImgPhoto;
        private RelativeLayout mRlMain;

        public ViewHolderItem(View itemView) {
            super(itemView);

            mImgPhoto = itemView.findViewById(R.id.mImgIcon);
            mRlMain = itemView.findViewById(R.id.mRlMain);

        }
    }

    public interface OnClickFrameListener {
        void onClickItem(int position, StickerFactory stickerFactory);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // row.
        return position;
    }
}
