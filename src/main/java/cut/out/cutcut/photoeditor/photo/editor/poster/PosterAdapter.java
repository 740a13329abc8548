/*
 * Binds ThumbModel items into viewholder_item_hotsticker cards for a grid. The fragment supplies
 * the models, a list of cached file names and a click listener. Each bind sets the title, loads
 * the thumbnail through Glide with an ic_error placeholder, and picks the button label from the
 * cache check. It also sets the badge from isHot. Both the cover and the button report taps with
 * the button's current label, so that text is the only download state the listener receives.
 */
package cut.out.cutcut.photoeditor.photo.editor.poster;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.utils.BaseAdapter;

import java.util.ArrayList;

/**
 * Grid adapter for poster thumbnails. Each item's button reads "Apply" when a cached name matches
 * the poster, and "Free" otherwise.
 */
public class PosterAdapter extends BaseAdapter {
  /**
   * This prefix is joined with "poster", the item id and ".jpeg" to form the cached name that is
   * looked up in mList.
   */
  private static final String FIREBASE = "firebase";
  private ArrayList<ThumbModel> mArrayList;
  private OnClickFrameListener mListener;
  /**
   * Cached file names from the fragment; an item counts as cached only on an exact name match.
   */
  private ArrayList<String> mList;

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    onBindViewHolderItem((ViewHolderItem) holder, position);
  }

  /**
   * Each position gets its own view type, and RecyclerView pools holders by type, so a holder is
   * only reused for the same position. getItemId likewise returns the position.
   */
  @Override public int getItemViewType(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  public interface OnClickFrameListener {
    void onFreeClick(ThumbModel thumbModel, String download);

    void onDownload(ThumbModel thumbModel, String download);
  }

  /**
   * The adapter keeps the caller's list objects themselves, so later changes to them show after
   * notifyDataSetChanged.
   */
  protected PosterAdapter(@NonNull Context context, ArrayList<ThumbModel> arrayList,
      ArrayList<String> list, OnClickFrameListener listener) {
    super(context);
    mListener = listener;
    mArrayList = arrayList;
    this.mList = list;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view =
        inflater.inflate(R.layout.viewholder_item_hotsticker, parent, false);
    return new ViewHolderItem(view);
  }

  private void onBindViewHolderItem(final ViewHolderItem holder, int position) {
    final ThumbModel thumbModel = mArrayList.get(position);
    holder.mTvTitle.setText(thumbModel.getTitle());
    // id 7 looks for the cached name "firebaseposter7.jpeg".
    if (mList.contains(FIREBASE + "poster" + thumbModel.getId() + ".jpeg")) {
      // A cached poster shows the button, hides the progress row and switches to white text on
      // shape_off. The other branch changes only the label and the background.
      holder.mTvDownload.setVisibility(View.VISIBLE);
      holder.mRlProgressBar.setVisibility(View.GONE);
      holder.mTvDownload.setTextColor(Color.parseColor("#ffffff"));
      holder.mTvDownload.setText("Apply");
      holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.shape_off));
    } else {
      holder.mTvDownload.setText("Free");
      holder.mTvDownload.setBackground(getResources().getDrawable(R.drawable.bg_shape));
    }
    Glide.with(getContext())
        .load(thumbModel.getThumb())
        .apply(new RequestOptions().placeholder(R.drawable.ic_error))
        .into(holder.mImgCover);
    holder.mImgCover.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The button's current label ("Apply" or "Free") is handed to the listener as the
        // download state.
        mListener.onFreeClick(thumbModel, holder.mTvDownload.getText().toString());
      }
    });
    // An isHot of 0 shows HOT, 1 shows NEW and 3 hides the badge row. Any other value, such as 2,
    // leaves the badge as the layout defines it.
    if (thumbModel.getIsHot() == 0) {
      holder.mImgHot.setImageResource(R.drawable.ic_hot);
      holder.mTvIsHot.setText("HOT");
    }
    if (thumbModel.getIsHot() == 1) {
      holder.mImgHot.setImageResource(R.drawable.ic_new);
      holder.mTvIsHot.setText("NEW");
    } else if (thumbModel.getIsHot() == 3) {
      holder.mRlHot.setVisibility(View.GONE);
    }
    // The button passes the same label to onDownload, so the receiver can tell a cached poster
    // ("Apply") from a new one ("Free").
    holder.mTvDownload.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mListener.onDownload(thumbModel, holder.mTvDownload.getText().toString());
      }
    });
  }

  @Override public int getItemCount() {
    return mArrayList.size();
  }

  /**
   * Looks up every card view once per holder, so binding does not repeat findViewById.
   */
  private class ViewHolderItem extends RecyclerView.ViewHolder {
    private ImageView mImgCover;
    private ImageView mImgHot;
    private TextView mTvTitle;
    private TextView mTvIsHot;
    private TextView mTvDownload;
    private ProgressBar mProgressBar;
    private RelativeLayout mRlProgressBar;
    private RelativeLayout mRlHot;

    public ViewHolderItem(View itemView) {
      super(itemView);
      mImgCover = itemView.findViewById(R.id.mImgCover);
      mImgHot = itemView.findViewById(R.id.mImgHot);
      mTvTitle = itemView.findViewById(R.id.mTvTitle);
      mTvIsHot = itemView.findViewById(R.id.mTvIsHot);
      mTvDownload = itemView.findViewById(R.id.mTvDownload);
      mProgressBar = itemView.findViewById(R.id.mProgressBar);
      mRlProgressBar = itemView.findViewById(R.id.mRlProgressBar);
      mRlHot = itemView.findViewById(R.id.mRlHot);
    }
  }
}
