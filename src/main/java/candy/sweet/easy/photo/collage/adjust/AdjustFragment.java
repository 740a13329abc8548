/*
 * Fragment with one shared SeekBar and five selectable rows for brightness, contrast, saturation,
 * sharpness and faint. Tapping a row clears every row's highlight and selection flag, highlights
 * that row, and gives the SeekBar that row's range and starting value. When the user releases the
 * SeekBar, its progress goes to the OnAdjustClick method matching the selected row. The callback
 * must be set through setOnAdjustClick before a drag ends, because the release handler calls it
 * without a null check.
 */
package candy.sweet.easy.photo.collage.adjust;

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

public class AdjustFragment extends Fragment implements View.OnClickListener {

    private View v;
    private SeekBar mSeekBarAdjust;
    private RelativeLayout mRlBrighness, mRlContrast, mRlSaturation, mRlSharpness, mRlFaint;
    private OnAdjustClick mOnAdjustClick;
    private ImageView mImgBrighness, mImgContrast, mImgSaturation, mImgSharpness, mImgFaint;
    private TextView mTvBrighness, mTvContrast, mTvSaturation, mTvSharpness, mTvFaint;
    /**
     * Selection flags, 1 for the chosen row and 0 otherwise; clickView zeroes all of them before
     * one is set, so at most one is 1 at a time.
     */
    private int mRlBrighnessClick, mRlContrastClick, mRlSaturationClick, mRlSharpnessClick, mRlFaintClick;

    public AdjustFragment() {
    }

    public void setOnAdjustClick(OnAdjustClick onAdjustClick) {
        mOnAdjustClick = onAdjustClick;
    }

    /**
     * One method per row; each receives the raw SeekBar progress, whose range depends on the row,
     * for example 0 to 1000 for brightness and 0 to 512 for saturation.
     */
    public interface OnAdjustClick {
        void onBrighnessValue(int value);

        void onContrastValue(int value);

        void onSaturationValue(int value);

        void onSharpnessValue(int value);

        void onRlFaintValue(int value);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_adjust, container, false);

        mSeekBarAdjust = v.findViewById(R.id.mSeekBarAdjust);
        mRlBrighness = v.findViewById(R.id.mRlBrighness);
        mRlContrast = v.findViewById(R.id.mRlContrast);
        mRlSaturation = v.findViewById(R.id.mRlSaturation);
        mRlSharpness = v.findViewById(R.id.mRlSharpness);
        mRlFaint = v.findViewById(R.id.mRlFaint);

        mImgBrighness = v.findViewById(R.id.mImgBirghness);
        mImgContrast = v.findViewById(R.id.mImgContrast);
        mImgSaturation = v.findViewById(R.id.mImgSaturation);
        mImgSharpness = v.findViewById(R.id.mImgSharpness);
        mImgFaint = v.findViewById(R.id.mImgFaint);

        mTvBrighness = v.findViewById(R.id.mTvBrighness);
        mTvContrast = v.findViewById(R.id.mTvContrast);
        mTvSaturation = v.findViewById(R.id.mTvSaturation);
        mTvSharpness = v.findViewById(R.id.mTvSharpness);
        mTvFaint = v.findViewById(R.id.mTvFaint);


