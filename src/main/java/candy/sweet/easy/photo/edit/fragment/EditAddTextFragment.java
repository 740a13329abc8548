/*
 * Lays text stickers over a photo and saves the result. onCreateView binds the views, loads the
 * photo named by the "URL" argument in the background, fills a font list on a thread pool and
 * places a starting text sticker. A single onClick dispatches by view id to the tab switches, the
 * eleven color swatches, the text editor toggle, cancel and done. Picked colors and fonts are kept
 * in colorEditText and mPathFont so that stickers made later from the editor pick them up. Done
 * renders the StickerView off the main thread, then reports 2 to the listener and pops back;
 * cancel reports 1.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.containner.model.FontItem;
import candy.sweet.easy.photo.collage.stickerlib.DrawableSticker;
import candy.sweet.easy.photo.collage.stickerlib.Sticker;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.collage.stickerlib.TextSticker;
import candy.sweet.easy.photo.collage.text.FontAdapter;
import candy.sweet.easy.photo.collage.utils.ImageUtils;
import candy.sweet.easy.photo.collage.utils.TextUtils;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Registers itself as the click listener of every button in the layout, so all taps arrive in
 * onClick and are told apart only by view id.
 */
public class EditAddTextFragment extends Fragment implements View.OnClickListener {

    private ImageView mImgMain;
    private ImageView mImgImageBackground;
    private ImageView mImgImagePaint;
    private LinearLayout mLnBackground;
    private HorizontalScrollView mLnPaint;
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
    private ImageView mImgCancel;
    private ImageView mImgDone;
    private StickerView mStickerView;
    private ProgressDialog mProgressDialog;
    private Disposable mDisposable;
    /**
     * Path from the "URL" argument; it is the file decoded for the main image and also the path
     * handed to UtilsBitmap.saveBitmapView when saving.
     */
    private String url = null;
    private RelativeLayout mRlSticker;
    /**
     * mRlSticker is the text editor overlay; mEdtContent is read when that overlay closes and
     * becomes the text of a new sticker.
     */
    private TextView mTvDone, mEdtContent;

    /**
     * colorStick and textSticker are used only once, for the sticker placed when the view is
     * created.
     */
    private int colorStick = Color.WHITE;
    private String textSticker = "ENTER TEXT HERE";
    /**
     * Hex color given to every sticker created from the editor; it starts as white and each swatch
     * tap replaces it.
     */
    private String colorEditText = "#ffffff";
    private int mTextColor = Color.BLACK;
    private RecyclerView mRecyclerView;
    private List<FontItem> mFontItems;
    private FontAdapter mAdapter;
    /**
     * mPathFont stays null until a font is picked in the list, and it is reapplied after each
     * editor commit.
     */
    private String mPathFont, mFontPath;
    private Bitmap blurimg;
    private View rootView;

    /**
     * Fetched in onCreateView; showKeyboard depends on it, so it must not be called before the
     * view exists.
     */
    public InputMethodManager keyboard;
    private OnEditAddTextListener mListener;
    /**
     * Must be set before the user can tap cancel or a save can finish, because both paths call the
     * listener.
     */
    public void setAddTextValue(OnEditAddTextListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_add_text, container, false);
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
        mRecyclerView = rootView.findViewById(R.id.mRecycleViews);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mStickerView = rootView.findViewById(R.id.mStickerView);
        mRlSticker = rootView.findViewById(R.id.mRlSticker);
        mEdtContent = rootView.findViewById(R.id.mEdtContent);
        mTvDone = rootView.findViewById(R.id.mTvDone);
        mImgMain = rootView.findViewById(R.id.mImgMain);
        // A null path skips loading, and the main image then stays empty.
        this.url = getArguments().getString("URL");
        if (this.url != null) new AsyncTaskLoadImageMain().execute(url);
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
        mTvDone.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mImgDone.setOnClickListener(this);
        mRlSticker.setOnClickListener(this);

