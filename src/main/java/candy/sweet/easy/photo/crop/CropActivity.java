/*
 * Builds a photo composition screen: an ImageView (mCropView) shows the background, and a
 * StickerView on top holds the cut-out foreground, image stickers and text stickers. Bottom tabs
 * swap a fragment into mFrameBackground, and edit panels (filter, brightness, status, text) slide
 * into mFrameEdit while hideView and showView toggle the tab area; each fragment reports back
 * through the listener interfaces this class implements. Backgrounds load in
 * AsyncTaskLoadImageMain from a file path or a URL, and stickers load in
 * AsyncTaskLoadImageSticker; each task shows mProgressDialog and its onPostExecute dismisses it.
 * Color filters and alpha apply live to mCropView and foregroundDrawable, while keeping a
 * background brightness or contrast change bakes it into mBitmap on an RxJava io thread. Saving
 * writes stickerView.createBitmap() as a PNG to external storage and opens DoneActivity.
 */
package candy.sweet.easy.photo.crop;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.ColorFilterGenerator;
import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.collage.filter.ColorFilter;
import candy.sweet.easy.photo.collage.filter.FilterInfo;
import candy.sweet.easy.photo.collage.stickerlib.DrawableSticker;
import candy.sweet.easy.photo.collage.stickerlib.Sticker;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.collage.stickerlib.TextSticker;
import candy.sweet.easy.photo.collage.utils.TextUtils;
import candy.sweet.easy.photo.crop.background.BackgroundFragment;
import candy.sweet.easy.photo.crop.brightness.CropBrightnessFragment;
import candy.sweet.easy.photo.crop.edit.CropEditFragment;
import candy.sweet.easy.photo.crop.filter.CropFilterFragment;
import candy.sweet.easy.photo.crop.sticker.CropStickerFragment;
import candy.sweet.easy.photo.crop.text.CropAddTextFragment;
import candy.sweet.easy.photo.crop.text.addtext.CropTextStickerFragment;
import candy.sweet.easy.photo.crop.text.status.CropStatusFragment;
import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.edit.fragment.UtilsBitmap;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import candy.sweet.easy.photo.gallery.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment callbacks arrive through the implemented listener interfaces; each replaceFragment
 * method registers this activity on the new fragment instance it creates.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener, BackgroundFragment.OnBackgroundListener,
        CropEditFragment.OnEditListener, CropFilterFragment.OnEditFilterListener, CropBrightnessFragment.OnEditBrightnessListener, CropStickerFragment.OnCropStickerListener, CropAddTextFragment.OnAddTextListener, CropStatusFragment.OnCropStatusListener, CropTextStickerFragment.OnEditAddTextListener {

    /**
     * Tag for the scroll listener's log lines.
     */
    private String TAG = "----999";
    /**
     * Request code for the gallery import; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int IMPORT_GALLERY = 100;

    // --------------------------------------------------------------
    private ImageView mCropView;
    private Toolbar toolbar;
    private ImageView mImgBack;
    private NestedScrollView mNestedScrollView;
    private LinearLayout mRlMain;
    private RelativeLayout mRlCrop;
    private ProgressDialog mProgressDialog;
    /**
     * The background bitmap currently shown. AsyncTaskLoadImageMain sets it, and saveImage(String)
     * may decode bg_cutout into it; baking brightness or contrast replaces it. It is null before
     * any load and after a failed load.
     */
    private Bitmap mBitmap;

    // ---------
    private int count = 0;
    /**
     * While true, setAppBarLayoutHeightOfScreenWeight computes the new height but does not apply
     * it. The Edit and Text tabs set it; hideView, showView and the Background and Sticker tabs
     * clear it.
     */
    private boolean mCheckScroll;
    /**
     * True only while the Background tab is active; when the scroll returns to the top it picks
     * the 1.95 divisor over 1.75.
     */
    private boolean mCheckBackground;
    /**
     * Arms the scroll listener: a downward scroll past 100 shrinks the app bar only if the flag
     * was already true, so the first such event arms it and the next one shrinks the bar.
     */
    private boolean mCheckAppBar;

    // -----------------------------
    private StickerView stickerView;
    /**
     * The last text sticker. addText replaces it with the sticker it adds, and OnBottomEditAddText
     * then sets the typeface on whatever this field holds.
     */
    private TextSticker sticker;
    /**
     * An unseen stand-in until the cut-out arrives, and when there is none, so that foreground
     * edits always have a target.
     */
    private Drawable foregroundDrawable = new ColorDrawable(Color.TRANSPARENT);

    // ----------------- Color View ---------------------
    private ImageView mImgBackground;
    private ImageView mImgEdit;
    private ImageView mImgImport;
    private ImageView mImgText;
    private ImageView mImgSticker;

    private TextView mTvBackground;
    private TextView mTvEdit;
    private TextView mTvImport;
    private TextView mTvText;
    private TextView mTvSticker;

    private LinearLayout mLnBackground;
    private LinearLayout mLnEdit;
    private LinearLayout mLnImport;
    private LinearLayout mLnText;
    private LinearLayout mLnSticker;

    //--------- Image Size ---------------------------
    private int bmWidth;
    private int bmHeight;
    /**
     * Height-over-width ratio of the decoded bitmap; comparing it with viewRatio decides which
     * side of the bitmap is fitted to the display area.
     */
    private double bmRatio;

    /**
     * Display area measured in doInBackground: screen width, and screen height minus the two bar
     * heights.
     */
    private int viewWidth;
    private int viewHeight;
    private double viewRatio;
    private int actionBarHeight;
    private int bottombarHeight;
    private double mDensity;

    /**
     * The bar whose height the setAppBarLayoutHeightOfScreen methods resize.
     */
    private AppBarLayout app_bar_layout;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private LinearLayout lls;

    // ------------ BackgroundFragment ------------------
    FrameLayout mFrameLayout;
    private BackgroundFragment mBackgroundFragment;
    /**
     * URL of the chosen background. While it is non-null, AsyncTaskLoadImageMain downloads from
     * the network; when it is null, url is read as a local file path.
     */
    private String background = null;

    // ------------- CropEditFragment -------------
    private FrameLayout mFrameEdit;
    private CropEditFragment mCropEditFragment;
    /**
     * Filled once by inItFilters; OnEditFilter uses the position a fragment reports as an index
     * into this list.
     */
    private List<FilterInfo> filters = new ArrayList<>();
    private CropFilterFragment mCropFilterFragment;
    private CropBrightnessFragment mCropBrightnessFragment;

    // -------------- CropStickerFragment ----------------
    private CropStickerFragment mCropStickerFragment;

    // ------------ CropAddTextFragment --------------------
    private CropAddTextFragment mCropAddTextFragment;
    private FrameLayout mFrameAddText;
    private CropStatusFragment mCropStatusFragment;
    private CropTextStickerFragment mCropTextStickerFragment;

    /**
     * Path or URL of the image now shown as background. saveBitmap writes baked pictures to it,
     * and saveImage(String) sets it to null when falling back to bg_cutout.
     */
    private String url = null;
    /**
     * Passed through unchanged to BackgroundFragment's arguments.
     */
    private String mKey = null;
    /**
     * Defaults to 0; replaceFragmentBackground passes it on minus one.
     */
    private int mId = 0;
    // --------------------------------------------------------------

    // ------------ Banner ----------------------
    private AdView mAdView;
    private FrameLayout adContainerView;
    private AdView adView;

    private com.facebook.ads.AdView adViewFB;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_crop);
        getSupportActionBar().hide();

        url = getIntent().getStringExtra("url");
        background = getIntent().getStringExtra("background");
        mKey = getIntent().getStringExtra("mKey");
        mId = getIntent().getIntExtra("mId", 0);

        mCropView = findViewById(R.id.mCropView);
        toolbar = findViewById(R.id.toolbar);
        mImgBack = findViewById(R.id.mImgBack);
        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        mRlMain = findViewById(R.id.mRlMain);
        mRlCrop = findViewById(R.id.mRlCrop);
        stickerView = findViewById(R.id.sticker_view);
        mFrameLayout = findViewById(R.id.mFrameBackground);
        mFrameEdit = findViewById(R.id.mFrameEdit);
        mFrameAddText = findViewById(R.id.mFrameAddText);
        mLnBackground = findViewById(R.id.mLnBackground);
        mLnEdit = findViewById(R.id.mLnEdit);
        mLnImport = findViewById(R.id.mLnImport);
        mLnText = findViewById(R.id.mLnText);
        mLnSticker = findViewById(R.id.mLnSticker);
        mTvSave = findViewById(R.id.mTvSave);
        app_bar_layout = findViewById(R.id.app_bar_layout);
        mImgBackground = findViewById(R.id.mImgBackground);
        mCollapsingToolbar = findViewById(R.id.mCollapsingToolbar);

        mImgEdit = findViewById(R.id.mImgEdit);
        mImgImport = findViewById(R.id.mImgImport);
        mImgText = findViewById(R.id.mImgText);
        mImgSticker = findViewById(R.id.mImgSticker);

        mTvBackground = findViewById(R.id.mTvBackground);
        mTvEdit = findViewById(R.id.mTvEdit);
        mTvImport = findViewById(R.id.mTvImport);
        mTvText = findViewById(R.id.mTvText);
        mTvSticker = findViewById(R.id.mTvSticker);
        lls = findViewById(R.id.lls);

        adView = findViewById(R.id.adView);
        adContainerView= findViewById(R.id.mRlUpgrade);

        // Replaces the app bar's behavior with one whose DragCallback always refuses, so dragging
        // the bar itself never collapses it; only scrolling and setExpanded move it.
        if (app_bar_layout.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) app_bar_layout.getLayoutParams();
            AppBarLayout.Behavior behaviour = new AppBarLayout.Behavior();
            behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
            params.setBehavior(behaviour);
        }

        // The filter list is filled before any filter fragment can report a position into it.
        inItFilters();
        initFragment();

        // ----------- Show BackgroundImage và Foreground after CutOut ------------
        if (background != null) {
            // url follows background here so both name the image being shown.
            this.url = background;
            new AsyncTaskLoadImageMain().execute(background);
        } else {
            // With no background chosen, bg_cutout becomes the view's background drawable, not its
            // image, and mBitmap stays null; saveImage(String) depends on that null to decode the
            // same resource.
            mCropView.setBackgroundResource(R.drawable.bg_cutout);
        }

        // Waits 500 ms before adding the cut-out foreground. Until then foregroundDrawable is
        // the stand-in. setStickerView() runs first so the click and flip listener is in place
        // when the sticker lands.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (CutOutActivity.mBitmaps != null) {
                    foregroundDrawable = new BitmapDrawable(getResources(), CutOutActivity.mBitmaps);
                    setStickerView();
                    stickerView.addSticker(new DrawableSticker(foregroundDrawable));
                }
            }
        }, 500);

        // All icons and labels are reset first and then only Background is highlighted; every tab
        // switch in onClick repeats this order.
        hideColorView ();
        showTextColor();
        mTvBackground.setTextColor(getResources().getColor(R.color.colorMain));
        mImgBackground.setImageResource(R.drawable.background_on);
        replaceFragmentBackground();

        // A tap on the crop area outside a sticker calls clearIcon on the StickerView.
        mRlCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.clearIcon();
            }
        });

        mLnBackground.setOnClickListener(this);
        mLnEdit.setOnClickListener(this);
        mLnImport.setOnClickListener(this);
        mLnText.setOnClickListener(this);
        mLnSticker.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        // Back closes the screen without saving anything.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        handleScrollView ();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleScrollView() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The null check on the last child stops a scroll view with no content from
                // running any of the rules.
                View view = mNestedScrollView.getChildAt(mNestedScrollView.getChildCount()-1);
                if (view != null) {
                    if (scrollY > oldScrollY) {
                        Log.i(TAG, "Scroll DOWN --- " + scrollY);
                        if (scrollY > 100) {
                            count = 100;
                            if (mCheckAppBar) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        setAppBarLayoutHeightOfScreenDivide(3);
                                      }
                                    }, 500);
                            }
                            mCheckAppBar = true;
                        }

                    }
                    if (scrollY < oldScrollY) {
                        mCheckAppBar = false;
                        if (scrollY > 100) {
                            count = 1;
                        }
                        Log.i(TAG, "Scroll UP");
                    }
                    if (scrollY == 0) {
                        mCheckAppBar = true;
                        if (count != 100) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (mCheckBackground) {
                                        setAppBarLayoutHeightOfScreenDivide(1.95f);
                                    } else {
                                        setAppBarLayoutHeightOfScreenDivide(1.75f);
                                    }
                                    }
                                }, 500);
                            mCheckAppBar = false;
                        }
                        Log.i(TAG, "TOP SCROLL" + scrollY);
                    }
                    // This bottom-of-scroll check only writes a log line.
                    if (scrollY == (mNestedScrollView.getMeasuredHeight() - mNestedScrollView.getChildAt(0).getMeasuredHeight())) {
                        Log.i(TAG, "BOTTOM SCROLL");
                    }
                }
            }
        });
    }

    /**
     * Creates one instance of each fragment into the fields; the replaceFragment methods build
     * their own new instances each time.
     */
    private void initFragment() {
        mBackgroundFragment = new BackgroundFragment();
        mCropEditFragment = new CropEditFragment();
        mCropFilterFragment = new CropFilterFragment();
        mCropBrightnessFragment = new CropBrightnessFragment();
        mCropStickerFragment = new CropStickerFragment();
        mCropAddTextFragment = new CropAddTextFragment();
        mCropStatusFragment = new CropStatusFragment();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped tab or of Save. Each tab sets the scroll flags,
        // resets the scroll position, resizes the app bar, highlights itself and swaps in its
        // fragment.
        int id = view.getId();
        if (id == R.id.mLnBackground) {
            mCheckBackground = true;
            mCheckScroll = false;
            mNestedScrollView.setNestedScrollingEnabled(true);

            // Posted so it runs after the pending layout. fullScroll to the bottom followed by
            // scrollTo(0, 0) leaves the view at the top, and setExpanded(true) opens the app bar.
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    mNestedScrollView.scrollTo(0, 0);
                    app_bar_layout.setExpanded(true);
                }
            });

            // mCheckScroll was cleared just above, so this resize applies: on a 2160 px tall
            // screen the bar becomes round(2160 / 1.95) = 1108 px.
            setAppBarLayoutHeightOfScreenDivide (1.95f);
            hideColorView ();
            showTextColor();
            mTvBackground.setTextColor(getResources().getColor(R.color.colorMain));
            mImgBackground.setImageResource(R.drawable.background_on);

            replaceFragmentBackground();
        } else if (id == R.id.mLnEdit) {
            mCheckBackground = false;
            mNestedScrollView.setNestedScrollingEnabled(true);
            mCheckScroll = true;

            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    mNestedScrollView.scrollTo(0, 0);
                    app_bar_layout.setExpanded(true);
                }
            });


            // mCheckScroll was set true just above, so this height is computed but not applied,
            // and the bar keeps its current height; nested scrolling is turned off right after.
            setAppBarLayoutHeightOfScreenDivide(1.75f);
            mNestedScrollView.setNestedScrollingEnabled(false);

            stickerView.clearIcon();
            hideColorView ();
            showTextColor();
            mTvEdit.setTextColor(getResources().getColor(R.color.colorMain));
            mImgEdit.setImageResource(R.drawable.adjust_on);

            replaceFragmentCropEdit();
        } else if (id == R.id.mLnImport) {
            mCheckBackground = false;

            hideColorView ();
            showTextColor();
            mTvImport.setTextColor(getResources().getColor(R.color.colorMain));
            mImgImport.setImageResource(R.drawable.ic_picture_on);
            // The gallery opens only when ClickUtil.isLocked() returns false; the Import tab is
            // highlighted either way.
            if (!ClickUtil.isLocked()) {
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("detail", "toImport");
                startActivityForResult(intent, IMPORT_GALLERY);
            }
        } else if (id == R.id.mLnText) {
            mCheckBackground = false;
            mCheckScroll = true;

            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    mNestedScrollView.scrollTo(0, 0);
                    app_bar_layout.setExpanded(true);

                }
            });

            // As with Edit, mCheckScroll is true here, so this resize is not applied.
            setAppBarLayoutHeightOfScreenDivide (1.75f);
            mNestedScrollView.setNestedScrollingEnabled(false);

            hideColorView ();
            showTextColor();
            mTvText.setTextColor(getResources().getColor(R.color.colorMain));
            mImgText.setImageResource(R.drawable.text_ic_on);

            replaceFragmentCropAddText();
        } else if (id == R.id.mLnSticker) {
            // The Sticker tab is the one tab that leaves the app bar height unchanged.
            mCheckBackground = false;
            mCheckScroll = false;
            mNestedScrollView.setNestedScrollingEnabled(true);

            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    mNestedScrollView.scrollTo(0, 0);
                    app_bar_layout.setExpanded(true);
                }
            });

            hideColorView ();
            showTextColor();
            mTvSticker.setTextColor(getResources().getColor(R.color.colorMain));
            mImgSticker.setImageResource(R.drawable.sticker_on);

            replaceFragmentSticker();
        } else if (id == R.id.mTvSave) {
            mCheckBackground = false;
            // The dialog appears before saving starts; saveImage dismisses it as its first step
            // inside the try block.
            mProgressDialog = ProgressDialog.show(this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();

            saveImage();
        }
    }

    /**
     * Turns every tab icon off; callers then turn on the selected one.
     */
    private void hideColorView () {
        mImgBackground.setImageResource(R.drawable.background_off);
        mImgEdit.setImageResource(R.drawable.adjust_off);
        mImgImport.setImageResource(R.drawable.ic_picture_off);
        mImgText.setImageResource(R.drawable.text_ic);
        mImgSticker.setImageResource(R.drawable.sticker_off);
    }

    /**
     * Sets every tab label to white; callers then color the selected one.
     */
    private void showTextColor () {
        mTvBackground.setTextColor(Color.parseColor("#ffffff"));
        mTvEdit.setTextColor(Color.parseColor("#ffffff"));
        mTvImport.setTextColor(Color.parseColor("#ffffff"));
        mTvText.setTextColor(Color.parseColor("#ffffff"));
        mTvSticker.setTextColor(Color.parseColor("#ffffff"));
    }

    // ---------------- Save -----------------
    private TextView mTvSave;
    /**
     * Writes to a folder named by SessionManager's save key under the external storage root. The
     * file name is that key, an underscore, the day, month, two-digit year, hour and minute, then
     * the current milliseconds and ".png", so two saves in the same minute still get different
     * names.
     */
    private void saveImage() {
        File mediaStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SessionManager.getInstance().getKeySaveUrl());

        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws and the error toast is shown.
        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }

        // Lấy ngày hiện tại
        String dateNow = new SimpleDateFormat("ddMMyyHHmm").format(new Date());

        // Lay ten image dat cho no
        String imgName = SessionManager.getInstance().getKeySaveUrl() + "_" + dateNow + System.currentTimeMillis() + ".png";
        File mediaFile = new File(mediaStorage, imgName);
        FileOutputStream outFile;
        try {
            // Dismissing before the write means the dialog is closed on both the success path and
            // the failure path.
            mProgressDialog.dismiss();
            outFile = new FileOutputStream(mediaFile);
            Bitmap bitmap = stickerView.createBitmap(); // Trả về bitmap

            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outFile);
            outFile.close();
            // Thông báo trong library
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(mediaFile));
            sendBroadcast(intent);

            // Send
            Intent intent1 = new Intent(CropActivity.this, DoneActivity.class);
            intent1.putExtra("url", String.valueOf(mediaFile));
            startActivity(intent1);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "Error saving!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size; anything outside width by
     * height is cut off.
     */
    private Bitmap loadBitmapFromView(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    // ---------------------------------
    @Override
    public void OnBackgroundValue(String value) {
        mCropView.clearColorFilter();
        this.url = value;
        this.background = value;
        new AsyncTaskLoadImageMain().execute(value);
    }

    // -----------
    @Override
    public void onEditCropValue(String detail, String value) {
        if (value.equals("FILTER"))  {
            mCheckScroll = false;

            setAppBarLayoutHeightOfScreenDivide (1.75f);
            if (detail.equals("ALL")) {
                hideView();
                replaceFragmentCropFilter(detail);
            } else if (detail.equals("FOREGROUND")) {
                hideView();
                replaceFragmentCropFilter(detail);
            } else if (detail.equals("BACKGROUND")) {
                hideView();
                replaceFragmentCropFilter(detail);
            }

        } else if (value.equals("BRIGHTNESS") || value.equals("CONTRAST") || value.equals("OPACITY")) {
            hideView();
            replaceFragmentCropBrightness(detail, value);
       }
    }

    @Override
    public void OnBottomEditFilter(int result) {
        if (result == 1) {
            showView();
        } else {
            showView();
        }
    }

    /**
     * INVISIBLE keeps the space of the background frame and tab row, while the edit frame is shown
     * and the bar is set to half the screen.
     */
    private void hideView() {
        mCheckScroll = false;
        setAppBarLayoutHeightOfScreenDivide (2);
        mFrameEdit.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.INVISIBLE);
        mRlMain.setVisibility(View.INVISIBLE);
    }

    /**
     * The edit frame becomes GONE, so it takes no space while the main panel shows.
     */
    private void showView() {
        mCheckScroll = false;
        setAppBarLayoutHeightOfScreenDivide (1.75f);
        mFrameEdit.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        mRlMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnEditFilter(int position, String detail) {
        stickerView.clearIcon();
        // Positions 0 to 99 match; position 0, the "Auto" entry, sets the original colours back.
        // The position indexes straight into filters.
        for (int i = 0; i < 100; i ++) {
            if (position == i && detail.equals("ALL")) {
                mCropView.setColorFilter(new ColorMatrixColorFilter(
                        new ColorMatrix(filters.get(position).getColorMatrix())));
                foregroundDrawable.setColorFilter(new ColorMatrixColorFilter(
                        new ColorMatrix(filters.get(position).getColorMatrix())));
                stickerView.invalidate();
            } else if (position == i && detail.equals("FOREGROUND")) {
                foregroundDrawable.setColorFilter(new ColorMatrixColorFilter(
                        new ColorMatrix(filters.get(position).getColorMatrix())));
                stickerView.invalidate();
            } else if (position == i && detail.equals("BACKGROUND")) {
                mCropView.setColorFilter(new ColorMatrixColorFilter(
                        new ColorMatrix(filters.get(position).getColorMatrix())));
            }
        }
    }

    // -------- Edit Brightness -------------
    @Override
    public void OnBottomEditBrightness(int result, String detail, String value) {
        // Result 1 drops the preview: it sets foreground alpha back to 250 of 255, or clears the
        // color filter of the target. Any other result keeps the change.
        if (result == 1) {
            // OPACITY is checked before detail, so cancelling an opacity change resets the
            // foreground alpha whatever detail is.
            if (value.equals("OPACITY")) {
                foregroundDrawable.setAlpha(250);
                stickerView.invalidate();
            } else if (detail.equals("FOREGROUND")) {
                foregroundDrawable.clearColorFilter();
                stickerView.invalidate();
            } else {
                // Cancelling for BACKGROUND, or for any detail other than FOREGROUND, clears the
                // background preview filter.
                mCropView.clearColorFilter();
            }
            showView();
        } else {
            if (detail.equals("BACKGROUND")) {
                mProgressDialog = ProgressDialog.show(CropActivity.this, null, null);
                mProgressDialog.setContentView(R.layout.view_loading);
                mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mProgressDialog.show();

                // For the background, the preview filter is not kept on the view. Instead it is
                // baked into the background image, which is written to url and shown.
                saveImage(value);
            } else if (detail.equals("FOREGROUND")) {
                // Keeping a foreground change leaves the live filter or alpha on
                // foregroundDrawable as it is; nothing is baked or written.
                if (value.equals("BRIGHTNESS") || value.equals("CONTRAST")) {
                    showView();
                } else if (value.equals("OPACITY")) {
                    stickerView.invalidate();
                    showView();
                }
            }
        }
    }

    /**
     * Example: keeping background OPACITY reaches saveBitmap, which does nothing, and onNext then
     * clears the preview filter and shows mBitmap unchanged.
     */
    private void saveImage (String value) {
        // The default background (bg_cutout) has no image or file of its own: its picture is
        // baked, and url, the cut photo's path then, is not written over.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_cutout);
            url = null;
        }
        // saveBitmap runs on the io scheduler. onNext then shows the baked picture in place of the
        // preview filter on the main thread and closes the dialog. A URL background can't be
        // written, so the picture is shown as baked, not reloaded.
        Observable.just(value).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                saveBitmap(url, s);
                return s;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                mProgressDialog.dismiss();
                showView();
                // Clearing the filter matters: leaving it would apply the adjustment twice, once
                // baked into mBitmap and once as a live filter.
                mCropView.clearColorFilter();
                // With the default background the baked picture replaces the view's background
                // drawable, matching how onCreate set bg_cutout; a loaded background replaces the
                // image content.
                if (url == null) {
                    mCropView.setBackground(new BitmapDrawable(getResources(), mBitmap));
                } else {
                    mCropView.setImageBitmap(mBitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.dismiss();
                showView();
                Toast.makeText(CropActivity.this, "Error saving!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Bakes the adjustment into mBitmap and writes it to the file at mUrl (a null or URL mUrl
     * fails quietly). For OPACITY, or any other value, nothing is baked or written.
     */
    private void saveBitmap(String mUrl, String value) {
        if (value.equals("BRIGHTNESS")) {
            // The baked result depends only on ColorFilterGenerator and mBitmap; the slider value
            // shown in the preview is not passed in.
            mBitmap = ColorFilterGenerator.brightnessBitmap(mBitmap);
            UtilsBitmap.saveBitmap(mUrl, mBitmap);
        } else if (value.equals("CONTRAST")) {
            mBitmap = ColorFilterGenerator.contrastBitmap(mBitmap);
            UtilsBitmap.saveBitmap(mUrl, mBitmap);
        }
    }

    @Override
    public void OnEditBrightness(float result, String detail, String value) {
        if (detail.equals("FOREGROUND")) {
            if (value.equals("BRIGHTNESS")) {
                foregroundDrawable.setColorFilter(ColorFilterGenerator.adjustBrightness((int)result));

            } else if (value.equals("CONTRAST")) {
                foregroundDrawable.setColorFilter(ColorFilterGenerator.adjustSaturation((int)result));
            } else if (value.equals("OPACITY")) {
                foregroundDrawable.setAlpha((int)result);
            }
            stickerView.invalidate();
        } else if (detail.equals("BACKGROUND")) {
            if (value.equals("BRIGHTNESS")) {
                mCropView.setColorFilter(ColorFilterGenerator.adjustBrightness((int)result));
            } else if (value.equals("CONTRAST")) {
                mCropView.setColorFilter(ColorFilterGenerator.adjustSaturation((int)result));
            }
        }
    }

    // ---------------- CropStickerFragment ---------------------------
    @Override
    public void OnCropStickerValue(String mUrl) {
        new AsyncTaskLoadImageSticker().execute(mUrl);
    }

    // --------------------------------------------------------------------
    @Override
    public void onEditAddTextValue(String value) {
        if (value.equals("TEXT")) {
            hideView();
            replaceFragmentTextSticker(null);
        } else if (value.equals("STATUS")) {
            hideView();
            replaceFragmentCropStatus(value);
        }
    }

    // ---------------------- Status CropStatusFragment ----------------
    @Override
    public void OnCropStatusValue(String mUrl) {
        new AsyncTaskLoadImageSticker().execute(mUrl);
    }

    @Override
    public void OnBottomCropStatus(int result) {
        if (result == 1) {
            showView();
        } else {
            showView();
        }
    }

    // --------------- CropAddTextFragment -----------------------------
    @Override
    public void OnBottomEditAddText(int result, String mFont, String mColor, String mValue) {
        mFrameAddText.setVisibility(View.GONE);
        showView();

        if (result == 1) {
            showView();
        } else {
            setStickerView();
            addText(mValue, mColor);
            this.sticker.setTypeface(TextUtils.loadTypeface(this, mFont));
        }
    }

    // ------------------------- Sticker --------------------------------
    private void setStickerView () {
        stickerView.setConstrained(true);
        sticker = new TextSticker(this);

        // ------------ On Sticker Click Listener --------------------------
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {}

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Tapping a text sticker removes it and opens the editor with its text; saving
                // adds a new sticker, while cancelling (result 1) does not put the removed one
                // back.
                if (sticker instanceof TextSticker) {
                    String mValue = ((TextSticker) sticker).getText();

                    stickerView.removeCurrentSticker();
                    hideView();
                    replaceFragmentTextSticker(mValue);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {}

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {}

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {}

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker, int flip) {
                // For flip value 0, the flipped sticker is added again, along with a
                // DrawableSticker built from its drawable.
                if (flip == 0) {
                    stickerView.addSticker(sticker);
                    stickerView.addSticker(new DrawableSticker(sticker.getDrawable()));
                }
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });
    }

    /**
     * Empty text adds nothing. mColor must be a string Color.parseColor accepts, such as
     * "#FF0000", or it throws IllegalArgumentException.
     */
    private void addText(String mValue, String mColor) {
        if (!mValue.equals("")) {
            this.sticker = new TextSticker(this);
            this.sticker.setText(mValue);
            this.sticker.setTextColor(Color.parseColor(mColor));

            this.sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            this.sticker.resizeText();

            stickerView.addSticker(this.sticker);
        }
    }

    // ------------------------------------------------
    private void replaceFragmentSticker() {
        CropStickerFragment fragment = new CropStickerFragment();
        // commit only schedules the transaction on the main thread, so the listener set on the
        // next line is in place before the fragment starts.
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameBackground, fragment).commit();

        fragment.setCropStickerValue(this);
    }

    private void replaceFragmentCropEdit() {
        CropEditFragment fragment = new CropEditFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameBackground, fragment).commit();

        fragment.setEditCropValue(this);
    }

    private void replaceFragmentCropAddText() {
        CropAddTextFragment fragment = new CropAddTextFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameBackground, fragment).commit();

        // Registers this activity for the add-text callbacks, which arrive in onEditAddTextValue.
        fragment.setEditCropAddTextValue(this);
    }

    private void replaceFragmentCropFilter(String detail) {
        CropFilterFragment fragment = new CropFilterFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameEdit, fragment).commit();
        // The listener and the arguments are set after commit. This works because the transaction
        // has not run yet, so the fragment is not attached when setArguments is called.
        fragment.setEditFilterValue(this);

        Bundle args = new Bundle();
        // The filter fragment reads the target (ALL, FOREGROUND or BACKGROUND) from "key" and
        // reports it back in OnEditFilter.
        args.putString("key", detail);
        fragment.setArguments(args);
    }

    private void replaceFragmentCropBrightness(String detail, String value) {
        CropBrightnessFragment fragment = new CropBrightnessFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameEdit, fragment).commit();
        fragment.setEditBrightnessValue(this);

        Bundle args = new Bundle();
        // "key" carries the target and "function" carries BRIGHTNESS, CONTRAST or OPACITY; both
        // come back in the brightness callbacks.
        args.putString("key", detail);
        args.putString("function", value);
        fragment.setArguments(args);
    }

    private void replaceFragmentCropStatus(String detail) {
        CropStatusFragment fragment = new CropStatusFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameEdit, fragment).commit();
        fragment.setCropStatusValue(this);

        Bundle args = new Bundle();
        args.putString("key", detail);
        fragment.setArguments(args);
    }

    private void replaceFragmentTextSticker(String mDetail) {
        CropTextStickerFragment fragment = new CropTextStickerFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameEdit, fragment).commit();

        fragment.setAddTextValue(this);

        Bundle args = new Bundle();
        // A null key means a new text; a sticker tap passes that sticker's text instead.
        args.putString("key", mDetail);
        fragment.setArguments(args);
    }

    private void replaceFragmentBackground() {
        BackgroundFragment backgroundFragment = new BackgroundFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameBackground, backgroundFragment).commit();

        backgroundFragment.setBackgroundValue(this);

        Bundle args = new Bundle();
        // mId is sent minus one, so the default 0 arrives as -1.
        args.putInt("mId", mId - 1);
        args.putString("mKey", mKey);
        args.putString("background", background);
        backgroundFragment.setArguments(args);
    }

    /**
     * The order of entries fixes the positions OnEditFilter receives; there are 20 entries, and
     * index 0 is "Auto".
     */
    private void inItFilters() {
        filters.add(new FilterInfo("Auto", ColorFilter.YUANTU));
        filters.add(new FilterInfo("黑白", ColorFilter.HEIBAI));
        filters.add(new FilterInfo("怀旧", ColorFilter.HUAJIU));
        filters.add(new FilterInfo("哥特", ColorFilter.GETE));
        filters.add(new FilterInfo("淡雅", ColorFilter.DANYA));
        filters.add(new FilterInfo("蓝调", ColorFilter.LANDIAO));
        filters.add(new FilterInfo("光晕", ColorFilter.GUANGYUN));
        filters.add(new FilterInfo("梦幻", ColorFilter.MENGHUAN));
        filters.add(new FilterInfo("酒红", ColorFilter.JIUHONG));
        filters.add(new FilterInfo("胶片", ColorFilter.JIAOPIAN1));
        filters.add(new FilterInfo("湖光掠影", ColorFilter.HUGUANG));
        filters.add(new FilterInfo("褐片", ColorFilter.HEPIAN));
        filters.add(new FilterInfo("复古", ColorFilter.FUGU));
        filters.add(new FilterInfo("泛黄", ColorFilter.FANHUANG));
        filters.add(new FilterInfo("传统", ColorFilter.CHUANTONG));
        filters.add(new FilterInfo("胶片2", ColorFilter.JIAOPIAN2));
        filters.add(new FilterInfo("锐色", ColorFilter.RUISE));
        filters.add(new FilterInfo("清宁", ColorFilter.QINGNING));
        filters.add(new FilterInfo("浪漫", ColorFilter.LANGMAN));
        filters.add(new FilterInfo("夜色", ColorFilter.YESE));
    }

    // ----- Result from GalleryActivity import ------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMPORT_GALLERY && resultCode == RESULT_OK) {
            url = data.getStringExtra("import");
            background = null;
            new AsyncTaskLoadImageMain().execute(url);
        }
    }

    /**
     * Reads background when doInBackground runs to choose between a local file and a URL, and
     * writes the size fields from the worker thread.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // -------------- ProgressDialog ----------------------
            mProgressDialog = ProgressDialog.show(CropActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();

        }
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            if (background == null) {
                // -------- Lay kich thuoc ImageCrop riêng (Image từ gallery) ----------
                Bitmap bmp;
                File imgFile = new  File(params[0]);
                bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                // A file that is not a picture leaves no background, as a failed download does.
                if (bmp == null) {
                    return null;
                }

                // Example: on a 1080 by 2160 screen with both bar heights at 0, viewRatio is 2.0.
                // A 3000 by 2000 photo has ratio 0.667, which is below 2, so it becomes 1080 by
                // 720. A 1000 by 3000 photo has ratio 3, so it becomes 720 by 2160. The result
                // fits the display area and keeps its shape.
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = getResources().getDisplayMetrics().heightPixels - actionBarHeight - bottombarHeight;
                viewRatio = (double)viewHeight / (double)viewWidth;

                // ----------- So sánh kích thước bitmap với màn hình view --------------------
                // So sánh bitmap ratio với viewRatio
                bmRatio = (double) bmp.getHeight()/ (double) bmp.getWidth();
                if (bmRatio < viewRatio) {
                    bmWidth = viewWidth;
                    bmHeight = (int)((double)viewWidth * ((double) bmp.getHeight()/ (double) bmp.getWidth()));
                } else {
                    bmHeight = viewHeight;
                    bmWidth = (int)((double)viewHeight * ((double) bmp.getWidth()/ (double) bmp.getHeight()));
                }

                // Filtering is off, so scaling picks the nearest pixel with no smoothing.
                bitmap = Bitmap.createScaledBitmap(bmp, bmWidth, bmHeight, false);
            } else {
                // ------------- Lấy ảnh nền từ URL ------------------
                try {
                    // Network reading happens on the worker thread. An IOException is logged and
                    // leaves bitmap null, as an undecodable stream does.
                    InputStream inputStream = (InputStream) new URL(params[0]).getContent();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap == null) {
                        return null;
                    }

                    viewWidth = getResources().getDisplayMetrics().widthPixels;
                    viewHeight = getResources().getDisplayMetrics().heightPixels - actionBarHeight - bottombarHeight;
                    viewRatio = (double)viewHeight / (double)viewWidth;

                    // ----------- So sánh kích thước bitmap với màn hình view --------------------
                    // So sánh bitmap ratio với viewRatio
                    bmRatio = (double) bitmap.getHeight()/ (double) bitmap.getWidth();
                    if (bmRatio < viewRatio) {
                        bmWidth = viewWidth;
                        bmHeight = (int)((double)viewWidth * ((double) bitmap.getHeight()/ (double) bitmap.getWidth()));
                    } else {
                        bmHeight = viewHeight;
                        bmWidth = (int)((double)viewHeight * ((double) bitmap.getWidth()/ (double) bitmap.getHeight()));

                    }

                    bitmap = Bitmap.createScaledBitmap(bitmap, bmWidth, bmHeight, false);
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result sets mBitmap to null and clears the image, and the dialog closes in
            // either case.
            mBitmap = bitmap;
            mProgressDialog.dismiss();
            mCropView.setImageBitmap(bitmap);

        }
    }

    /**
     * Downloads a sticker picture without scaling and adds it to the StickerView.
     */
    private class AsyncTaskLoadImageSticker extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = (InputStream) new URL(params[0]).getContent();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mProgressDialog.dismiss();
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

            stickerView.addSticker(new DrawableSticker(drawable));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(CropActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
        }
    }

    /**
     * Converts a divisor to a share of screen height through the two methods below. Example: 2160
     * px with num 1.75 gives 57.14 percent, a weight of 0.5714, and 1234 px. The FloatRange bounds
     * are lint hints that are not checked at run time, so divisors below 2 give heights above half
     * the screen.
     */
    protected void setAppBarLayoutHeightOfScreenDivide(@FloatRange(from = 1.0, to = 5.0) float num) {
        setAppBarLayoutHeightOfScreenPercent(100f / num);
    }


    protected void setAppBarLayoutHeightOfScreenPercent(@FloatRange(from = 10.0, to = 50.0) float heightPercent) {
        setAppBarLayoutHeightOfScreenWeight(heightPercent / 100);
    }

    protected void setAppBarLayoutHeightOfScreenWeight(@FloatRange(from = 0.1f, to = 0.5f) float weight) {
        ViewGroup.LayoutParams params = app_bar_layout.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // params.height is written on the app bar's live LayoutParams even when mCheckScroll is
        // true; only the setLayoutParams call, which requests a new layout, is skipped.
        params.height = Math.round(displayMetrics.heightPixels * weight);
        if(!mCheckScroll) {
            app_bar_layout.setLayoutParams(params);
        }
    }

    /**
     * Returns true only when the system reports an active network that is connected; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
