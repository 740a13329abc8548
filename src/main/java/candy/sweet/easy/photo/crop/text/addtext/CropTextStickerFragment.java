/*
 * Shows a text-entry panel where the user types text, picks a font from a horizontal list and
 * picks one of eleven text colours, then reports the result through OnEditAddTextListener.
 * onCreateView binds the views, pre-fills the input from the "key" argument and calls
 * setUpAdapter. setUpAdapter loads fonts off the main thread and wires the keyboard's Done action.
 * The chosen font, colour and text are held in mFontPath, mTextColor and textSticker. The Done
 * button and the keyboard Done action both send these with code 2, while Cancel sends code 1 with
 * nulls. The listener must be set through setAddTextValue before any of these actions fire.
 */
package candy.sweet.easy.photo.crop.text.addtext;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.KeyboardUtil;
import candy.sweet.easy.photo.collage.containner.model.FontItem;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.collage.stickerlib.TextSticker;
import candy.sweet.easy.photo.collage.text.FontAdapter;
import candy.sweet.easy.photo.collage.utils.TextUtils;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import java.util.List;

public class CropTextStickerFragment extends Fragment implements View.OnClickListener {
    private View v;
    private ImageView mImgImageBackground, mImgImagePaint;
    private LinearLayout mLnBackground;
    private HorizontalScrollView mLnPaint;
    private RelativeLayout mRlColor1, mRlColor2, mRlColor3, mRlColor4, mRlColor5, mRlColor6,
            mRlColor7, mRlColor8, mRlColor9, mRlColor10, mRlColor11, mRlSticker;
    private ImageView mImgDone, mImgCancel;
    public InputMethodManager keyboard;
    private TextView mEdtContent;
    private OnEditAddTextListener mListener;
    private FontAdapter mAdapter;
    private ImageView mImgMain;
    private EditText mEdtEnter;
    private String mPathFont;
    private RecyclerView mRecyclerView;
    private List<FontItem> mFontItems;
    private ProgressDialog mProgressDialog;
    private TextSticker sticker;
    private int colorStick = Color.WHITE;
    /**
     * Placeholder text, which is also the value sent when the input is blank or only whitespace;
     * on Done it is replaced by the trimmed input.
     */
    private String textSticker = "ENTER TEXT HERE";
    private String colorEditText = "#ffffff";
    private String url = null;
    private StickerView mStickerView;
    private Bitmap blurimg;
    private TextView mTvDone;
    /**
     * Hex string of the chosen swatch, passed to the listener. It starts as white, the same value
     * swatch 2 applies, so Done before any pick reports "#ffffff".
     */
    private String mTextColor = "#ffffff";
    /**
     * pos is 1 for cancel, with the other arguments null, and 2 for done, with the font path, hex
     * colour and text.
     */
    public interface OnEditAddTextListener {
        void OnBottomEditAddText(int pos, String path_font, String textColor, String text);
    }

    public void setAddTextValue(OnEditAddTextListener listener) {
        this.mListener = listener;
    }

    /**
     * Path of the last tapped font; it stays null until a font is picked, and the listener then
     * receives null.
     */
    private String mFontPath = null;
    private String text = null;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        v = layoutInflater.inflate(R.layout.fragment_crop_text_sticker, viewGroup, false);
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
        mImgDone = v.findViewById(R.id.mImgDone);
        mImgCancel = v.findViewById(R.id.mImgCancel);
        mRlSticker = v.findViewById(R.id.mRlSticker);
        mEdtContent = v.findViewById(R.id.mEdtContent);
        mImgMain = v.findViewById(R.id.mImgMain);
        mEdtEnter = v.findViewById(R.id.mEdtEnter);
        // getArguments() must not be null, since its result is dereferenced here; a missing "key"
        // entry gives null, which is handled below.
        text = getArguments().getString("key");

        // With no supplied string, text falls back to the placeholder and the input stays empty;
        // otherwise the input is pre-filled so the existing text can be edited.
        if (text == null) {
            text = textSticker;
        } else {
            mEdtEnter.setText(text);
        }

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
        mImgCancel.setOnClickListener(this);
        mImgDone.setOnClickListener(this);

        // Marks the first tab's icon as selected, using the same drawable pair that onClick sets
        // when that tab is tapped.
        mImgImageBackground.setBackgroundResource(R.drawable.text_ic_on);
        mImgImagePaint.setBackgroundResource(R.drawable.paint_off);

        setUpAdapter();

