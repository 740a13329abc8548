/*
 * Shows DownloadModel thumbnails, loaded with Glide, in a RecyclerView, marks one row as selected
 * and shows a download badge on rows whose entry in mArrayList matches the model. mList sets the
 * row count and content, and mArrayList is read at the same position. selected_position is the
 * state that binding and clicks share. A click first reports the row to the listener, then rebinds
 * the old and new selected rows so the check view moves.
 */
package candy.sweet.easy.photo.edit.status;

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

public class TitleStatusAdapter extends BaseAdapter{

	private ArrayList<DownloadModel> mList;
	private OnClickFrameListener mListener;
	/**
	 * Starts at 0, so the first row shows its check view before any click.
	 */
	private int selected_position = 0;
	private ArrayList<String> mArrayList;
	private static final String FIREBASE = "firebase";

	public TitleStatusAdapter(@NonNull Context context, ArrayList<DownloadModel> mList, ArrayList<String> mArrayList, OnClickFrameListener mListener) {
		super(context);
		this.mList = mList;
		this.mListener = mListener;
		this.mArrayList = mArrayList;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView only reuses a holder for the same
		// position.
		return position;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_title_sticker, viewGroup, false);
		return new ViewHolderItem(view);
	}

	private void onBindViewHolderItem(final ViewHolderItem holder, final int position) {
		final DownloadModel model = mList.get(position);
		Glide.with(getContext()).load(model.getThumbPhoto()).into(holder.mImgIcon);

		// Only positions that also exist in mArrayList are checked; past its end the badge keeps
		// whatever visibility the layout gave it.
		if(mArrayList.size() - 1 >= position) {
			// The entry must equal "firebase" + "status" + id + ".jpeg"; for id 7 that is "firebasestatus7.jpeg".
			if(mArrayList.get(position).equals(FIREBASE + "status" +model.getId() + ".jpeg")) {
				holder.mImgDownload.setVisibility(View.VISIBLE);
				if(position == 0) {
					holder.mImgDownload.setVisibility(View.VISIBLE);
				}
			} else {
				holder.mImgDownload.setVisibility(View.INVISIBLE);
			}
		}

		holder.mLnMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onClickItem(position, model);
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				// Both rows rebind because onBindViewHolderItem reads selected_position; moving
				// from row 2 to row 5 rebinds 2, which hides its check, then 5, which shows it.
				notifyItemChanged(selected_position);
				selected_position = position;
				notifyItemChanged(selected_position);
			}
		});
		holder.mViewCheck.setVisibility(selected_position == position ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates ViewHolderItem.
		onBindViewHolderItem((ViewHolderItem) holder, position);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	private class ViewHolderItem extends RecyclerView.ViewHolder {
		private RelativeLayout mLnMain;
		private ImageView mImgIcon, mImgDownload;
		private View mViewCheck;
		public ViewHolderItem(View view) {
			super(view);
			mViewCheck = view.findViewById(R.id.mViewCheck);
			mLnMain = view.findViewById(R.id.mLnMain);
			mImgIcon = view.findViewById(R.id.mImgIcon);
			mImgDownload = view.findViewById(R.id.mImgDownload);
		}
	}

	public interface OnClickFrameListener{
		void onClickItem(int position, DownloadModel frameModel);
	}

}
