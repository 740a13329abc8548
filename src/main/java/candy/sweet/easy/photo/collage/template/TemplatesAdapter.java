/*
 * Binds a horizontal row of template thumbnails, each loaded with Glide from its DownloadModel,
 * and keeps one row checked. A download marker is shown or hidden by comparing a list of cached
 * file names against each row's id. A tap first hands the row's position and model to
 * OnClickFrameListener, then moves the check by rebinding the old and new rows. The name list is
 * the caller's own object, so names the caller adds or removes later show up at the next bind.
 */
package candy.sweet.easy.photo.collage.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.model.DownloadModel;
import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TemplatesAdapter extends BaseAdapter {

    private ArrayList<DownloadModel> mList;
    private OnClickFrameListener mListener;
    /**
     * Cached file names, matched by index: the name at a row's position is compared with the name
     * built from that row's id, not searched for anywhere in the list.
     */
    private ArrayList<String> mArrayList;
    /**
     * Starts at 0, so the first row shows its check mark before any tap.
     */
    private int selected_position = 0;
    private static final String FIREBASE = "firebase";

    public interface OnClickFrameListener {
        void onClickItem(int position, DownloadModel downloadModel);
    }

    protected TemplatesAdapter(@NonNull Context context, ArrayList<DownloadModel> list, ArrayList<String> arrayList, OnClickFrameListener listener) {
        super(context);
        this.mList = list;
        this.mListener = listener;
        this.mArrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_templates_items, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
        final DownloadModel downloadModel = mList.get(position);
        Glide.with(getContext()).load(downloadModel.getThumbPhoto()).into(holder.mImgIcon);

        // Only compares when the list has an entry at this index; with 3 names, rows 0 to 2 are
        // checked, while row 3 (2 >= 3 fails) keeps whatever marker visibility its view already
        // had.
        if (mArrayList.size() - 1 >= position) {
            // The expected entry is "firebase" + "template" + id + ".jpeg"; for id 7 that is
            // "firebasetemplate7.jpeg".
            if (mArrayList.get(position).equals(FIREBASE + "template" + downloadModel.getId() + ".jpeg")) {
                holder.mImgDownload.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.mImgDownload.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mImgDownload.setVisibility(View.INVISIBLE);
            }
        }

        holder.mLnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickItem(position, downloadModel);
                if (position == RecyclerView.NO_POSITION) return;
                // Rebinding the old row clears its check and rebinding the new one draws it; with
                // row 2 selected and row 5 tapped, rows 2 and 5 are both notified and only row 5
                // then shows mViewCheck.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        holder.mViewCheck.setVisibility(selected_position == position ? View.VISIBLE : View.INVISIBLE);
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
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView mImgIcon, mImgDownload;
        private RelativeLayout mLnMain;
        private View mViewCheck;

        public ViewHolderItem(View view) {
            super(view);
            mViewCheck = view.findViewById(R.id.mViewCheck);
            mLnMain = view.findViewById(R.id.mLnMain);
            mImgIcon = view.findViewById(R.id.mImgIcon);
            mImgDownload = view.findViewById(R.id.mImgDownload);
        }
    }
}
