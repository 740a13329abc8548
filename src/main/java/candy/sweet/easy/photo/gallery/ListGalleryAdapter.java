/*
 * A RecyclerView adapter that shows each File as a Glide thumbnail, with ic_error as the
 * placeholder. It reports a tap on a row to the OnClickCheckboxListener given at construction,
 * passing that row's file and position. The list arrives later through setFiles, which keeps the
 * reference. Until then the count is 0, and getItem must not be called.
 */
package candy.sweet.easy.photo.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

public class ListGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<File> mFiles;
    private Context context;
    private boolean mCheck;
    private OnClickCheckboxListener mListener;

    public ListGalleryAdapter(Context context, OnClickCheckboxListener mListener) {
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_list_gallery, parent, false);
        return new FileViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        // file and position are captured when the row is bound, so a tap reports the values of
        // that bind.
        final File file = mFiles.get(position);
        Glide.with(context).load(file.getPath()).apply(RequestOptions.placeholderOf(R.drawable.ic_error)).into(fileViewHolder.mImgGallery);
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check, so the constructor must be given a
                // listener.
                mListener.onClickItem(file, position);
            }
        });
    }

    /**
     * Each position is its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while setFiles has not been called, so an adapter with no list shows no rows.
        return mFiles != null ? mFiles.size() : 0;
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgGallery;

        @SuppressLint("WrongViewCast")
        FileViewHolder(View itemView) {
            super(itemView);
            mImgGallery = itemView.findViewById(R.id.mImgGallery);
        }
    }

    public void setFiles(List<File> files) {
        this.mFiles = files;
    }

    public Object getItem(int position) {
        return mFiles.get(position);
    }

    public interface OnClickCheckboxListener {
        void onClickItem(File file, int position);
    }
}