        return v;
    }

    private void setUpAdapter() {
        // Sets the list up as horizontal before the adapter is attached in onPostExecute.
        RecyclerViewUtils.Create().setUpHorizontal(getActivity(), mRecyclerView);

        // Fonts load on the thread pool. The adapter is built in onPostExecute so that it is
        // attached on the main thread. The context is taken now, as the task may run after the
        // screen has closed.
        final Context context = getActivity();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // mFontItems is written on a pool thread and read in onPostExecute, which runs
                // only after doInBackground returns.
                mFontItems = TextUtils.loadFonts(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Tapping a font stores its path for the result and previews it by applying the
                // typeface to the input.
                mAdapter = new FontAdapter(getActivity(), mFontItems, new FontAdapter.OnClickFrameListener() {
                    @Override
                    public void onClickItem(int position, FontItem item) {
                        mFontPath = item.getFontPath();
                        mEdtEnter.setTypeface(TextUtils.loadTypeface(getActivity(), item.getFontPath()));
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The keyboard's Done action mirrors the Done button: blank or whitespace-only input
        // becomes the placeholder, otherwise the trimmed text is sent.
        mEdtEnter.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mEdtEnter.getText().toString().trim().isEmpty()) {
                        textSticker = "ENTER TEXT HERE";
                    } else {
                        textSticker = mEdtEnter.getText().toString().trim();
                    }
                    mListener.OnBottomEditAddText(2, mFontPath, mTextColor, textSticker);
                    // Hides the keyboard only after the listener has received the result.
                    KeyboardUtil.hideKeyboard(mEdtEnter);
                    return true;
                }
                // Actions other than Done return false, so the editor handles them as usual.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab turns its own icon on and the other off, then shows its own panel and hides the
        // other.
        if (id == R.id.mImgImageBackground) {
            mImgImageBackground.setBackgroundResource(R.drawable.text_ic_on);
            mImgImagePaint.setBackgroundResource(R.drawable.paint_off);
            mLnBackground.setVisibility(View.VISIBLE);
            mLnPaint.setVisibility(View.GONE);
        } else if (id == R.id.mImgImagePaint) {
            mImgImageBackground.setBackgroundResource(R.drawable.text_ic);
            mImgImagePaint.setBackgroundResource(R.drawable.paint_on);
            mLnPaint.setVisibility(View.VISIBLE);
            mLnBackground.setVisibility(View.GONE);
        } else if (id == R.id.mRlColor1) {
            setImgImageBackgroundShape();
            mRlColor1.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#000000"));
            mTextColor = "#000000";
        } else if (id == R.id.mRlColor2) {
            setImgImageBackgroundShape();
            mRlColor2.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#ffffff"));
            mTextColor = "#ffffff";
        } else if (id == R.id.mRlColor3) {
            setImgImageBackgroundShape();
            mRlColor3.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#bbbbbb"));
            mTextColor = "#bbbbbb";
        } else if (id == R.id.mRlColor4) {
            setImgImageBackgroundShape();
            mRlColor4.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#FF3F34"));
            mTextColor = "#FF3F34";
        } else if (id == R.id.mRlColor5) {
            setImgImageBackgroundShape();
            mRlColor5.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#FF861F"));
            mTextColor = "#FF861F";
        } else if (id == R.id.mRlColor6) {
            setImgImageBackgroundShape();
            mRlColor6.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#FBE870"));
            mTextColor = "#FBE870";
        } else if (id == R.id.mRlColor7) {
            setImgImageBackgroundShape();
            mRlColor7.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#01A368"));
            mTextColor = "#01A368";
        } else if (id == R.id.mRlColor8) {
            setImgImageBackgroundShape();
            mRlColor8.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#E3B3C5"));
            mTextColor = "#E3B3C5";
        } else if (id == R.id.mRlColor9) {
            setImgImageBackgroundShape();
            mRlColor9.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#2196F3"));
            mTextColor = "#2196F3";
        } else if (id == R.id.mRlColor10) {
            setImgImageBackgroundShape();
            mRlColor10.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#00BCD4"));
            mTextColor = "#00BCD4";
        } else if (id == R.id.mRlColor11) {
            setImgImageBackgroundShape();
            mRlColor11.setBackgroundResource(R.drawable.bg_circle_shape);
            mEdtEnter.setTextColor(Color.parseColor("#673AB7"));
            mTextColor = "#673AB7";
        } else if (id == R.id.mImgCancel) {
            // Cancel reports code 1 with null font, colour and text.
            mListener.OnBottomEditAddText(1, null, null, null);
        } else if (id == R.id.mImgDone) {
            // For example, input "  hi " is sent as "hi", and "   " is sent as the placeholder.
            if (mEdtEnter.getText().toString().trim().isEmpty()) {
                textSticker = "ENTER TEXT HERE";
            } else {
                textSticker = mEdtEnter.getText().toString().trim();
            }
            // The font path is still null here if no font was tapped.
            mListener.OnBottomEditAddText(2, mFontPath, mTextColor, textSticker);
        } else if (id == R.id.mRlSticker) {
        }
    }

    /**
     * Resets all eleven swatches to the unselected background, so only the swatch set afterwards
     * shows as chosen.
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode shifts the window so the focused input stays above the keyboard, rather than
        // resizing the layout.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
