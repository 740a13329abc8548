/*
 * Shows a two-tab picker for a collage background and forwards each choice to an
 * OnBackgroundListener. onCreateView inflates the layout, looks up the two tab icons, the two
 * panels and the eleven color and five image tiles, and sends all their clicks to this fragment's
 * onClick. onClick either swaps which panel is visible and which tab icon is lit, or reports a
 * pick. A color tile clears every color tile's highlight through setImgImageBackgroundShape,
 * highlights itself and passes a hex string, while an image tile passes its number, 1 to 5. The
 * listener must be set through setBackgroundValue before any tile is tapped.
 */
package candy.sweet.easy.photo.collage.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class BackgroundFragment extends Fragment implements View.OnClickListener{

    /**
     * Tab icons whose drawables switch between on and off, so that only the active tab looks
     * selected.
     */
    private ImageView mImgImageBackground;
    private ImageView mImgImagePaint;
    /**
     * The two panels switched by the tab icons; each tab click shows one and sets the other to
     * GONE, so the hidden one takes no space.
     */
    private LinearLayout mLnBackground;
    private HorizontalScrollView mLnPaint;
    /**
     * Color tiles; after a color click only the tapped tile carries bg_circle_shape, because every
     * color click resets all eleven first.
     */
    private RelativeLayout mRlColor1;
    private RelativeLayout mRlColor2;
    private RelativeLayout mRlColor3;
    private RelativeLayout mRlColor4;
    private RelativeLayout mRlColor5;
    private RelativeLayout mRlColor6;
    private RelativeLayout mRlColor7;
    private RelativeLayout mRlColor8;
    private RelativeLayout mRlColor9;
    private RelativeLayout mRlColor10;
    private RelativeLayout mRlColor11;
    private RelativeLayout mRlBg3;
    private RelativeLayout mRlBg2;
    private RelativeLayout mRlBg1;
    private RelativeLayout mRlBg4;
    private RelativeLayout mRlBg5;

    private View rootView;

    private OnBackgroundListener mListener;

    /**
     * Stores the receiver of picks; onClick calls it without a check on every tile tap, so it has
     * to be set before the user can tap.
     */
    public void setBackgroundValue(OnBackgroundListener backgroundValue) {
        mListener = backgroundValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_background, container, false);
        mImgImageBackground = rootView.findViewById(R.id.mImgImageBackground);
        mImgImagePaint = rootView.findViewById(R.id.mImgImagePaint);
        mLnBackground = rootView.findViewById(R.id.mLnBackground);
        mLnPaint = rootView.findViewById(R.id.mLnPaint);
        mRlColor1 = rootView.findViewById(R.id.mRlColor1);
        mRlColor2 = rootView.findViewById(R.id.mRlColor2);
        mRlColor3 = rootView.findViewById(R.id.mRlColor3);
        mRlColor4 = rootView.findViewById(R.id.mRlColor4);
        mRlColor5 = rootView.findViewById(R.id.mRlColor5);
        mRlColor6 = rootView.findViewById(R.id.mRlColor6);
        mRlColor7 = rootView.findViewById(R.id.mRlColor7);
        mRlColor8 = rootView.findViewById(R.id.mRlColor8);
        mRlColor9 = rootView.findViewById(R.id.mRlColor9);
        mRlColor10 = rootView.findViewById(R.id.mRlColor10);
        mRlColor11 = rootView.findViewById(R.id.mRlColor11);
        mRlBg3 = rootView.findViewById(R.id.mRlBg3);
        mRlBg2 = rootView.findViewById(R.id.mRlBg2);
        mRlBg1 = rootView.findViewById(R.id.mRlBg1);
        mRlBg4 = rootView.findViewById(R.id.mRlBg4);
        mRlBg5 = rootView.findViewById(R.id.mRlBg5);

        // All eighteen views share this one listener, and onClick tells them apart by view id.
        mImgImagePaint.setOnClickListener(this);
        mImgImageBackground.setOnClickListener(this);
        mRlColor1.setOnClickListener(this);
        mRlColor2.setOnClickListener(this);
        mRlColor3.setOnClickListener(this);
        mRlColor4.setOnClickListener(this);
        mRlColor5.setOnClickListener(this);
        mRlColor6.setOnClickListener(this);
        mRlColor7.setOnClickListener(this);
        mRlColor8.setOnClickListener(this);
        mRlColor9.setOnClickListener(this);
        mRlColor10.setOnClickListener(this);
        mRlColor11.setOnClickListener(this);
        mRlBg3.setOnClickListener(this);
        mRlBg2.setOnClickListener(this);
        mRlBg1.setOnClickListener(this);
        mRlBg4.setOnClickListener(this);
        mRlBg5.setOnClickListener(this);
        // Starts with the background tab icon lit, as a background-tab click would set it; panel
        // visibility stays as the layout declares it.
        mImgImageBackground.setBackgroundResource(R.drawable.ic_picture_on);
        mImgImagePaint.setBackgroundResource(R.drawable.paint_off);
        return rootView;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mImgImageBackground) {
            mImgImageBackground.setBackgroundResource(R.drawable.ic_picture_on);
            mImgImagePaint.setBackgroundResource(R.drawable.paint_off);
            mLnBackground.setVisibility(View.VISIBLE);
            mLnPaint.setVisibility(View.GONE);
        } else if (id == R.id.mImgImagePaint) {
            mImgImageBackground.setBackgroundResource(R.drawable.ic_picture_off);
            mImgImagePaint.setBackgroundResource(R.drawable.paint_on);
            mLnPaint.setVisibility(View.VISIBLE);
            mLnBackground.setVisibility(View.GONE);
        } else if (id == R.id.mRlColor1) {
            setImgImageBackgroundShape();
            mRlColor1.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#ffffff");
        } else if (id == R.id.mRlColor2) {
            setImgImageBackgroundShape();
            mRlColor2.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#000000");
        } else if (id == R.id.mRlColor3) {
            setImgImageBackgroundShape();
            mRlColor3.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#bbbbbb");
        } else if (id == R.id.mRlColor4) {
            setImgImageBackgroundShape();
            mRlColor4.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#FF3F34");
        } else if (id == R.id.mRlColor5) {
            setImgImageBackgroundShape();
            mRlColor5.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#FF861F");
        } else if (id == R.id.mRlColor6) {
            setImgImageBackgroundShape();
            mRlColor6.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#FBE870");
        } else if (id == R.id.mRlColor7) {
            setImgImageBackgroundShape();
            mRlColor7.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#01A368");
        } else if (id == R.id.mRlColor8) {
            setImgImageBackgroundShape();
            mRlColor8.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#E3B3C5");
        } else if (id == R.id.mRlColor9) {
            setImgImageBackgroundShape();
            mRlColor9.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#2196F3");
        } else if (id == R.id.mRlColor10) {
            setImgImageBackgroundShape();
            mRlColor10.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#00BCD4");
        } else if (id == R.id.mRlColor11) {
            setImgImageBackgroundShape();
            mRlColor11.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnPaintValue("#673AB7");
        } else if (id == R.id.mRlBg1) {
            mListener.OnImageValue(1);
        } else if (id == R.id.mRlBg2) {
            mListener.OnImageValue(2);
        } else if (id == R.id.mRlBg3) {
            mListener.OnImageValue(3);
        } else if (id == R.id.mRlBg4) {
            mListener.OnImageValue(4);
        } else if (id == R.id.mRlBg5) {
            mListener.OnImageValue(5);
        }
    }
    /**
     * Puts the unselected drawable on all eleven color tiles and leaves the image tiles alone.
     */
    private void setImgImageBackgroundShape() {
        mRlColor1.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor2.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor3.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor4.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor5.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor6.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor7.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor8.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor9.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor10.setBackgroundResource(R.drawable.bg_shape_no_color);
        mRlColor11.setBackgroundResource(R.drawable.bg_shape_no_color);
    }

    /**
     * OnPaintValue receives a "#rrggbb" color string, and OnImageValue receives the image tile
     * number, 1 to 5.
     */
    public interface OnBackgroundListener {
        void OnPaintValue(String background);
        void OnImageValue(int background);
    }
}
