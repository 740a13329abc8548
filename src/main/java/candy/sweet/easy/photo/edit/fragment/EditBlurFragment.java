/*
 * Bottom panel of the blur tool, which keeps no blur state itself and forwards every input to the
 * OnEditBlurListener: each seek bar change as its progress, the circular and linear tabs as 1 and
 * 2, and Cancel and Done as 1 and 2. The circular tab is selected and reported while the view is
 * created, so the listener must be set before onCreateView runs.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class EditBlurFragment extends Fragment implements View.OnClickListener {
    private ImageView mImgCancel, mImgDone, mImgCircular, mImgLinear;
    private TextView mTvLinear, mTvCircular;
    private RelativeLayout mRlCircular, mRlLinear;
    private SeekBar mSeekBarBlur;
    /**
     * Set through setOnEditBlurValue; every handler here, and the first-tab selection during
     * onCreateView, call it directly.
     */
    private OnEditBlurListener mListener;
    private View v;

    public void setOnEditBlurValue(OnEditBlurListener listener) {
        this.mListener = listener;

    }

    /**
     * The host owns the blur mode and strength; tab and bottom codes are 1 and 2 as sent by
     * onClick.
     */
    public interface OnEditBlurListener {
        void onSeekBarChangeListener(int progress);

        void onTabBlurListener(int tab);

        void onBottomBlurListener(int type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_edit_blur, container, false);
        mSeekBarBlur = v.findViewById(R.id.mSeekBarBlur);
        mRlCircular = v.findViewById(R.id.mRlCircular);
        mRlLinear = v.findViewById(R.id.mRlLinear);
        mImgCircular = v.findViewById(R.id.mImgCircular);
        mImgLinear = v.findViewById(R.id.mImgLinear);
        mImgCancel = v.findViewById(R.id.mImgCancel);
        mImgDone = v.findViewById(R.id.mImgDone);
        mTvCircular = v.findViewById(R.id.mTvCircular);
        mTvLinear = v.findViewById(R.id.mTvLinear);


        mSeekBarBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Called for every change, so the host receives a stream of values while the bar
                // is dragged.
                mListener.onSeekBarChangeListener(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        mRlCircular.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mImgDone.setOnClickListener(this);
        mRlLinear.setOnClickListener(this);

        // Selecting the circular tab here reports tab 1 before the view is returned, so the host
        // starts in circular mode.
        firstTabSelected();

        return v;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mRlCircular) {
            firstTabSelected();
        } else if (id == R.id.mRlLinear) {
            // Styled inline the way firstTabSelected styles circular: all tabs off, then linear
            // highlighted and reported as 2.
            setTextColor();
            setImageOff();
            mTvLinear.setTextColor(getResources().getColor(R.color.colorMain));
            mImgLinear.setImageResource(R.drawable.linear_on);
            mListener.onTabBlurListener(2);
        } else if (id == R.id.mImgCancel) {
            // Cancel and Done only report type 1 or 2; closing the panel and applying or dropping
            // the blur are left to the listener.
            mListener.onBottomBlurListener(1);
        } else if (id == R.id.mImgDone) {
            mListener.onBottomBlurListener(2);
        }
    }

    /**
     * Also used for clicks on the circular tab, so returning to it reports tab 1 again each time.
     */
    private void firstTabSelected() {
        setTextColor();
        setImageOff();
        mTvCircular.setTextColor(getResources().getColor(R.color.colorMain));
        mImgCircular.setImageResource(R.drawable.circular_on);
        mListener.onTabBlurListener(1);
    }

    private void setTextColor() {
        mTvCircular.setTextColor(Color.parseColor("#ffffff"));
        mTvLinear.setTextColor(Color.parseColor("#ffffff"));
    }

    private void setImageOff() {
        mImgCircular.setImageResource(R.drawable.circular_off);
        mImgLinear.setImageResource(R.drawable.linear_off);
    }
}
