/*
 * Shows a horizontal row of string titles. The selected title is marked by a check view and
 * main-color text. Each bind sets the text, then wires a click that reports the index and string
 * to OnClickFrameListener and moves the selection, then applies the selection styling.
 * selected_position starts at 0, so the first title is marked until another is tapped.
 */
package candy.sweet.easy.photo.collage.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.gallery.BaseAdapter;
import candy.sweet.easy.photo.gallery.R;

import java.util.ArrayList;

public class TitleAdapter extends BaseAdapter {
    private int selected_position = 0;
    private OnClickFrameListener mListener;
    private ArrayList<String> mList;
    protected TitleAdapter(@NonNull Context context, ArrayList<String> list, OnClickFrameListener listener) {
        super(context);
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholter_item_title, parent, false);
        return new ViewHolderItem(view);
    }

    private void onBindViewHolderItem(final ViewHolderItem viewHolder, final int position) {
        viewHolder.mTvTitle.setText(mList.get(position));
        // The styling set here for "Original" is overwritten by the selection rule below, which
        // sets both check visibility and text color on every bind.
        if (mList.get(position).equals("Original")){
            viewHolder.mTvTitle.setTextColor(getResources().getColor(R.color.colorMain));
            viewHolder.mViewCheck.setVisibility(View.VISIBLE);
        }
        viewHolder.mLnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickItem(position, mList.get(position));
                // This guard runs after the listener call, so the listener is told of the tap even
                // when the guard returns.
                if (position == RecyclerView.NO_POSITION) return;
                //  Updating old as well as new positions
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });
        // INVISIBLE keeps the check's space on unselected rows, so titles do not shift when the
        // selection moves.
        viewHolder.mViewCheck.setVisibility(selected_position==position? View.VISIBLE:View.INVISIBLE);
        viewHolder.mTvTitle.setTextColor(selected_position==position? getResources().getColor(R.color.colorMain):Color.parseColor("#000000"));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolderItem((ViewHolderItem) holder, position);
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder {
        private LinearLayout mLnMain;
        private TextView mTvTitle;
        private View mViewCheck;
        public ViewHolderItem(View itemView) {
            super(itemView);
            mViewCheck = itemView.findViewById(R.id.mViewCheck);
            mLnMain = itemView.findViewById(R.id.mLnMain);
            mTvTitle = itemView.findViewById(R.id.mTvTitle);
        }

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
        // Returning the position gives every row its own view type, so holders are never shared
        // between rows.
        return position;
    }


    public interface OnClickFrameListener{
        void onClickItem(int id, String type);
    }
}