        // Only onStopTrackingTouch reports values, so a drag sends one value on release rather
        // than one per step, and the setProgress calls made on row changes send nothing.
        mSeekBarAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Flags are checked in this order; since exactly one is set after onCreateView or
                // any row tap, exactly one callback fires per release.
                if (mRlBrighnessClick == 1) {
                    mOnAdjustClick.onBrighnessValue(seekBar.getProgress());
                } else if (mRlContrastClick == 1) {
                    mOnAdjustClick.onContrastValue(seekBar.getProgress());
                } else if (mRlSaturationClick == 1) {
                    mOnAdjustClick.onSaturationValue(seekBar.getProgress());
                } else if (mRlSharpnessClick == 1) {
                    mOnAdjustClick.onSharpnessValue(seekBar.getProgress());
                } else if (mRlFaintClick == 1) {
                    mOnAdjustClick.onRlFaintValue(seekBar.getProgress());
                }
            }
        });

        mRlBrighness.setOnClickListener(this);
        mRlContrast.setOnClickListener(this);
        mRlSaturation.setOnClickListener(this);
        mRlSharpness.setOnClickListener(this);
        mRlFaint.setOnClickListener(this);

        // Starts with brightness selected, on its 0–1000 range at the midpoint, as the brightness
        // tab sets it.
        setTextColor();
        showImageColor();
        mTvBrighness.setTextColor(getResources().getColor(R.color.colorMain));
        mImgBrighness.setImageResource(R.drawable.brightness_on);
        clickView();
        mRlBrighnessClick = 1;

        mSeekBarAdjust.setMax(1000);
        mSeekBarAdjust.setProgress(500);

        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mRlBrighness) {
            // Max is set before progress because SeekBar clamps progress to the current max:
            // coming from contrast (max 100), setting 500 first would clamp it to 100.
            mSeekBarAdjust.setMax(1000);
            mSeekBarAdjust.setProgress(500);
            // Resets every label and icon, then highlights the chosen row; the other order would
            // overwrite the highlight.
            setTextColor();
            showImageColor();
            mTvBrighness.setTextColor(getResources().getColor(R.color.colorMain));
            mImgBrighness.setImageResource(R.drawable.brightness_on);
            clickView();
            mRlBrighnessClick = 1;
        } else if (id == R.id.mRlContrast) {
            // Contrast uses 0 to 100, starting at the midpoint 50.
            mSeekBarAdjust.setMax(100);
            mSeekBarAdjust.setProgress(50);
            setTextColor();
            showImageColor();
            mTvContrast.setTextColor(getResources().getColor(R.color.colorMain));
            mImgContrast.setImageResource(R.drawable.contrast_on);
            clickView();
            mRlContrastClick = 1;
        } else if (id == R.id.mRlSaturation) {
            // Saturation uses 0 to 512, starting at the midpoint 256.
            mSeekBarAdjust.setMax(512);
            mSeekBarAdjust.setProgress(256);
            setTextColor();
            showImageColor();
            mTvSaturation.setTextColor(getResources().getColor(R.color.colorMain));
            mImgSaturation.setImageResource(R.drawable.saturation_on);
            clickView();
            mRlSaturationClick = 1;
        } else if (id == R.id.mRlSharpness) {
            // Sharpness uses 0 to 512 but starts at 0 rather than the midpoint.
            mSeekBarAdjust.setMax(512);
            mSeekBarAdjust.setProgress(0);
            setTextColor();
            showImageColor();
            mTvSharpness.setTextColor(getResources().getColor(R.color.colorMain));
            mImgSharpness.setImageResource(R.drawable.sharpness_on);
            clickView();
            mRlSharpnessClick = 1;
        } else if (id == R.id.mRlFaint) {
            // Faint uses 0 to 100 and starts at 0.
            mSeekBarAdjust.setMax(100);
            mSeekBarAdjust.setProgress(0);
            setTextColor();
            showImageColor();
            mTvFaint.setTextColor(getResources().getColor(R.color.colorMain));
            mImgFaint.setImageResource(R.drawable.faint_on);
            clickView();
            mRlFaintClick = 1;
        }
    }

    /**
     * Sets every row label to white, the unselected look; callers then recolour the chosen label.
     */
    private void setTextColor() {
        mTvBrighness.setTextColor(Color.parseColor("#ffffff"));
        mTvContrast.setTextColor(Color.parseColor("#ffffff"));
        mTvFaint.setTextColor(Color.parseColor("#ffffff"));
        mTvSaturation.setTextColor(Color.parseColor("#ffffff"));
        mTvSharpness.setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * Switches every row icon to its off drawable before the chosen one is turned on.
     */
    private void showImageColor() {
        mImgBrighness.setImageResource(R.drawable.brightness_off);
        mImgContrast.setImageResource(R.drawable.contrast_off);
        mImgFaint.setImageResource(R.drawable.faint_off);
        mImgSaturation.setImageResource(R.drawable.saturation_off);
        mImgSharpness.setImageResource(R.drawable.sharpness_off);
    }

    /**
     * Clears all selection flags; it must run before the chosen flag is set to 1, or the old and
     * new rows would both be flagged and the earlier one in onStopTrackingTouch's order would win.
     */
    private void clickView() {
        mRlBrighnessClick = 0;
        mRlContrastClick = 0;
        mRlFaintClick = 0;
        mRlSaturationClick = 0;
        mRlSharpnessClick = 0;
    }
}
