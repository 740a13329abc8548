/*
 * Binds the sticker packs into a selectable row. Each item shows the pack thumbnail through Glide,
 * a download marker when the cached name at the same index matches the pack, and a check view when
 * it is the selected item. A tap first notifies the listener, then moves the selection and rebinds
 * the old and the new item so that their check views update.
 */
package candy.sweet.easy.photo.collage.sticker;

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

public class TitleStickerAdapter extends BaseAdapter {
  private static final String FIREBASE = "firebase";

  private ArrayList<DownloadModel> mList;
  private OnClickFrameListener mListener;
  private ArrayList<String> mArrayList;

  /**
   * Starts at 0, so the first pack shows as selected before any tap, matching the fragment's first
   * load.
   */
  private int selected_position = 0;

  public TitleStickerAdapter(
      @NonNull Context context,
      ArrayList<DownloadModel> mList,
      ArrayList<String> mArrayList,
      OnClickFrameListener mListener) {
    super(context);
    this.mList = mList;
    this.mListener = mListener;
    this.mArrayList = mArrayList;
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolderItem(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.viewholder_title_sticker, parent, false));
  }

  private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
    final DownloadModel downloadModel = mList.get(position);
    Glide.with(getContext()).load(downloadModel.getThumbPhoto()).into(holder.mImgIcon);
    // The marker is only touched when the name list has an entry at this index; for later
    // positions it keeps its layout visibility. Matching is by index, so a pack counts as cached
    // only if its name sits at the same place in the scanned list.
    if (mArrayList.size() - 1 >= position) {
      // For example, a pack with id 4 matches the file name "firebasestickers4.jpeg".
      if (mArrayList.get(position).equals(FIREBASE + "stickers" + downloadModel.getId() + ".jpeg")) {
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
        if (position == RecyclerView.NO_POSITION) {
          return;
        }
        // Rebinding the old selection hides its check view and rebinding the new one shows it,
        // through the visibility check at the end of binding.
        notifyItemChanged(selected_position);
        selected_position = position;
        notifyItemChanged(selected_position);
      }
    });
    holder.mViewCheck.setVisibility(selected_position == position ? View.VISIBLE : View.INVISIBLE);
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
    // Each position is its own view type, so a holder is only reused for the same position.
    return position;
  }

  private class ViewHolderItem extends RecyclerView.ViewHolder {
    private ImageView mImgIcon, mImgDownload;
    private View mViewCheck;
    private RelativeLayout mLnMain;

    public ViewHolderItem(View itemView) {
      super(itemView);
      mViewCheck = itemView.findViewById(R.id.mViewCheck);
      mLnMain = itemView.findViewById(R.id.mLnMain);
      mImgIcon = itemView.findViewById(R.id.mImgIcon);
      mImgDownload = itemView.findViewById(R.id.mImgDownload);
    }
  }

  public interface OnClickFrameListener {
    void onClickItem(int position, DownloadModel downloadModel);
  }
}
