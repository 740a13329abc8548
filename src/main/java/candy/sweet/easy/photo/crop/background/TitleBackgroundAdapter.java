/*
 * Shows category keys from a DownloadModel list as text labels, colouring the one at
 * selected_position with yellowMain and the rest a light grey. A click reports the item to
 * OnClickFrameListener, moves selected_position and rebinds the old and new labels so the
 * highlight follows.
 */
package candy.sweet.easy.photo.crop.background;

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

public class TitleBackgroundAdapter extends BaseAdapter {

    private ArrayList<DownloadModel> mList;
    private OnClickFrameListener mListener;
    private int selected_position = 0;
    private static final String FIREBASE ="firebase";
    private String mBackground;
    public interface OnClickFrameListener {
        void onClickItem(int pos, DownloadModel downloadModel);
    }

    /**
     * position is used as the starting highlight only when mBackground is non-null; with null, the
     * first label is highlighted.
     */
    public TitleBackgroundAdapter(@NonNull Context context, ArrayList<DownloadModel> mList,int position, String mBackground, OnClickFrameListener mListener) {
        super(context);
        this.mList = mList;
        this.mListener = mListener;
        this.mBackground = mBackground;
        if (mBackground!= null){
            this.selected_position = position;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_title_background, viewGroup, false);
        return new ViewHolderItem(view);
    }

    private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
        final DownloadModel downloadModel = mList.get(position);
        if (position == 0){
            holder.mTvTitle.setTextColor(getResources().getColor(R.color.yellowMain));
        }
        // The label shows the key itself.
        holder.mTvTitle.setText(downloadModel.getkey());
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the highlight moves, using the position captured when
                // this holder was bound.
                mListener.onClickItem(position, downloadModel);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: with the highlight on 0, a click on 4 rebinds label 0 in grey, then
                // label 4 in yellow.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // Set on every bind, this colour is the final one for the label.
        holder.mTvTitle.setTextColor((selected_position == position ? getResources().getColor(R.color.yellowMain) : Color.parseColor("#eeeeee")));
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
     * Each position is its own view type, so holders are reused only for the same row; ids also
     * equal positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
        }
    }

}
