/*
 * Shows the sticker-set titles as a row of text items, each displaying its DownloadModel key. The
 * selected title is coloured yellowMain and the rest use #eeeeee. A tap first reports the position
 * and model to the OnClickFrameListener, then rebinds the old and new selected rows so the colour
 * moves.
 */
package candy.sweet.easy.photo.crop.sticker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.model.DownloadModel;
import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import java.util.ArrayList;

public class TitleCropStickerAdapter extends BaseAdapter {

    private static final String FIREBASE = "firebase";
    private OnClickFrameListener mListener;
    /**
     * Starts at 0 so the first title is highlighted before any tap, which matches the set the
     * fragment loads first.
     */
    private int selected_position = 0;

    private ArrayList<DownloadModel> mList;

    public TitleCropStickerAdapter(@NonNull Context context, ArrayList<DownloadModel> mList, OnClickFrameListener listener) {
        super(context);
        this.mList = mList;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_title_background, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * position is fixed at bind time and is what the click handler below reports and stores.
     */
    private void onBindViewHolderItem(ViewHolderItem viewHolder, final int position) {
        final DownloadModel downloadModel = mList.get(position);

        if (position == 0)
            viewHolder.mTvTitle.setTextColor(getResources().getColor(R.color.yellowMain));

        viewHolder.mTvTitle.setText(downloadModel.getkey());

        viewHolder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickItem(position, downloadModel);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Rebinding the old row first clears its colour, and rebinding the new row after
                // selected_position changes paints it yellow. Example: with row 0 selected,
                // tapping row 2 rebinds rows 0 and 2, so row 0 turns #eeeeee and row 2 turns
                // yellowMain.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });


        viewHolder.mTvTitle.setTextColor(selected_position == position ? getResources().getColor(R.color.yellowMain) : Color.parseColor("#eeeeee"));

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

        private TextView mTvTitle;

        public ViewHolderItem(View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.mTvTitle);

        }
    }

    public interface OnClickFrameListener {
        void onClickItem(int position, DownloadModel downloadModel);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same row.
        return position;
    }
}
