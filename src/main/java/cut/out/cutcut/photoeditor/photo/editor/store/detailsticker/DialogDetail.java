/*
 * Dialog that shows a list of Photo items in a horizontal DiscreteScrollView, opened at a given
 * index, with a cancel icon that dismisses it. The layout comes from getLayout() and the views are
 * wired in onCreateView, both overrides of BaseDialog.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailsticker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.BaseDialog;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;

import java.util.ArrayList;

public class DialogDetail extends BaseDialog implements DiscreteScrollView.OnItemChangedListener  {
    private ImageView mImgCancel;
    private DiscreteScrollView itemPicker;
    private ArrayList<Photo> mPhoto;
    private int position;
    /**
     * position is the index to start on and should lie within mListPhoto, which is handed straight
     * to the adapter.
     */
    public DialogDetail(Context context, ArrayList<Photo> mListPhoto, int position) {
        super(context);
        this.mPhoto = mListPhoto;
        this.position = position;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mImgCancel = findViewById(R.id.mImgCancel);
        itemPicker = findViewById(R.id.item_picker);
        itemPicker.setAdapter(new DialogDetailAdapter(mPhoto));
        // The adapter is set first so that the start position refers to its items.
        itemPicker.scrollToPosition(position);
        itemPicker.setSlideOnFling(true);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
        // Items are scaled between a quarter and 1.8 times their size according to their distance
        // from the centre.
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.25f)
                .setMaxScale(1.8f)
                .build());
        itemPicker.addOnItemChangedListener(this);

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; nothing is reported back to the screen that
                // opened it.
                DialogDetail.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_detail;
    }


    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }
}
