/*
 * Drives a text-styling panel with two sections, mLnBackground and mLnPaint, switched by two
 * icons, plus eleven color swatches and a horizontal font list. A swatch tap clears every swatch,
 * rings the tapped one and sends its hex string to OnAddTextListener.OnColorValue; a font tap
 * sends the font's path to OnAddTextValue. Fonts are read by TextUtils.loadFonts on a background
 * thread and the FontAdapter is only built once that read ends. setAddTextValue must be called
 * before the user taps, since each handler calls the listener directly.
 */
package candy.sweet.easy.photo.collage.text;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.collage.containner.model.FontItem;
import candy.sweet.easy.photo.collage.utils.TextUtils;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import java.util.List;

public class AddTextFragment extends Fragment implements View.OnClickListener {

    private View v;
    private ImageView mImgImageBackground, mImgImagePaint;
    private LinearLayout mLnBackground;
    private HorizontalScrollView mLnPaint;
    /**
     * Each swatch shows bg_circle_shape while picked and bg_shape_no_color otherwise; after any
     * swatch tap exactly one carries the circle.
     */
    private RelativeLayout mRlColor1, mRlColor2, mRlColor3, mRlColor4, mRlColor5, mRlColor6, mRlColor7, mRlColor8, mRlColor9, mRlColor10, mRlColor11;
    private OnAddTextListener mListener;
    private int mTextColor = Color.BLACK;
    private RecyclerView mRecyclerView;
    private FontAdapter mAdapter;
    private List<FontItem> mFontItems;
    private String mFontPath;

    public void setAddTextValue(OnAddTextListener listener) {
        this.mListener = listener;
    }

    /**
     * OnColorValue receives a swatch's hex string exactly as written in onClick; OnAddTextValue
     * receives getFontPath() of the tapped FontItem.
     */
    public interface OnAddTextListener {
        void OnColorValue(String colorCode);

        void OnAddTextValue(String fontPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_add_text, container, false);
        mImgImageBackground = v.findViewById(R.id.mImgImageBackground);
        mImgImagePaint = v.findViewById(R.id.mImgImagePaint);
        mLnBackground = v.findViewById(R.id.mLnBackground);
        mLnPaint = v.findViewById(R.id.mLnPaint);
        mRlColor1 = v.findViewById(R.id.mRlColor1);
        mRlColor2 = v.findViewById(R.id.mRlColor2);
        mRlColor3 = v.findViewById(R.id.mRlColor3);
        mRlColor4 = v.findViewById(R.id.mRlColor4);
        mRlColor5 = v.findViewById(R.id.mRlColor5);
        mRlColor6 = v.findViewById(R.id.mRlColor6);
        mRlColor7 = v.findViewById(R.id.mRlColor7);
        mRlColor8 = v.findViewById(R.id.mRlColor8);
        mRlColor9 = v.findViewById(R.id.mRlColor9);
        mRlColor10 = v.findViewById(R.id.mRlColor10);
        mRlColor11 = v.findViewById(R.id.mRlColor11);
        mRecyclerView = v.findViewById(R.id.mRecycleViews);

        // One listener, this fragment, serves both icons and all eleven swatches; onClick tells
        // them apart by view id.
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

        // The text icon starts in its on state and the paint icon off, the same backgrounds a tap
        // on mImgImageBackground sets.
        mImgImageBackground.setBackgroundResource(R.drawable.text_ic_on);
        mImgImagePaint.setBackgroundResource(R.drawable.paint_off);

        setUpAdapter();
        return v;
    }

    private void setUpAdapter() {
        // The RecyclerView gets its horizontal layout now, before the adapter arrives from the
        // background read.
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecyclerView);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the font read run alongside other
        // AsyncTasks instead of waiting its turn on the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread; mFontItems is only read again in onPostExecute, which
                // AsyncTask runs on the main thread after this returns.
                mFontItems = TextUtils.loadFonts(getActivity());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The adapter exists only from this point, so the font list shows nothing until
                // the read ends.
                mAdapter = new FontAdapter(getContext(), mFontItems, new FontAdapter.OnClickFrameListener() {
                    @Override
                    public void onClickItem(int position, FontItem fontItem) {
                        // A font is reported only while ClickUtil.isLocked() returns false; the
                        // adapter still moves its selection either way.
                        if (!ClickUtil.isLocked()) {
                            mListener.OnAddTextValue(fontItem.getFontPath());
                        }
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The first two branches switch sections: each icon turns itself on and the other off,
        // shows its own section and hides the other.
        if (viewId == R.id.mImgImageBackground) {
            mImgImageBackground.setBackgroundResource(R.drawable.text_ic_on);
            mImgImagePaint.setBackgroundResource(R.drawable.paint_off);
            mLnBackground.setVisibility(View.VISIBLE);
            mLnPaint.setVisibility(View.GONE);
        } else if (viewId == R.id.mImgImagePaint) {
            mImgImageBackground.setBackgroundResource(R.drawable.text_ic);
            mImgImagePaint.setBackgroundResource(R.drawable.paint_on);
            mLnPaint.setVisibility(View.VISIBLE);
            mLnBackground.setVisibility(View.GONE);
        } else if (viewId == R.id.mRlColor1) {
            setImgImageBackgroundShape();
            mRlColor1.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#000000");
        } else if (viewId == R.id.mRlColor2) {
            setImgImageBackgroundShape();
            mRlColor2.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#ffffff");
        } else if (viewId == R.id.mRlColor3) {
            setImgImageBackgroundShape();
            mRlColor3.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#bbbbbb");
        } else if (viewId == R.id.mRlColor4) {
            setImgImageBackgroundShape();
            mRlColor4.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#FF3F34");
        } else if (viewId == R.id.mRlColor5) {
            setImgImageBackgroundShape();
            mRlColor5.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#FF861F");
        } else if (viewId == R.id.mRlColor6) {
            setImgImageBackgroundShape();
            mRlColor6.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#FBE870");
        } else if (viewId == R.id.mRlColor7) {
            setImgImageBackgroundShape();
            mRlColor7.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#01A368");
        } else if (viewId == R.id.mRlColor8) {
            setImgImageBackgroundShape();
            mRlColor8.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#E3B3C5");
        } else if (viewId == R.id.mRlColor9) {
            setImgImageBackgroundShape();
            mRlColor9.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#2196F3");
        } else if (viewId == R.id.mRlColor10) {
            setImgImageBackgroundShape();
            mRlColor10.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#00BCD4");
        } else if (viewId == R.id.mRlColor11) {
            setImgImageBackgroundShape();
            mRlColor11.setBackgroundResource(R.drawable.bg_circle_shape);
            mListener.OnColorValue("#673AB7");
        }
    }

    /**
     * Sets all eleven swatches to the plain background; each swatch branch calls this before
     * circling a single one.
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
}
