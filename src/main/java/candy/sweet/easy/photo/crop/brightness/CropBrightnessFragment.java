/*
 * Shows a scroll wheel for adjusting a value and passes it to a listener, tagged with the key and
 * function strings taken from the fragment arguments. Each scroll event updates the label and
 * forwards the wheel's total distance, while the cancel and done buttons report a fixed result
 * code instead. The listener must be set through setEditBrightnessValue, and the arguments bundle
 * supplied, before the view is created and used.
 */
package candy.sweet.easy.photo.crop.brightness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.HorizontalProgressWheelView;
import candy.sweet.easy.photo.gallery.R;

public class CropBrightnessFragment extends Fragment {
    private View rootView;
    private ImageView mImgCancel, mImgDone;
    private HorizontalProgressWheelView mSeekBar;
    private OnEditBrightnessListener mListener;
    private TextView mTvSeekBar;
    /**
     * Both stay null until onCreateView reads them from the arguments, and they are passed
     * unchanged with every callback.
     */
    private String mKey = null, mFunction = null;

    public void setEditBrightnessValue(OnEditBrightnessListener onEditListener) {
        mListener = onEditListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_crop_brightness, container, false);

        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mSeekBar = rootView.findViewById(R.id.mSeekBar);
        mTvSeekBar = rootView.findViewById(R.id.mTvSeekBar);
        mKey = getArguments().getString("key");
        mFunction = getArguments().getString("function");

        mSeekBar.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScroll(float delta, float totalDistance) {
                // The label shows a tenth of the distance: a total of 35 displays as 3.5, and 40
                // displays as 4.0 because float division keeps the decimal.
                mTvSeekBar.setText(totalDistance / 10 + "");
                // The listener gets the undivided distance, not the tenth shown on the label.
                mListener.OnEditBrightness(totalDistance, mKey, mFunction);
            }

            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollEnd() {

            }
        });


        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 1 marks cancel, and the done button sends 2.
                mListener.OnBottomEditBrightness(1, mKey, mFunction);
            }
        });

        mImgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnBottomEditBrightness(2, mKey, mFunction);
            }
        });

        return rootView;
    }

    public interface OnEditBrightnessListener {
        void OnEditBrightness(float value, String key, String function);

        void OnBottomEditBrightness(int result, String key, String function);
    }
}
