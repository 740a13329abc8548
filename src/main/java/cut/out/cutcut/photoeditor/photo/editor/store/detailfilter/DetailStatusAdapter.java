/*
 * A grid adapter that loads each Photo's URL into an image with Glide and reports taps to the
 * listener with that URL and the row position. It keeps the list it was given rather than making
 * its own, so the item count follows that list's size.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.utils.BaseAdapter;

import java.util.ArrayList;

public class DetailStatusAdapter extends BaseAdapter {
    private OnClickFrameListener mListener;
    private ArrayList<Photo> mArrayList;


    /**
     * The constructor is protected, so DetailStatusActivity, which sits in the same package, can
     * call it. The list and the listener must be non-null, because getItemCount and every tap use
     * them without a check.
     */
    protected DetailStatusAdapter(@NonNull Context context, ArrayList<Photo> mArrayList, OnClickFrameListener listener) {
        super(context);
        mListener = listener;
        this.mArrayList = mArrayList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_item_detail_sticker, parent, false);
        return new ViewHolderItem(view);
    }

    /**
     * pos is captured when the row is bound, so a tap reports the position from the last bind.
     */
    private void onBindViewHolderItem(ViewHolderItem mHolder, int pos) {
        final Photo photo = mArrayList.get(pos);
        Glide.with(getContext()).load(photo.getUrl()).into(mHolder.mImgCover);
        mHolder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFreeClick(photo.getUrl(), pos);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Item ids are the positions, so an id follows the slot and not the Photo in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder across positions. onCreateViewHolder ignores the type and inflates the same layout
     * for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder{
        private ImageView mImgCover;
        private RelativeLayout mRlMain;


        public ViewHolderItem(View view) {
            super(view);
            mImgCover = view.findViewById(R.id.mImgCover);
            mRlMain = view.findViewById(R.id.mRlMain);
        }
    }

    public interface OnClickFrameListener{
        void onFreeClick(String url, int pos);
    }

}
