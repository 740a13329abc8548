/*
 * Shows eight seek bars for colour adjustment. On any change it converts all their positions into
 * filter values and hands them to the listener. Red, green, blue and alpha positions pass through
 * unchanged, while hue, saturation, brightness and contrast are scaled first. Cancel and Done send
 * result codes 1 and 2 and then go back; applying or discarding the changes is left to the
 * listener.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class EditFilterAddFragment extends Fragment implements
        SeekBar.OnSeekBarChangeListener {
    private View rootView;
    /**
     * Must be set before the view is used, because every seek bar change and both buttons call it
     * without a null check.
     */
    public OnSeekBarFilterListener mListener;
    private ImageView mImgCancel, mImgDone;
    private SeekBar mSeekBarR, mSeekBarA, mSeekBarG, mSeekBarB, mSeekBarHUE, mSeekBarSaturation, mSeekBarContrast, mSeekBarBrightness;

    public interface OnSeekBarFilterListener {
        void onFilterImageListener(float contrast, float hue, float saturation, float brightness, int r, int g, int b, int a);
        void onBottomClick(int type);
    }

    public void setFilterListener(OnSeekBarFilterListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_filter_add, container, false);

        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mSeekBarR = rootView.findViewById(R.id.mSeekBarR);
        mSeekBarA = rootView.findViewById(R.id.mSeekBarA);
        mSeekBarG = rootView.findViewById(R.id.mSeekBarG);
        mSeekBarB = rootView.findViewById(R.id.mSeekBarB);
        mSeekBarHUE = rootView.findViewById(R.id.mSeekBarHUE);
        mSeekBarSaturation = rootView.findViewById(R.id.mSeekBarSaturation);
        mSeekBarContrast = rootView.findViewById(R.id.mSeekBarContrast);
        mSeekBarBrightness = rootView.findViewById(R.id.mSeekBarBrightness);

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBottomClick(1);
                getActivity().onBackPressed();
            }
        });

        mImgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBottomClick(2);
                getActivity().onBackPressed();
            }
        });

        mSeekBarA.setOnSeekBarChangeListener(this);
        mSeekBarR.setOnSeekBarChangeListener(this);
        mSeekBarG.setOnSeekBarChangeListener(this);
        mSeekBarB.setOnSeekBarChangeListener(this);
        mSeekBarHUE.setOnSeekBarChangeListener(this);
        mSeekBarSaturation.setOnSeekBarChangeListener(this);
        mSeekBarContrast.setOnSeekBarChangeListener(this);
        mSeekBarBrightness.setOnSeekBarChangeListener(this);

        return rootView;
    }

    /**
     * Reads every bar, not only the one that moved, so the listener always gets the full set of
     * values. The fromUser flag is not checked, so changes made from code are reported as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int a1 = mSeekBarA.getProgress();
        int r1 = mSeekBarR.getProgress();
        int g1 = mSeekBarG.getProgress();
        int b1 = mSeekBarB.getProgress();
        int hue1 = mSeekBarHUE.getProgress();
        int saturation1 = mSeekBarSaturation.getProgress();
        int brightness1 = mSeekBarBrightness.getProgress();
        int contrast1 = mSeekBarContrast.getProgress();

        // Centres hue on progress 128: progress 0 gives -180, 128 gives 0 and 256 gives 180.
        float hue = (hue1 - 128) * 1f / 128f * 180;
        // Progress 128 gives saturation 1.0, and 64 gives 0.5.
        float saturation = 1f * saturation1 / 128f;
        // Progress 255 gives brightness 0; lower positions give negative values, for example 200
        // gives -55.
        float brightness = 1f * brightness1 - 255;
        // Progress 10 gives contrast 1.0, and 25 gives 2.5.
        float contrast = contrast1 * 0.1f;

        // Arguments follow the interface order, contrast first and alpha last, not the order in
        // which the bars were read.
        mListener.onFilterImageListener(contrast, hue, saturation, brightness, r1, g1, b1, a1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