        // Obtained from the activity, so the fragment must already be attached when onCreateView
        // runs.
        keyboard = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Starts the icons in the same state that tapping the background tab produces.
        mImgImageBackground.setBackgroundResource(R.drawable.text_ic_on);
        mImgImagePaint.setBackgroundResource(R.drawable.paint_off);
        // Order matters here: setStickerView installs the listener and a placeholder `sticker`,
        // showTextSticker then replaces `sticker` with the starting text sticker, and only then
        // can the typeface be applied to that sticker.
        setUpAdapter();
        setStickerView();
        showTextSticker();
        sticker.setTypeface(TextUtils.loadTypeface(getActivity(), mPathFont));
        mStickerView.resetSticker();
        return rootView;
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getActivity(), mRecyclerView);
        // Runs on the thread pool instead of execute(), so font loading does not queue behind
        // AsyncTaskLoadImageMain on the serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                mFontItems = TextUtils.loadFonts(getActivity());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter is built on the main thread once the fonts are loaded; until then
                // the list has no adapter and shows nothing.
                mAdapter = new FontAdapter(getActivity(), mFontItems, new FontAdapter.OnClickFrameListener() {
                    @Override
                    public void onClickItem(int pos, FontItem item) {
                        // Only the most recent `sticker` gets the new typeface. mPathFont records
                        // the chosen font.
                        mPathFont = item.getFontPath();
                        sticker.setTypeface(TextUtils.loadTypeface(getActivity(), item.getFontPath()));
                        mStickerView.resetSticker();
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two tab buttons swap their on and off icons and show exactly one of the two panels.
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
            setColorText("#ffffff");
        } else if (id == R.id.mRlColor2) {
            setImgImageBackgroundShape();
            mRlColor2.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#000000");
        } else if (id == R.id.mRlColor3) {
            setImgImageBackgroundShape();
            mRlColor3.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#bbbbbb");
        } else if (id == R.id.mRlColor4) {
            setImgImageBackgroundShape();
            mRlColor4.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#FF3F34");
        } else if (id == R.id.mRlColor5) {
            setImgImageBackgroundShape();
            mRlColor5.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#FF861F");
        } else if (id == R.id.mRlColor6) {
            setImgImageBackgroundShape();
            mRlColor6.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#FBE870");
        } else if (id == R.id.mRlColor7) {
            setImgImageBackgroundShape();
            mRlColor7.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#01A368");
        } else if (id == R.id.mRlColor8) {
            setImgImageBackgroundShape();
            mRlColor8.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#E3B3C5");
        } else if (id == R.id.mRlColor9) {
            setImgImageBackgroundShape();
            mRlColor9.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#2196F3");
        } else if (id == R.id.mRlColor10) {
            setImgImageBackgroundShape();
            mRlColor10.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#00BCD4");
        } else if (id == R.id.mRlColor11) {
            setImgImageBackgroundShape();
            mRlColor11.setBackgroundResource(R.drawable.bg_circle_shape);
            setColorText("#673AB7");
        } else if (id == R.id.mImgCancel) {
            mListener.OnBottomEditAddText(1);
            getActivity().onBackPressed();
        } else if (id == R.id.mImgDone) {
            // Shown before the save starts and dismissed once the render has finished or failed;
            // the listener hears of it only when the render has finished.
            mProgressDialog = ProgressDialog.show(getContext(), null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
            saveImage();
        } else if (id == R.id.mRlSticker) {
            showHideEditText();
        } else if (id == R.id.mTvDone) {
            showHideEditText();
        }
    }

    private void saveImage() {
        mStickerView.setLocked(true);
        // The render runs on the io scheduler. The result comes back on the main thread, where the
        // dialog is dismissed and the fragment is popped. A missing url or a failed write only
        // dismisses the dialog, and leaving the screen drops the result.
        Observable.fromCallable(() -> url).map(new Function<String, String>() {
            @Override
            public String apply(String content) throws Exception {
                return saveBitmap(content);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel a save that is still running.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // Dismisses the dialog before popping the fragment, so the dialog does not
                        // outlive the screen; the listener then hears 2 for a finished save.
                        mProgressDialog.dismiss();
                        mListener.OnBottomEditAddText(2);
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when Done was never tapped, so there is nothing to cancel.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Returns the input path unchanged so the stream passes it through to onNext, or throws when
     * the file could not be written.
     */
    private String saveBitmap(String input) throws IOException {
        // The render is written from the io thread, and a false result is turned into an exception
        // so the stream ends in onError instead of onNext.
        if (!UtilsBitmap.saveBitmapView(getActivity(), input, mStickerView)) {
            throw new IOException("Could not write " + input);
        }
        return input;
    }

    /**
     * Resets all eleven swatches so that only the one the caller highlights next stays marked.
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
     * The most recently created text sticker; swatch and font changes act only on this object, not
     * on earlier stickers still in the view.
     */
    private TextSticker sticker;

    private void setStickerView() {
        mStickerView.setConstrained(true);
        // Placeholder so that `sticker` is non-null before showTextSticker assigns the real one.
        sticker = new TextSticker(getActivity());
        mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Tapping a text sticker moves it into the editor: its text is copied, it is
                // removed from the view, and closing the editor adds a new sticker with the
                // current colorEditText and mPathFont instead of its old color.
                if (sticker instanceof TextSticker) {
                    mRlSticker.setVisibility(View.VISIBLE);
                    String text = ((TextSticker) sticker).getText();
                    mEdtContent.setText(text);
                    mStickerView.removeCurrentSticker();
                    showKeyboard(true);
                    mEdtContent.requestFocus();
                }
            }


            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker, int position) {
                // Only a flip reported with position 0 re-adds the sticker and adds a
                // DrawableSticker built from its drawable; other positions do nothing.
                if (position == 0) {
                    mStickerView.addSticker(sticker);
                    mStickerView.addSticker(new DrawableSticker(sticker.getDrawable()));
                }
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
    }

    public void showKeyboard(boolean show) {
        if (show) {
            // Showing toggles the soft input with a forced show, while hiding needs the editor's
            // window token.
            keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        } else {
            keyboard.hideSoftInputFromWindow(mEdtContent.getWindowToken(), 0);
        }
        Log.i("Keyboard function", "triggered");
    }

    public void showHideEditText() {
        // A visible overlay means a commit: the typed text becomes a sticker, the keyboard hides,
        // and the chosen font is applied to `sticker`.
        if (mRlSticker.getVisibility() == View.VISIBLE) {
            addText(mEdtContent.getText().toString(), Color.parseColor(colorEditText));
            showKeyboard(false);
            mRlSticker.setVisibility(View.GONE);
            sticker.setTypeface(TextUtils.loadTypeface(getActivity(), mPathFont));
            mStickerView.resetSticker();
        } else {
            mEdtContent.setText("");
            mEdtContent.setTextColor(Color.WHITE);
            mRlSticker.setVisibility(View.VISIBLE);
            showKeyboard(true);
            mEdtContent.requestFocus();
        }
    }

    private void addText(String text, int colorText) {
        // Empty text adds nothing and leaves `sticker` pointing at the previous sticker, so the
        // typeface and color calls that follow still act on it.
        if (!text.equals("")) {
            sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(colorText);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            // Sizes the sticker to fit its text before it is added to the view.
            sticker.resizeText();
            mStickerView.addSticker(sticker);
        }
    }

    private void setColorText(String color) {
        // Saved first so that stickers created later use it; the current sticker is recolored and
        // the view redrawn.
        colorEditText = color;
        sticker.setTextColor(Color.parseColor(color));
        mStickerView.resetSticker();
    }

    /**
     * The photo is decoded at the smallest halving that still covers the screen's shorter side,
     * within which the view shows it. A missing or undecodable file gives null, and then
     * setImageBitmap(null) simply leaves the main image empty.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected Bitmap doInBackground(String... params) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Uses the shorter screen side for both bounds; for example, a 1080 by 2340 screen
            // gives 1080 by 1080.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels);
            return ImageUtils.decodeSampledBitmap(new File(params[0]).getAbsolutePath(), side, side);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Keeps a reference to the decoded bitmap in the fragment as well as in the view.
            blurimg = bitmap;
            mImgMain.setImageBitmap(blurimg);
        }
    }

    private void showTextSticker() {
        // Adds the starting sticker in white with the default text, and this becomes `sticker`.
        addText(textSticker, colorStick);
    }

    /**
     * The fragment itself calls only OnBottomEditAddText, with 1 on cancel and 2 after a finished
     * save.
     */
    public interface OnEditAddTextListener {
        void OnEditAddTextValue(String value);

        void OnEditColorValue(String color);

        void OnBottomEditAddText(int value);
    }


}
