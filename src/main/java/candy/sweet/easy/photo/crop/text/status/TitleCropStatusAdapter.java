/*
 * Lists status titles as tappable text and colours the chosen one yellow, with the rest light
 * grey. The first title starts as chosen. Each tap reports the position and model to the listener,
 * then redraws the old and new rows so that only one title stays yellow.
 */
package candy.sweet.easy.photo.crop.text.status;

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

public class TitleCropStatusAdapter extends BaseAdapter {


    private ArrayList<DownloadModel> mList;
    private OnClickFrameListener mListener;
    /**
     * Starts at 0, so the first title shows as chosen before any tap.
     */
    private int selected_position = 0;
    private static final String FIREBASE = "firebase";

    public TitleCropStatusAdapter(@NonNull Context context, ArrayList<DownloadModel> mList,OnClickFrameListener mListener) {
        super(context);
        this.mList = mList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_title_background, parent, false);
        return new ViewHolderItem(v);
    }

    private void onBindViewHolderItem(ViewHolderItem viewHolder, int position) {
        final DownloadModel downloadModel = mList.get(position);
        if (position == 0) {
            viewHolder.mTvTitle.setTextColor(getResources().getColor(R.color.yellowMain));
        }
        viewHolder.mTvTitle.setText(downloadModel.getkey());
        viewHolder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, and the yellow mark moves to this row whatever the
                // listener does with the tap.
                mListener.onClickItem(position, downloadModel);
                if (position == RecyclerView.NO_POSITION) return;
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // The colour is set on every bind, so a redrawn row always matches selected_position.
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

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each title its own view type, so no holder is reused across
        // positions and the click listener's captured position stays valid.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private TextView mTvTitle;

        public ViewHolderItem(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.mTvTitle);
        }
    }

    public interface OnClickFrameListener {
        void onClickItem(int postion, DownloadModel downloadModel);
    }
}
