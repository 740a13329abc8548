/*
 * A rating dialog that passes each user action to the OnDialogClick callback given at
 * construction. The cancel, rate and feedback controls each call their callback and then dismiss
 * the dialog. A change on the rating bar only reports the star count, so the dialog stays open.
 * BaseDialog takes the layout from getLayout and calls onCreateView to wire the views.
 */
package cut.out.cutcut.photoeditor.photo.editor.rate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import candy.sweet.easy.photo.BaseDialog;

import cut.out.cutcut.photoeditor.photo.editor.R;

public class RateDialog extends BaseDialog {
    /**
     * Every listener calls this without a null check, so the dialog needs a non-null callback.
     */
    public OnDialogClick mClick;

    public RateDialog(Context context, OnDialogClick click) {
        super(context);
        mClick = click;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        Button mTvFeedBack = findViewById(R.id.mTvFeedBack);
        Button mTvRate = findViewById(R.id.mTvRate);
        ImageView mTvCancel = findViewById(R.id.mTvCancel);
        RatingBar ratingBar = findViewById(R.id.ratingBar);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.onClickCancel();
                dismiss();
            }
        });

        mTvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.onClickRate();
                dismiss();
            }
        });
        mTvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.onClickFeekBack();
                dismiss();
            }
        });

        // The dialog stays open here, so each change of the rating is reported, possibly several
        // times.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast truncates toward zero, so a rating of 3.5 is reported as 3.
                mClick.onClickRateBar((int)v);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.rate_dialog;
    }

    /**
     * Each button callback runs before dismiss(), so an implementation still sees the dialog as
     * showing.
     */
    public interface OnDialogClick {
        void onClickRate();
        void onClickFeekBack();
        void onClickCancel();
        void onClickRateBar(int star);
    }
}
