/*
 * Shows two seek bars and passes each progress change to an OnBorderListener, one bar for the
 * border value and one for the corner value. onCreateView inflates the layout, finds both bars and
 * then attaches a change listener to each. setBorderValue must supply the listener before either
 * bar moves.
 */
package candy.sweet.easy.photo.collage.border;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class BorderFragment extends Fragment {

    private SeekBar mSeekBarBorder;
    private SeekBar mSeekBarConner;
    private View rootView;

    private OnBorderListener mListener;

    public void setBorderValue(OnBorderListener borderValue) {
        mListener = borderValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_border, container, false);
        mSeekBarBorder = rootView.findViewById(R.id.mSeekBarBorder);
        mSeekBarConner = rootView.findViewById(R.id.mSeekBarConner);
        getSeekbarBorder();
        getSeekbarConner();
        return rootView;
    }

    private void getSeekbarConner() {
        mSeekBarConner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses getProgress(), which equals progress here, and ignores fromUser, so changes
                // set from code are reported as well as drags.
                mListener.OnSeekBarConnerValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void getSeekbarBorder() {
        mSeekBarBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reports on every step while the bar is dragged, not only on release, since the
                // tracking callbacks are empty.
                mListener.OnSeekBarBorderValue(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Values are raw SeekBar progress integers in the bar's own range, with no scaling applied
     * here.
     */
    public interface OnBorderListener {
        void OnSeekBarBorderValue(int border);
        void OnSeekBarConnerValue(int conner);
    }
}
