/*
 * Offers a choice of editing target (foreground, all or background) and a set of tools, and
 * reports the chosen tool to a listener together with the current target. Tapping a target stores
 * its key string in mKey, colors that label yellow and the other two white, and shows or hides the
 * tools allowed for it. Tapping a tool passes mKey and the tool's name to onEditCropValue. The
 * view starts in foreground mode, which matches mKey's initial value. The listener must be set
 * through setEditCropValue before a tool is tapped.
 */
package candy.sweet.easy.photo.crop.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class CropEditFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private OnEditListener mListener;
    private TextView mTvForeground, mTvAll, mTvBackground;
    private LinearLayout mLnFilter, mLnBrightness, mLnContrast, mLnOpacity;
    /**
     * Holds the current target key, which changes only when a target label is tapped.
     */
    private String mKey = "FOREGROUND";

    public void setEditCropValue(OnEditListener onEditListener) {
        mListener = onEditListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_crop_edit, container, false);

        mTvForeground = rootView.findViewById(R.id.mTvForeground);
        mTvAll = rootView.findViewById(R.id.mTvAll);
        mTvBackground = rootView.findViewById(R.id.mTvBackground);
        mLnFilter = rootView.findViewById(R.id.mLnFilter);
        mLnBrightness = rootView.findViewById(R.id.mLnBrightness);
        mLnContrast = rootView.findViewById(R.id.mLnContrast);
        mLnOpacity = rootView.findViewById(R.id.mLnOpacity);

        // Applies the foreground highlight and shows all four tools, so the screen agrees with
        // mKey's initial FOREGROUND value.
        clickForeground();
        mTvForeground.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvBackground.setOnClickListener(this);
        mLnFilter.setOnClickListener(this);
        mLnBrightness.setOnClickListener(this);
        mLnContrast.setOnClickListener(this);
        mLnOpacity.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each target branch recolors and sets visibility before it stores the key. The helpers do
        // not read mKey, so the order of these two steps does not matter.
        if (id == R.id.mTvForeground) {
            clickForeground();
            mKey = "FOREGROUND";
        } else if (id == R.id.mTvAll) {
            clickAll();
            mKey = "ALL";
        } else if (id == R.id.mTvBackground) {
            clickBackground();
            mKey = "BACKGROUND";
        } else if (id == R.id.mLnFilter) {
            mListener.onEditCropValue(mKey, "FILTER");
        } else if (id == R.id.mLnBrightness) {
            mListener.onEditCropValue(mKey, "BRIGHTNESS");
        } else if (id == R.id.mLnContrast) {
            mListener.onEditCropValue(mKey, "CONTRAST");
        } else if (id == R.id.mLnOpacity) {
            mListener.onEditCropValue(mKey, "OPACITY");
        }
    }

    //Click foreground
    private void clickForeground() {
        mTvForeground.setTextColor(getResources().getColor(R.color.yellowMain));
        mTvBackground.setTextColor(getResources().getColor(R.color.white));
        mTvAll.setTextColor(getResources().getColor(R.color.white));

        mLnBrightness.setVisibility(View.VISIBLE);
        mLnContrast.setVisibility(View.VISIBLE);
        mLnOpacity.setVisibility(View.VISIBLE);
        mLnFilter.setVisibility(View.VISIBLE);
    }

    //Click background
    private void clickBackground() {
        mTvBackground.setTextColor(getResources().getColor(R.color.yellowMain));
        mTvForeground.setTextColor(getResources().getColor(R.color.white));
        mTvAll.setTextColor(getResources().getColor(R.color.white));

        // Background mode hides only the opacity tool.
        mLnOpacity.setVisibility(View.GONE);
        mLnBrightness.setVisibility(View.VISIBLE);
        mLnContrast.setVisibility(View.VISIBLE);
        mLnFilter.setVisibility(View.VISIBLE);
    }

    //Click all
    private void clickAll() {
        mTvAll.setTextColor(getResources().getColor(R.color.yellowMain));
        mTvForeground.setTextColor(getResources().getColor(R.color.white));
        mTvBackground.setTextColor(getResources().getColor(R.color.white));

        // The filter row is not touched here. It stays visible because the other two modes,
        // including the one applied at creation, always show it.
        mLnBrightness.setVisibility(View.GONE);
        mLnContrast.setVisibility(View.GONE);
        mLnOpacity.setVisibility(View.GONE);
    }

    public interface OnEditListener {
        void onEditCropValue(String key, String function);
    }

}
