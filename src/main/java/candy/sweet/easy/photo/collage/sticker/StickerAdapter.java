/*
 * Binds a list of sticker entries into a RecyclerView. Each row loads its entry's image with
 * Glide, showing an error drawable as the placeholder, and a tap on the row reports the position
 * and the entry to the listener given at construction. The adapter keeps the caller's list by
 * reference, so the caller's later changes to it show after a notify call.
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

import candy.sweet.easy.photo.collage.model.StickerFactory;
import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
  private ArrayList<StickerFactory> mList;
  private OnClickFrameListener mListener;

  public StickerAdapter(
      @NonNull Context context,
      ArrayList<StickerFactory> mList,
      OnClickFrameListener mListener) {
    super(context);
    this.mListener = mListener;
    this.mList = mList;
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolderItem(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_sticker, parent, false));
  }

  /**
   * The click handler captures the position and the entry as they were at bind time, so it reports
   * those even if the list changes before the tap.
   */
  private void onBindViewHolderItem(ViewHolderItem holder, final int position) {
    final StickerFactory stickerFactory = mList.get(position);
    Glide.with(getContext()).load(stickerFactory.getImage()).apply(
        new RequestOptions()
            .placeholder(R.drawable.ic_error)).into(holder.mImgPhoto);
    holder.mRlMain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.onClickItem(position, stickerFactory);
      }
    });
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

  /**
   * Returning the position gives every row its own view type, so RecyclerView only reuses a holder
   * for the same position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  private class ViewHolderItem extends RecyclerView.ViewHolder {
    private ImageView mImgPhoto;
    private RelativeLayout mRlMain;

    public ViewHolderItem(View itemView) {
      super(itemView);
      mImgPhoto = itemView.findViewById(R.id.mImgPhoto);
      mRlMain = itemView.findViewById(R.id.mRlMain);
    }
  }

  public interface OnClickFrameListener {
    void onClickItem(int position, StickerFactory stickerFactory);
  }
}
