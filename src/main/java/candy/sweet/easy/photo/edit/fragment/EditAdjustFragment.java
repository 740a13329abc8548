/*
 * Bottom panel of the photo editor that adjusts one loaded picture in five modes chosen by tabs:
 * brightness, contrast, saturation, a mode driven by setDotemp, and a vignette. The picture at the
 * "URL" argument is decoded off the main thread into both mBitmap and blurimg and shown in
 * brightnessView. While a tab is active its int flag is the only one set to 1, and the seek bar
 * listener reads these flags to decide which preview value to change. Accept bakes the preview
 * into blurimg, overwrites the file and reloads it; the vignette is committed by Done after a
 * delay, and Cancel and Done report to the listener and leave the screen.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class EditAdjustFragment extends Fragment implements View.OnClickListener {
    private String url = null;
    private ImageView mImgCancel, mImgDone, mImgAccept, mImgBrighness, mImgContrast, mImgSaturation, mImgSharpness, mImgFaint;
    private TextView mTvBrighness, mTvContrast, mTvSaturation, mTvSharpness, mTvFaint;
    private BrightnessView brightnessView;
    private SeekBar mSeekBarAdjust;
    private RelativeLayout mRlBrighness, mRlContrast, mRlSaturation, mRlSharpness, mRlFaint;
    /**
     * Mode flags: clickView sets all five to 0 and each tab handler then sets its own to 1, so at
     * most one is 1; the seek bar and Accept handlers test them in the fixed order brightness,
     * contrast, saturation, sharpness.
     */
    private int mRlBrighnessClick, mRlContrastClick, mRlSaturationClick, mRlSharpnessClick, mRlFaintClick;
    private View v;
    private OnEditAdjustListener mListener;
    /**
     * mBitmap holds the picture as last loaded from url and is the base for every vignette
     * preview; blurimg is the working copy that saving and the vignette write into.
     */
    private Bitmap mBitmap, blurimg;
    private ProgressDialog mProgressDialog;
    /**
     * Last vignette strength released on the seek bar, reported through onSeekBarEditAdjust when
     * Done commits the vignette.
     */
    private int mPosition;

    /**
     * Must be set before the buttons are used, since the click handlers call mListener directly.
     */
    public void setOnEditAdjust(OnEditAdjustListener listener) {
        this.mListener = listener;
    }

    public interface OnEditAdjustListener {
        /**
         * type is 1 for cancel and 2 for done. url is "FAINT" when done is pressed on the
         * vignette tab and null otherwise.
         */
        void onBottomClick(int type, String url);

        /**
         * Receives the vignette strength, 0 to 100, held in mPosition when Done commits the
         * vignette.
         */
        void onSeekBarEditAdjust(int progress);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_edit_adjust, container, false);
        mImgCancel = v.findViewById(R.id.mImgCancel);
        mImgDone = v.findViewById(R.id.mImgDone);
        mSeekBarAdjust = v.findViewById(R.id.mSeekBarAdjust);
        brightnessView = v.findViewById(R.id.brightnessView);
        mRlBrighness = v.findViewById(R.id.mRlBrighness);
        mRlContrast = v.findViewById(R.id.mRlContrast);
        mRlSaturation = v.findViewById(R.id.mRlSaturation);
        mRlSharpness = v.findViewById(R.id.mRlSharpness);
        mRlFaint = v.findViewById(R.id.mRlFaint);
        mImgAccept = v.findViewById(R.id.mImgAccept);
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
        // The arguments must contain a "URL" entry; when its value is null no picture is loaded
        // and the preview stays empty.
        url = getArguments().getString("URL");
        if (url != null) {
            new AsyncTaskLoadImageMain().execute(url);
        }
        // Start in brightness mode: reset every label and icon to off, highlight brightness, then
        // clear all flags and set only its flag.
        setTextColor();
        showImageColor();
        mTvBrighness.setTextColor(getResources().getColor(R.color.colorMain));
        mImgBrighness.setImageResource(R.drawable.brightness_on);
        clickView();
        mRlBrighnessClick = 1;

        // Brightness opens at range 0 to 1000 with 500 as the midpoint, the same values the
        // brightness tab sets when clicked.
        mSeekBarAdjust.setMax(1000);
        mSeekBarAdjust.setProgress(500);
        // Attached after the initial setProgress, so that call triggers no preview update.
        onSeekBarValue();
        mRlBrighness.setOnClickListener(this);
        mRlContrast.setOnClickListener(this);
        mRlSaturation.setOnClickListener(this);
        mRlSharpness.setOnClickListener(this);
        mRlFaint.setOnClickListener(this);
        mImgAccept.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mImgDone.setOnClickListener(this);
        return v;
    }

    private void onSeekBarValue() {
        mSeekBarAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any movement hides Accept until the touch ends, so a value can only be committed
                // after the bar is released.
                mImgAccept.setVisibility(View.INVISIBLE);
                if (mRlBrighnessClick == 1) {
                    // The progress is divided by 10, so 700 gives setBright(70); below the 500
                    // midpoint the quotient is negated, so 300 gives -30.
                    float f = seekBar.getProgress();
                    if (f >= 500) {
                        brightnessView.setBright(f / 10);
                    } else {
                        brightnessView.setBright(-(f / 10));
                    }
                } else if (mRlContrastClick == 1) {
                    float f = seekBar.getProgress();
                    if (f >= 500) {
                        brightnessView.setContrast(f / 10);
                    } else {
                        brightnessView.setContrast(-(f / 10));
                    }
                } else if (mRlSaturationClick == 1) {
                    // Saturation keeps the sign: 0 to 1000 maps to 0 to 100, with 500 giving 50.
                    float f = seekBar.getProgress();
                    brightnessView.setSaturation(f / 10);
                } else if (mRlSharpnessClick == 1) {
                    // This mode's range is 0 to 512, so the value passed runs from 0 to about 2.33
                    // (512 / 220).
                    brightnessView.setDotemp(seekBar.getProgress() / 220.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar shows Accept for the four preview modes; the vignette branch
                // hides it again, since that mode is committed only by Done.
                mImgAccept.setVisibility(View.VISIBLE);
                if (mRlFaintClick == 1) {
                    // Each vignette is drawn from mBitmap, not from the previous result, so moving
                    // the bar back and forth never stacks darkening; pos comes from the faint
                    // tab's 0 to 100 range.
                    blurimg = mBitmap;
                    mImgAccept.setVisibility(View.GONE);
                    mPosition = seekBar.getProgress();
                    blurimg = vignett(blurimg, seekBar.getProgress());
                    brightnessView.setImageBitmap(blurimg);
                }
            }
        });
    }

    /**
     * Decodes the file at the given path and, on the main thread, makes it both the base picture
     * and the working copy and shows it; used for the first load and after each Accept.
     */
    public class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";


        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            File file = new File(params[0]);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Retry with a larger sample size while decoding runs out of memory
            while (options.inSampleSize <= 32) {
                try {
                    // decodeFile returns null when the file cannot be decoded, and that null is
                    // returned at once and later shown as the preview.
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    return bitmap;
                } catch (OutOfMemoryError e) {
                    options.inSampleSize++;
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Overwrites both the working copy and the base, so any uncommitted preview value is
            // applied on top of this freshly decoded picture.
            blurimg = bitmap;
            mBitmap = bitmap;
            brightnessView.setImageBitmap(bitmap);
        }
    }

    /**
     * Applies the current mode's value to blurimg and writes the result over the file at url on an
     * io thread. The saved file is then reloaded on the main thread, so further adjustments build
     * on the committed result. A failure, such as no url or no loaded picture, only closes the
     * dialog.
     */
    private void saveImage(int position) {
        // Both the bitmap operation and the file write run on Schedulers.io(); only the callbacks
        // below run on the main thread.
        Observable.fromCallable(() -> url).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return saveBitmap(s, position);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                mProgressDialog.dismiss();
                // Reloading the file just written replaces mBitmap and blurimg with the committed
                // result.
                new AsyncTaskLoadImageMain().execute(s);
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

    /**
     * Runs on an io thread. position selects the operation baked into blurimg: 1 brightness, 2
     * contrast, 3 saturation, 4 doTemperature with setDotemp's value; any other value writes
     * blurimg unchanged. path is returned so the caller can reload it.
     */
    private String saveBitmap(String path, int position) {
        if (position == 1) {
            blurimg = UtilsBitmap.brightBitmap(blurimg, brightnessView.getBright());
        } else if (position == 2) {
            blurimg = UtilsBitmap.contrastBitmap(blurimg, brightnessView.getContrast());
        } else if (position == 3) {
            blurimg = UtilsBitmap.saturationBitmap(blurimg, brightnessView.getSaturation());
        } else if (position == 4) {
            blurimg = UtilsBitmap.doTemperature(blurimg, brightnessView.getDotemp());
        }
        UtilsBitmap.saveBitmap(path, blurimg);
        return path;
    }

    /**
     * Resets every tab label to white before the selected one is highlighted.
     */
    private void setTextColor() {
        mTvBrighness.setTextColor(Color.parseColor("#ffffff"));
        mTvContrast.setTextColor(Color.parseColor("#ffffff"));
        mTvFaint.setTextColor(Color.parseColor("#ffffff"));
        mTvSaturation.setTextColor(Color.parseColor("#ffffff"));
        mTvSharpness.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Shows the off icon on every tab; the caller then swaps in the selected tab's on icon.
     */
    private void showImageColor() {
        mImgBrighness.setImageResource(R.drawable.brightness_off);
        mImgContrast.setImageResource(R.drawable.contrast_off);
        mImgFaint.setImageResource(R.drawable.faint_off);
        mImgSaturation.setImageResource(R.drawable.saturation_off);
        mImgSharpness.setImageResource(R.drawable.sharpness_off);
    }

    /**
     * Clears all five mode flags; each caller then sets exactly one to 1.
     */
    private void clickView() {
        mRlBrighnessClick = 0;
        mRlContrastClick = 0;
        mRlFaintClick = 0;
        mRlSaturationClick = 0;
        mRlSharpnessClick = 0;
    }


    @Override
    public void onClick(View view) {
        // Tab handlers act only while ClickUtil.isLocked() returns false; each resets the seek bar
        // range and start value for its mode, restyles the tabs and switches the flag.
        int id = view.getId();
        if (id == R.id.mRlBrighness) {
            if (!ClickUtil.isLocked()) {
                mSeekBarAdjust.setMax(1000);
                mSeekBarAdjust.setProgress(500);
                setTextColor();
                showImageColor();
                mTvBrighness.setTextColor(getResources().getColor(R.color.colorMain));
                mImgBrighness.setImageResource(R.drawable.brightness_on);
                clickView();
                mRlBrighnessClick = 1;
            }
        } else if (id == R.id.mRlContrast) {
            if (!ClickUtil.isLocked()) {
                mSeekBarAdjust.setMax(1000);
                mSeekBarAdjust.setProgress(500);
                setTextColor();
                showImageColor();
                mTvContrast.setTextColor(getResources().getColor(R.color.colorMain));
                mImgContrast.setImageResource(R.drawable.contrast_on);
                clickView();
                mRlContrastClick = 1;
            }
        } else if (id == R.id.mRlSaturation) {
            if (!ClickUtil.isLocked()) {
                mSeekBarAdjust.setMax(1000);
                mSeekBarAdjust.setProgress(500);
                setTextColor();
                showImageColor();
                mTvSaturation.setTextColor(getResources().getColor(R.color.colorMain));
                mImgSaturation.setImageResource(R.drawable.saturation_on);
                clickView();
                mRlSaturationClick = 1;
            }
        } else if (id == R.id.mRlSharpness) {
            if (!ClickUtil.isLocked()) {
                // This mode uses range 0 to 512 starting at 0, so its value grows from 0 instead
                // of starting at a midpoint.
                mSeekBarAdjust.setMax(512);
                mSeekBarAdjust.setProgress(0);
                setTextColor();
                showImageColor();
                mTvSharpness.setTextColor(getResources().getColor(R.color.colorMain));
                mImgSharpness.setImageResource(R.drawable.sharpness_on);
                clickView();
                mRlSharpnessClick = 1;
            }
        } else if (id == R.id.mRlFaint) {
            if (!ClickUtil.isLocked()) {
                // Vignette strength runs 0 to 100 and starts at 0, where vignett keeps its full
                // radius.
                mSeekBarAdjust.setMax(100);
                mSeekBarAdjust.setProgress(0);
                setTextColor();
                showImageColor();
                mTvFaint.setTextColor(getResources().getColor(R.color.colorMain));
                mImgFaint.setImageResource(R.drawable.faint_on);
                clickView();
                mRlFaintClick = 1;
            }
        } else if (id == R.id.mImgCancel) {
            // Cancel skips the ClickUtil check, reports type 1 and leaves the screen without
            // writing the file.
            mListener.onBottomClick(1, null);
            getActivity().onBackPressed();
        } else if (id == R.id.mImgDone) {
            if (!ClickUtil.isLocked()) {
                // In vignette mode Done reports type 2 with "FAINT" at once, then shows the
                // loading dialog while the write waits for the delay below.
                if (mRlFaintClick == 1) {
                    mListener.onBottomClick(2, "FAINT");
                    mProgressDialog = ProgressDialog.show(getContext(), null, null);
                    mProgressDialog.setContentView(R.layout.view_loading);
                    mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mProgressDialog.show();
                    // After a 1500 ms delay, the vignetted blurimg is written over url, the
                    // strength is reported, and the screen, if it is still there, is closed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UtilsBitmap.saveBitmap(url, blurimg);
                            mListener.onSeekBarEditAdjust(mPosition);
                            mProgressDialog.dismiss();
                            // The delay can outlast the fragment, so back navigation is skipped
                            // when it is no longer added; the file is still written and the
                            // listener still called.
                            if (isAdded()) {
                                getActivity().onBackPressed();
                            }
                        }
                    }, 1500);
                } else {
                    // Other modes report type 2 with a null url and leave; preview values not
                    // committed with Accept are not written here.
                    mListener.onBottomClick(2, null);
                    getActivity().onBackPressed();
                }
            }
        } else if (id == R.id.mImgAccept) {
            if (!ClickUtil.isLocked()) {
                mProgressDialog = ProgressDialog.show(getContext(), null, null);
                mProgressDialog.setContentView(R.layout.view_loading);
                mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mProgressDialog.show();
                // Each mode maps to saveImage's position code 1 to 4; the dialog is dismissed by
                // saveImage's callbacks.
                if (mRlBrighnessClick == 1) {
                    saveImage(1);
                } else if (mRlContrastClick == 1) {
                    saveImage(2);
                } else if (mRlSaturationClick == 1) {
                    saveImage(3);
                } else if (mRlSharpnessClick == 1) {
                    saveImage(4);
                }
            }
        }
    }

    /**
     * Returns a new ARGB_8888 copy of sourceBitmap with a black radial gradient painted over it
     * from the centre; sourceBitmap itself is not changed.
     */
    private Bitmap vignett(Bitmap sourceBitmap, int pos) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        int longSide = 0;
        int radius = 0;
        int inset = 0;

        // The gradient radius starts at the longer side and shrinks as pos grows
        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            longSide = sourceBitmap.getHeight();
            // Example: for 800 x 1200 and pos 50, longSide is 1200 and inset is (2400 / 100) * 50
            // / 3 = 400, so radius is 800; at pos 100 radius is 400. The division by 100 truncates
            // first, so a long side under 50 px gives inset 0.
            inset = ((sourceBitmap.getHeight() * 2) / 100) * pos / 3;

        } else {
            longSide = sourceBitmap.getWidth();
            inset = ((sourceBitmap.getWidth() * 2) / 100) * pos / 3;
        }
        radius = longSide - inset;

        Rect rectOuter = new Rect(0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight());
        RectF rectInner = new RectF(rectOuter);
        int colorTransparent = Color.TRANSPARENT;
        int colorBlack = Color.BLACK;
        // Transparent from the centre to 10% of radius, then fading to opaque black at radius;
        // CLAMP keeps everything beyond radius black, which reaches the corners once radius is
        // below the half-diagonal.
        int[] colorArray = new int[]{colorTransparent, colorTransparent,
                colorBlack};
        float[] stopArray = new float[]{0, 0.1f, 1f};

        RadialGradient radialGradient = new RadialGradient(
                rectOuter.centerX(), rectOuter.centerY(), radius,
                colorArray, stopArray, Shader.TileMode.CLAMP);

        Paint paintVignette = new Paint();
        paintVignette.setShader(radialGradient);
        paintVignette.setAntiAlias(true);
        paintVignette.setDither(true);
        paintVignette.setAlpha((255));
        canvas.drawRect(rectInner, paintVignette);

        return resultBitmap;

    }


}
