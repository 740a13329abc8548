/*
 * Shows one image per Photo: each row's ImageView gets that photo's url through Glide, with
 * ic_error as the placeholder, and the row count is the list's size. The list is stored as given
 * and must not be null.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailsticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;

import java.util.ArrayList;

/**
 * The carousel's adapter in DialogDetail: one image per photo of the pack.
 */
public class DialogDetailAdapter extends RecyclerView.Adapter<DialogDetailAdapter.ViewHolder> {
    private ArrayList<Photo> mArrayList;

    public DialogDetailAdapter(ArrayList<Photo> arrayList) {
        mArrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_dialog_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide's into() cancels any earlier load on the reused ImageView, so a recycled row does
        // not end up showing an older photo.
        Glide.with(holder.itemView.getContext())
                .load(mArrayList.get(position).getUrl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_error))
                .into(holder.mImgCover);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgCover;

        ViewHolder(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.mImgCover);
        }
    }
}
