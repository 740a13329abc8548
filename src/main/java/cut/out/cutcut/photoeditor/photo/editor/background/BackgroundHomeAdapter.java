/*
 * Adapter over a mixed list of ThumbModel and UnifiedNativeAd objects: getItemViewType picks the
 * row type from each element's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only background rows. Those get the title, the thumb loaded by Glide and
 * a click that passes the entry's url, id and key to the listener. The list is stored as given, so
 * later changes to it show once the adapter is notified.
 */
package cut.out.cutcut.photoeditor.photo.editor.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.utils.BaseAdapter;

import java.util.ArrayList;

/**
 * The home list of backgrounds: a row per ThumbModel (thumb and title), a native ad row per
 * UnifiedNativeAd in the list. A tap on a background hands its url, id and key to the listener.
 * The list of names the caller passes is not used.
 */
public class BackgroundHomeAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    private ArrayList<Object> mArrayList;
    private OnClickFrameListener mListener;

    public BackgroundHomeAdapter(Context context, ArrayList<Object> arrayList, ArrayList<String> list, OnClickFrameListener listener) {
        super(context);
        mArrayList = arrayList;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a UnifiedNativeAd counts as an item and is later cast to
        // ThumbModel, so the list must hold only these two types.
        return mArrayList.get(position) instanceof UnifiedNativeAd ? TYPE_AD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.viewholder_background_ad, parent, false));
        }
        return new ViewHolderItem(inflater.inflate(R.layout.viewholder_background_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get no binding here.
        if (!(holder instanceof ViewHolderItem)) {
            return;
        }
        // Only non-ad elements get a ViewHolderItem, so the element here is taken as a ThumbModel.
        final ThumbModel thumbModel = (ThumbModel) mArrayList.get(position);
        ViewHolderItem item = (ViewHolderItem) holder;
        item.mTvTitle.setText(thumbModel.getTitle());
        Glide.with(getContext())
                .load(thumbModel.getThumb())
                .apply(new RequestOptions().placeholder(R.drawable.ic_error))
                .into(item.mImgCover);
        // The click listener is set again on each bind, so a recycled row reports the entry it
        // shows now; mListener must not be null.
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFreeClick(thumbModel.getUrl(), thumbModel.getId(), thumbModel.getkey());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private ImageView mImgCover;
        private TextView mTvTitle;

        ViewHolderItem(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.mImgCover);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
        }
    }

    public interface OnClickFrameListener {
        void onFreeClick(String background, int id, String key);
    }
}
