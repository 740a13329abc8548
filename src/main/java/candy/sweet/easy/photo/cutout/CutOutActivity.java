/*
 * Runs a two-stage cutout editor for one image file whose path arrives in the "toCut" extra. An
 * AsyncTask decodes the file into mBitmap and shows it in cp_img. In the cut stage the user traces
 * outlines on a Drawview. selectEraser then snapshots imag_layout, masks it with the traced paths
 * and hands the scaled result to a new HoverView for erase, unerase and move editing. Done stores
 * HoverView's bitmap in the static mBitmaps and starts CropActivity with the path and the
 * forwarded background, mKey and mId extras; the eraser-stage click branches assume selectEraser
 * has already built the HoverView and run initButton.
 */
package candy.sweet.easy.photo.cutout;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import candy.sweet.easy.photo.crop.CropActivity;
import candy.sweet.easy.photo.cutout.draw.Drawview;
import candy.sweet.easy.photo.cutout.view.HoverView;
import candy.sweet.easy.photo.gallery.R;

import com.quabelio.coloring.colory.myads.AppMainAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class CutOutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the bitmaps stay reachable through the class after CropActivity starts. mBitmaps
     * holds the image for the eraser stage and later the HoverView output, orignal_btm the latest
     * imag_layout snapshot, and currentBitmap the last path-masked crop.
     */
    public static Bitmap mBitmaps, orignal_btm, currentBitmap;
    /**
     * Public static cut-stage history buttons that drive the Drawview undo and redo; onCreate dims
     * them to 0.3 alpha at the start.
     */
    public static ImageView mImgRedo, mImgUndo;

    private AdView adView;
    private com.facebook.ads.AdView adViewFB;
    private FrameLayout adContainerView;
    private ProgressDialog mProgressDialog;
    private ImageView mImgEditUnErase, mImgEditErase, mImgZoom, mImgSize1, mImgSize2, mImgSize3, mImgSize4, mImgRotate, mImgCancel, mImgDone, mImgNext, mImgCut, mImgEraser;
    private TextView mTvEditUnErase, mTvEditErase, mTvZoom, mTvCut, mTvEraser;
    private LinearLayout mLnSeekbar, mRlCut, mRlEraser, lls;
    private RelativeLayout mRlCrop, mRlFilter, imag_layout, mRlTop, mRlTopEdit, subBottomBar;
    private ImageView mImgFilter, cp_img, undoButton, redoButton;
    private SeekBar mSeekBarPaint;
    private Drawview mDrawView;
    private String background = null;
    /**
     * File path of the image to cut, taken from the "toCut" extra and passed on to CropActivity as
     * "url".
     */
    private String url = null;
    private String mKey = null;
    /**
     * Stays 0 when the launching Intent carries no "mId" extra.
     */
    private int mId = 0;
    private Button eraserMainButton, nextButton;
    private RelativeLayout eraserLayout, eraserSubButton, unEraserSubButton, positionButton, brushSize1Button, brushSize2Button, brushSize3Button, brushSize4Button;
    private HoverView mHoverView;

    /**
     * Decoded source image. rotateBitmap replaces it, and it becomes mBitmaps when the eraser
     * stage opens with no traced path.
     */
    private Bitmap mBitmap;

    private RelativeLayout mLayout;

    /**
     * Running total in degrees that grows by 90 on each rotate tap.
     */
    private int mRotate = 0;
    private int actionBarHeight;
    /**
     * Pixels per dp, used to turn the fixed 110 dp and 60 dp bar heights into pixels.
     */
    private double mDensity;
    private int bottombarHeight;
    private int viewWidth;
    private int viewHeight;
    private int bmWidth;
    private int bmHeight;
    /**
     * Height-over-width ratios that selectEraser compares to decide whether the bitmap fills the
     * width or the height of the editing area.
     */
    private double viewRatio;
    private double bmRatio;
    private ContentResolver mContentResolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the window setup comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cut_out);
        this.getSupportActionBar().hide();
        mContentResolver = getContentResolver();
        url = getIntent().getStringExtra("toCut");
        background = getIntent().getStringExtra("background");
        mKey = getIntent().getStringExtra("mKey");
        mId = getIntent().getIntExtra("mId", 0);
        // An "activity_name" extra overrides "background", so background ends up as activity_name
        // if present, else the "background" extra, else null.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            background = getIntent().getStringExtra("background");
            if (bundle != null) {
                String activity = bundle.getString("activity_name");
                if (activity != null) {
                    background = activity;
                }
            }
        }
        mLayout = findViewById(R.id.mainLayout);
        mDensity = getResources().getDisplayMetrics().density;
        lls = findViewById(R.id.lls);
        adView = findViewById(R.id.adView);
        adContainerView = findViewById(R.id.mRlUpgrade);
        mTvEditErase = findViewById(R.id.mTvEditErase);
        mTvEditUnErase = findViewById(R.id.mTvEditUnErase);
        mTvZoom = findViewById(R.id.mTvZoom);
        mImgSize1 = findViewById(R.id.mImgSize1);
        mImgSize2 = findViewById(R.id.mImgSize2);
        mImgSize3 = findViewById(R.id.mImgSize3);
        mImgSize4 = findViewById(R.id.mImgSize4);
        mImgRotate = findViewById(R.id.mImgRotate);
        mImgEditUnErase = findViewById(R.id.mImgEditUnErase);
        mImgEditErase = findViewById(R.id.mImgEditErase);
        mImgZoom = findViewById(R.id.mImgZoom);
        mImgUndo = findViewById(R.id.mImgUndo);
        mImgNext = findViewById(R.id.mImgNext);
        redoButton = findViewById(R.id.redoButton);
        undoButton = findViewById(R.id.undoButton);
        mRlTop = findViewById(R.id.mRlTop);
        mRlTopEdit = findViewById(R.id.mRlTopEdit);
        subBottomBar = findViewById(R.id.subBottomBar);
        mLnSeekbar = findViewById(R.id.mLnSeekbar);
        mRlFilter = findViewById(R.id.mRlFilter);
        mImgFilter = findViewById(R.id.mImgFilter);
        imag_layout = findViewById(R.id.imag_layout);
        mRlCrop = findViewById(R.id.mRlCrop);
        mDrawView = findViewById(R.id.activity_draw_view);
        cp_img = findViewById(R.id.cp_img);
        mImgRedo = findViewById(R.id.mImgRedo);
        mImgCancel = findViewById(R.id.mImgCancel);
        mImgDone = findViewById(R.id.mImgDone);
        mImgCut = findViewById(R.id.mImgCut);
        mImgEraser = findViewById(R.id.mImgEraser);
        mSeekBarPaint = findViewById(R.id.mSeekBarPaint);
        mRlCut = findViewById(R.id.mRlCut);
        mRlEraser = findViewById(R.id.mRlEraser);
        mTvCut = findViewById(R.id.mTvCut);
        mTvEraser = findViewById(R.id.mTvEraser);

        mRlCut.setOnClickListener(this);
        mImgUndo.setOnClickListener(this);
        mImgRedo.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mImgDone.setOnClickListener(this);
        mRlEraser.setOnClickListener(this);
        mRlCrop.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        mImgRotate.setOnClickListener(this);
        // Posting defers the snapshot until after layout, when imag_layout can supply a drawing
        // cache.
        mDrawView.post(new DrawView());

        // Without a "toCut" path nothing is decoded and cp_img stays empty.
        if (url != null) {
            new AsyncTaskLoadImageMain().execute(url);
        }
        changeSizeSeekBar();
        mLnSeekbar.setVisibility(View.VISIBLE);
        mRlFilter.setVisibility(View.GONE);
        subBottomBar.setVisibility(View.GONE);
        mRlCrop.setVisibility(View.VISIBLE);
        mImgRedo.setAlpha(0.3f);
        mImgUndo.setAlpha(0.3f);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id; the eraser-stage ids only reach this method after initButton
        // has registered their views.
        int id = v.getId();
        if (id == R.id.mRlCut) {
            selectTabCut();
        } else if (id == R.id.mImgUndo) {
            undoPaint();
        } else if (id == R.id.mImgRedo) {
            redoPaint();
        } else if (id == R.id.mImgCancel) {
            finish();
        } else if (id == R.id.mImgDone) {
            saveImageCutOut();
        } else if (id == R.id.mRlEraser) {
            // Shows a transparent loading dialog for one second and then switches to the eraser
            // stage; the Handler is created on the main thread, so selectEraser runs there too.
            mProgressDialog = ProgressDialog.show(CutOutActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mProgressDialog.dismiss();
                    selectEraser();
                }
            }, 1000);
        } else if (id == R.id.mRlCrop) {
            // no action
        } else if (id == R.id.eraseButton) {
            // Each tap toggles the brush panel. It also forces erase mode and marks erase as the
            // selected main and sub button.
            mHoverView.switchMode(HoverView.ERASE_MODE);
            if (eraserLayout.getVisibility() == View.VISIBLE) {
                eraserLayout.setVisibility(View.GONE);
            } else {
                eraserLayout.setVisibility(View.VISIBLE);
            }
            resetMainButtonState();
            resetSubEraserButtonState();
            eraserSubButton.setSelected(true);
            eraserMainButton.setSelected(true);
        } else if (id == R.id.positionButton) {
            // Switches HoverView to MOVING_MODE, clears the erase and unerase highlights and
            // lights the zoom label and icon instead.
            mHoverView.switchMode(HoverView.MOVING_MODE);
            changeImageColor();
            changeTextColor();
            mTvZoom.setTextColor(getResources().getColor(R.color.colorMain));
            mImgZoom.setImageResource(R.drawable.zoom_on_new);
            resetMainButtonState();
            positionButton.setSelected(true);
        } else if (id == R.id.erase_sub_button) {
            mHoverView.switchMode(HoverView.ERASE_MODE);
            changeImageColor();
            changeTextColor();
            mTvEditErase.setTextColor(getResources().getColor(R.color.colorMain));
            mImgEditErase.setImageResource(R.drawable.ic_eraser_ye);
            mImgZoom.setImageResource(R.drawable.zoom_off_new);
            resetSubEraserButtonState();
            eraserSubButton.setSelected(true);
        } else if (id == R.id.unerase_sub_button) {
            mHoverView.switchMode(HoverView.UNERASE_MODE);
            changeImageColor();
            changeTextColor();
            mTvEditUnErase.setTextColor(getResources().getColor(R.color.colorMain));
            mImgEditUnErase.setImageResource(R.drawable.uneraser_on_new);
            mImgZoom.setImageResource(R.drawable.zoom_off_new);
            resetSubEraserButtonState();
            unEraserSubButton.setSelected(true);
        } else if (id == R.id.brush_size_1_button) {
            // Each size button resets all four icons, lights its own and passes an erase offset to
            // HoverView: 20, 40, 60 and 100 for sizes 1 to 4.
            changeImageSize();
            mImgSize1.setImageResource(R.drawable.size_a_on);
            resetBrushButtonState();
            mHoverView.setEraseOffset(20);
            brushSize1Button.setSelected(true);
        } else if (id == R.id.brush_size_2_button) {
            changeImageSize();
            mImgSize2.setImageResource(R.drawable.size_b_on);
            resetBrushButtonState();
            mHoverView.setEraseOffset(40);
            brushSize2Button.setSelected(true);
        } else if (id == R.id.brush_size_3_button) {
            changeImageSize();
            mImgSize3.setImageResource(R.drawable.size_c_on);
            resetBrushButtonState();
            mHoverView.setEraseOffset(60);
            brushSize3Button.setSelected(true);
        } else if (id == R.id.brush_size_4_button) {
            changeImageSize();
            mImgSize4.setImageResource(R.drawable.size_d_on);
            resetBrushButtonState();
            mHoverView.setEraseOffset(100);
            brushSize4Button.setSelected(true);
        } else if (id == R.id.nextButton) {
            // no action
        } else if (id == R.id.undoButton) {
            // The undo button stays enabled only while HoverView still reports undo history. An
            // undo can make redo available, so that button is refreshed as well.
            mHoverView.undo();
            if (mHoverView.checkUndoEnable()) {
                undoButton.setEnabled(true);
                undoButton.setAlpha(1.0f);
            } else {
                undoButton.setEnabled(false);
                undoButton.setAlpha(0.3f);
            }
            updateRedoButton();
        } else if (id == R.id.redoButton) {
            // A redo can change both histories, so both HoverView buttons are refreshed.
            mHoverView.redo();
            updateUndoButton();
            updateRedoButton();
        } else if (id == R.id.mImgNext) {
            // Same one-second loading step as the mRlEraser branch, leading into the eraser stage.
            mProgressDialog = ProgressDialog.show(CutOutActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mProgressDialog.dismiss();
                    selectEraser();
                }
            }, 1000);
        } else if (id == R.id.mImgRotate) {
            rotateBitmap();
        }

    }

    /**
     * Each tap turns the current mBitmap by 90 degrees more and replaces it; mRotate counts the
     * total. The magnifier's snapshot is taken again.
     */
    private void rotateBitmap() {
        mRotate += 90;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Passing the rotation matrix to createBitmap gives a bitmap with width and height
        // swapped, so 1200x800 becomes 800x1200; the true flag turns on filtering.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        mBitmap.setHasAlpha(true);
        cp_img.setImageBitmap(mBitmap);
        mDrawView.post(new DrawView());
    }

    /**
     * Returns to the cut stage. It swaps the tab colours, shows Next and the Drawview history
     * buttons, and hides Done and the HoverView history buttons. Emptying mLayout drops the
     * HoverView that selectEraser added.
     */
    private void selectTabCut() {
        mImgCut.setImageResource(R.drawable.ic_cutout_ye);
        mImgEraser.setImageResource(R.drawable.ic_eraser_white_new);
        mTvEraser.setTextColor(getResources().getColor(R.color.white));
        mTvCut.setTextColor(getResources().getColor(R.color.yellowMain));
        mImgNext.setVisibility(View.VISIBLE);
        mImgDone.setVisibility(View.GONE);
        mImgRedo.setVisibility(View.VISIBLE);
        mImgUndo.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        mLayout.removeAllViews();
        mLnSeekbar.setVisibility(View.VISIBLE);
        mRlFilter.setVisibility(View.GONE);
        subBottomBar.setVisibility(View.GONE);
        mRlCrop.setVisibility(View.VISIBLE);
    }

    /**
     * Steps the Drawview back and invalidates it so the change shows at once.
     */
    private void undoPaint() {
        mDrawView.undo();
        mDrawView.invalidate();
    }

    /**
     * Steps the Drawview forward and invalidates it so the change shows at once.
     */
    private void redoPaint() {
        mDrawView.redo();
        mDrawView.invalidate();
    }

    /**
     * Runs from Done, which is visible only in the eraser stage, so mHoverView already exists.
     * When a path is traced, it re-masks the current imag_layout snapshot into currentBitmap,
     * takes HoverView's edited bitmap into mBitmaps and opens CropActivity.
     */
    private void saveImageCutOut() {
        if (mDrawView.path != null) {
            imag_layout.setDrawingCacheEnabled(true);
            for (int i = 0; i < mDrawView.paths.size(); i++) {
                currentBitmap = crop(Bitmap.createBitmap(imag_layout.getDrawingCache()), mDrawView.paths);
            }
            imag_layout.setDrawingCacheEnabled(false);
            mDrawView.setVisibility(View.VISIBLE);
            mBitmaps = mHoverView.saveDrawnBitmap();
            Intent intent = new Intent(CutOutActivity.this, CropActivity.class);
            intent.putExtra("url", url);
            // mKey and mId are forwarded only together with background.
            if (background != null) {
                intent.putExtra("background", background);
                intent.putExtra("mKey", mKey);
                intent.putExtra("mId", mId);
            }
            startActivity(intent);
        }
    }

    /**
     * Enters the eraser stage: swaps the toolbars, builds the image to erase, scales it to fit the
     * free screen area and installs a fresh HoverView in mLayout.
     */
    private void selectEraser() {
        mImgCut.setImageResource(R.drawable.ic_cutit_white);
        mImgEraser.setImageResource(R.drawable.ic_eraser_ye);
        mTvCut.setTextColor(getResources().getColor(R.color.white));
        mTvEraser.setTextColor(getResources().getColor(R.color.yellowMain));
        mImgNext.setVisibility(View.GONE);
        mImgDone.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        mImgRedo.setVisibility(View.GONE);
        mImgUndo.setVisibility(View.GONE);
        mLnSeekbar.setVisibility(View.GONE);
        subBottomBar.setVisibility(View.VISIBLE);
        mRlFilter.setVisibility(View.VISIBLE);

        // With traced paths, the visible layout is snapshotted and masked so only the traced area
        // remains. With none, the current mBitmap is used as is and a reload of the file starts;
        // its result only updates mBitmap and cp_img.
        if (mDrawView.paths.size() > 0) {
            imag_layout.setDrawingCacheEnabled(true);
            for (int i = 0; i < mDrawView.paths.size(); i++) {
                currentBitmap = crop(Bitmap.createBitmap(imag_layout.getDrawingCache()), mDrawView.paths);
            }
            imag_layout.setDrawingCacheEnabled(false);
            mBitmaps = currentBitmap;
        } else {
            new AsyncTaskLoadImageMain().execute(url);
            mBitmaps = mBitmap;
        }
        mRlCrop.setVisibility(View.GONE);


        // The free area is the screen minus 110 dp of top bars and 60 dp of bottom bar. For
        // example, 1080x2340 px at density 3 gives 330 and 180 px, so viewHeight is 1830 and
        // viewRatio is about 1.69.
        actionBarHeight = (int) (110 * mDensity);
        bottombarHeight = (int) (60 * mDensity);
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        viewHeight = getResources().getDisplayMetrics().heightPixels - actionBarHeight - bottombarHeight;
        viewRatio = (double) viewHeight / (double) viewWidth;
        bmRatio = (double) mBitmaps.getHeight() / (double) mBitmaps.getWidth();
        // A bitmap that is relatively wider than the area fills its width, otherwise its height. A
        // 1000x800 bitmap has ratio 0.8 < 1.69, so it becomes 1080 wide and 864 tall and keeps its
        // aspect ratio.
        if (bmRatio < viewRatio) {
            bmWidth = viewWidth;
            bmHeight = (int) ((double) viewWidth * ((double) mBitmaps.getHeight() / mBitmaps.getWidth()));
        } else {
            bmHeight = viewHeight;
            bmWidth = (int) ((double) viewHeight * ((double) mBitmaps.getWidth() / mBitmaps.getHeight()));
        }
        // Scales without filtering, then gives HoverView both the bitmap size and the area size.
        mBitmaps = Bitmap.createScaledBitmap(mBitmaps, bmWidth, bmHeight, false);
        mHoverView = new HoverView(CutOutActivity.this, mBitmaps, bmWidth, bmHeight, viewWidth, viewHeight);
        mHoverView.setLayoutParams(
                new ViewGroup.LayoutParams(viewWidth, viewHeight));
        // Any earlier HoverView is removed, so each entry into this stage works on a new one.
        mLayout.removeAllViews();
        mLayout.addView(mHoverView);
        // initButton reads mHoverView through updateRedoButton, so it must come after the
        // HoverView is created.
        initButton();
        // The stage starts in erase mode, with the erase sub button lit and both history buttons
        // matching the new view.
        mHoverView.switchMode(HoverView.ERASE_MODE);
        changeImageColor();
        mImgEditErase.setImageResource(R.drawable.ic_eraser_ye);
        mImgZoom.setImageResource(R.drawable.zoom_off_new);
        resetSubEraserButtonState();
        eraserSubButton.setSelected(true);
        updateUndoButton();
        updateRedoButton();
    }

    /**
     * Puts the erase and unerase icons in their unselected images; callers then light the chosen
     * one.
     */
    private void changeImageColor() {
        mImgEditErase.setImageResource(R.drawable.ic_eraser_white_new);
        mImgEditUnErase.setImageResource(R.drawable.uneraser_of_new);
    }

    /**
     * Turns all four brush size icons off before the caller lights one.
     */
    private void changeImageSize() {
        mImgSize1.setImageResource(R.drawable.size_a);
        mImgSize2.setImageResource(R.drawable.size_b);
        mImgSize3.setImageResource(R.drawable.size_c);
        mImgSize4.setImageResource(R.drawable.size_d);
    }

    /**
     * Resets the three tool labels to white before the caller highlights one.
     */
    private void changeTextColor() {
        mTvEditErase.setTextColor(getResources().getColor(R.color.white));
        mTvEditUnErase.setTextColor(getResources().getColor(R.color.white));
        mTvZoom.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The cut-stage stroke width starts at 50 and afterwards equals the seek bar progress
     * directly, so a progress of 0 gives a width of 0.
     */
    private void changeSizeSeekBar() {
        mDrawView.setStrokeWidth(50);
        mSeekBarPaint.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDrawView.setStrokeWidth(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns a transparent bitmap the size of the source in which source pixels survive only
     * inside the given paths. The paths are drawn with a default anti-aliased paint, which fills
     * them, so their enclosed areas become opaque; with no paths the result is fully transparent.
     */
    private Bitmap crop(Bitmap originalBitmap, ArrayList<Path> paths) {
        float min_x = 0, max_x = 0;
        for (int a = 0; a < Drawview.pre_arX.size(); a++) {
            if (a == 0) {
                min_x = Drawview.pre_arX.get(0);
                max_x = Drawview.pre_arX.get(0);
            } else {
                if (min_x > Drawview.pre_arX.get(a)) {
                    min_x = Drawview.pre_arX.get(a);
                }
                if (max_x < Drawview.pre_arX.get(a)) {
                    max_x = Drawview.pre_arX.get(a);
                }
            }
        }
        float min_y = 0, max_y = 0;
        for (int a = 0; a < Drawview.pre_arY.size(); a++) {
            if (a == 0) {
                min_y = Drawview.pre_arY.get(0);
                max_y = Drawview.pre_arY.get(0);
            } else {
                if (min_y > Drawview.pre_arY.get(a)) {
                    min_y = Drawview.pre_arY.get(a);
                }
                if (max_y < Drawview.pre_arY.get(a)) {
                    max_y = Drawview.pre_arY.get(a);
                }
            }
        }

        // ARGB_8888 keeps an alpha channel, so everything outside the paths stays transparent.
        Bitmap imageOutput = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOutput);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paint);
        }

        // keep only the bitmap pixels that fall inside the drawn paths
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        return imageOutput;
    }


    /**
     * Copies what imag_layout currently shows into orignal_btm. It is posted to mDrawView so it
     * runs on the UI thread after pending layout. Before the layout has a size the drawing cache
     * can be null and createBitmap throws; the catch absorbs this and the previous snapshot stays.
     */
    class DrawView implements Runnable {
        public void run() {
            try {

                imag_layout.setDrawingCacheEnabled(true);
                orignal_btm = Bitmap.createBitmap(imag_layout.getDrawingCache());
                imag_layout.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the eraser-stage controls and registers this activity as their click listener. It
     * runs on every selectEraser call, so the listeners are simply set again, and erase is marked
     * as the selected main button.
     */
    private void initButton(){
        eraserMainButton = findViewById(R.id.eraseButton);
        eraserMainButton.setOnClickListener(this);
        positionButton = findViewById(R.id.positionButton);
        positionButton.setOnClickListener(this);
        eraserSubButton = findViewById(R.id.erase_sub_button);
        eraserSubButton.setOnClickListener(this);
        unEraserSubButton = findViewById(R.id.unerase_sub_button);
        unEraserSubButton.setOnClickListener(this);
        brushSize1Button = findViewById(R.id.brush_size_1_button);
        brushSize1Button.setOnClickListener(this);
        brushSize2Button = findViewById(R.id.brush_size_2_button);
        brushSize2Button.setOnClickListener(this);
        brushSize3Button = findViewById(R.id.brush_size_3_button);
        brushSize3Button.setOnClickListener(this);
        brushSize4Button = findViewById(R.id.brush_size_4_button);
        brushSize4Button.setOnClickListener(this);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        updateRedoButton();
        eraserLayout = findViewById(R.id.eraser_layout);
        eraserMainButton.setSelected(true);
    }

    /**
     * Clears the selection of both main eraser-stage buttons before one is selected again.
     */
    public void resetMainButtonState() {
        eraserMainButton.setSelected(false);
        positionButton.setSelected(false);
    }

    /**
     * Clears the erase and unerase sub buttons before one is selected again.
     */
    public void resetSubEraserButtonState() {
        eraserSubButton.setSelected(false);
        unEraserSubButton.setSelected(false);
    }

    /**
     * Clears all four brush size buttons before one is selected again.
     */
    public void resetBrushButtonState() {
        brushSize1Button.setSelected(false);
        brushSize2Button.setSelected(false);
        brushSize3Button.setSelected(false);
        brushSize4Button.setSelected(false);
    }

    /**
     * Enables the HoverView undo button only when HoverView reports undo history and dims it to
     * 0.3 alpha otherwise; mHoverView must already be set.
     */
    public void updateUndoButton(){
        if(mHoverView.checkUndoEnable()){
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        }else{
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }

    /**
     * Same rule for redo: enabled at full alpha only while HoverView reports redo history.
     */
    public void updateRedoButton(){
        if(mHoverView.checkRedoEnable()){
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        }else{
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    /**
     * Reports a connection only when an active network exists and is connected; no active network
     * gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

      /**
       * Asks AppMainAds whether its FB interstitial is ready and passes a listener that falls back
       * to the Google interstitial if loading fails. The FB ad is shown only when the status is
       * READY and the ad reports itself loaded; otherwise nothing is shown here.
       */
      private void loadAds() {
        AppMainAds.AdsStatus interstitialFBStatus = AppMainAds.getInstance().getIsInterstialAdsFBReady(new AppMainAds.AdsListener() {
            @Override
            public void onLoadFailed() {
                showInterstitialGG();
            }
        });
        if (interstitialFBStatus == AppMainAds.AdsStatus.READY) {
            if (AppMainAds.getInstance().getInterstitialAdFB().isAdLoaded()) {
                AppMainAds.getInstance().getInterstitialAdFB().show();
            }
        }
    }

    /**
     * Acts only when the Google interstitial has already loaded. It attaches a listener that shows
     * the ad on a later load and re-initialises AppMainAds with this activity when the ad closes,
     * then shows the ad right away.
     */
    private void showInterstitialGG() {
        if(com.quabelio.coloring.colory.myads.AppMainAds.getInstance().getInterstitialAd().isLoaded()) {
            com.quabelio.coloring.colory.myads.AppMainAds.getInstance().getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (com.quabelio.coloring.colory.myads.AppMainAds.getInstance().getInterstitialAd().isLoaded()) {
                        com.quabelio.coloring.colory.myads.AppMainAds.getInstance().getInterstitialAd().show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    AppMainAds.getInstance().init(CutOutActivity.this);
                }
            });
            com.quabelio.coloring.colory.myads.AppMainAds.getInstance().getInterstitialAd().show();
        }
    }

    /**
     * Decodes the image file off the main thread and delivers the bitmap on the UI thread; the
     * file path is the first parameter.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected Bitmap doInBackground(String... params) {
            File f = new File(params[0]);
            // No BitmapFactory options are passed, so the file is decoded at full resolution.
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mBitmap = bitmap;
            // A missing file, or one that is not a picture, leaves nothing to cut.
            if (mBitmap == null) {
                finish();
                return;
            }
            // The rotate button is offered only for landscape images, such as 1200x800.
            // rotateBitmap does not change this visibility, so it stays as set here until the next
            // load.
            if (mBitmap.getWidth() > mBitmap.getHeight()) {
                mImgRotate.setVisibility(View.VISIBLE);
            } else {
                mImgRotate.setVisibility(View.GONE);
            }
            cp_img.setImageBitmap(mBitmap);

            // The snapshot waits until cp_img has laid out its new image.
            mDrawView.post(new DrawView());
        }
    }
}
