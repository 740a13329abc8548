/*
 * Runs a photo collage editor screen that takes a list of image paths from its launching Intent
 * and shows them in a chosen layout. It keeps only the frame templates with as many photo slots as
 * there are paths, picks one by the "position" extra and copies the paths into its slots. After
 * the container's first layout pass it builds either a template-image layout or a frame layout
 * with spacing, corners, colour and adjust values. Bottom tabs swap tool fragments into
 * mFrameCollage, and those fragments call back through the listener interfaces to update shared
 * fields and rebuild or restyle. Text and image stickers sit on mStickerView, and saving writes
 * that view's bitmap to a PNG and opens the done screen. A single mProgressDialog field is
 * reassigned by each slow action and dismissed by buildLayout or saveImageGallery.
 */
package candy.sweet.easy.photo.collage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.collage.adjust.AdjustFragment;
import candy.sweet.easy.photo.collage.background.BackgroundFragment;
import candy.sweet.easy.photo.collage.border.BorderFragment;
import candy.sweet.easy.photo.collage.containner.frame.FrameImageView;
import candy.sweet.easy.photo.collage.containner.frame.FramePhotoLayout;
import candy.sweet.easy.photo.collage.containner.model.TemplateItem;
import candy.sweet.easy.photo.collage.containner.multitouch.custom.PhotoView;
import candy.sweet.easy.photo.collage.containner.template.ItemImageView;
import candy.sweet.easy.photo.collage.containner.template.PhotoItem;
import candy.sweet.easy.photo.collage.containner.template.PhotoLayout;
import candy.sweet.easy.photo.collage.filter.FilterFragment;
import candy.sweet.easy.photo.collage.filter.FilterInfo;
import candy.sweet.easy.photo.collage.layout.LayoutFragment;
import candy.sweet.easy.photo.collage.mosaic.MosaicFragment;
import candy.sweet.easy.photo.collage.sticker.StickerFragment;
import candy.sweet.easy.photo.collage.stickerlib.DrawableSticker;
import candy.sweet.easy.photo.collage.stickerlib.Sticker;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.collage.stickerlib.TextSticker;
import candy.sweet.easy.photo.collage.template.TemplatesFragment;
import candy.sweet.easy.photo.collage.text.AddTextFragment;
import candy.sweet.easy.photo.collage.utils.ImageUtils;
import candy.sweet.easy.photo.collage.utils.TemplateImageUtils;
import candy.sweet.easy.photo.collage.utils.TextUtils;
import candy.sweet.easy.photo.collage.utils.frame.FrameImageUtils;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.gallery.GalleryActivity;
import candy.sweet.easy.photo.gallery.R;

import com.quabelio.coloring.colory.myads.AppMainAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import dauroi.photoeditor.utils.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollageActivity extends AppCompatActivity implements View.OnClickListener, LayoutFragment.OnFrameLayoutPosition, BorderFragment.OnBorderListener, BackgroundFragment.OnBackgroundListener, FilterFragment.OnFilterListener, StickerFragment.OnStickerListener, AddTextFragment.OnAddTextListener, AdjustFragment.OnAdjustClick, TemplatesFragment.OnTemplateClick, RewardedVideoAdListener {
    /**
     * Request code for the gallery pick; onActivityResult merges returned paths only when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_SELECT_PHOTO = 100;
    private LinearLayout mLnBorder, mLnLayout, mLnAdd, mLnMosaic, mLnText, mLnFilter, mLnBackground, mLnSticker, mLnAdjust, mLnTemplate;
    private ImageView mImgLayout, mImgBorder, mImgBackground, mImgSticker, mImgFilter, mImgText, mImgMosaic, mImgAdjust, mImgAdd, mImgTemplate;
    private TextView mTvAdd, mTvAdjust, mTvMosaic, mTvText, mTvFilter, mTvSticker, mTvBackground, mTvBorder, mTvLayout, mTvDone, mTvTemplate, mTvSave;
    /**
     * Largest gap between frame cells in pixels, set in onCreate from 30 dp; the border seekbar's
     * progress is scaled against it.
     */
    private float MAX_SPACE;
    private FrameLayout adContainerView;
    private float MAX_CORNER;
    private float DEFAULT_SPACE;
    private float mSpace;
    private ImageView mImgBack;
    private StickerView mStickerView;
    /**
     * Seekbar ranges mapped onto MAX_SPACE and MAX_CORNER. For example, progress 150 of 300 yields
     * half of MAX_SPACE, and progress 100 of 200 yields half of MAX_CORNER.
     */
    private static final float MAX_SPACE_PROGRESS = 300.0f;
    private static final float MAX_CORNER_PROGRESS = 200.0f;
    private FrameImageView mFrameImageView;
    private EditText mEdtContent;
    private FrameLayout mFrameCollage;
    private LayoutFragment mLayoutFragment;
    private BorderFragment mBorderFragment;
    private BackgroundFragment mBackgroundFragment;
    private StickerFragment mStickerFragment;
    private FilterFragment mFilterFragment;
    private AddTextFragment mAddTextFragment;
    private AdjustFragment mAdjustFragment;
    private MosaicFragment mMosaicFragment;
    protected PhotoView mPhotoView;
    /**
     * Aspect mode read by buildLayout: 0 squares the frame, 2 applies the golden ratio, and any
     * other value keeps the container's size. Nothing in this class assigns it after
     * initialisation.
     */
    protected int mLayoutRatio = 0;
    private static final String RATIO_KEY = "ratio";
    /**
     * Corner radius in pixels, set by OnSeekBarConnerValue and passed to every frame build and
     * live setSpace call.
     */
    private float mCorner = 0;
    private FramePhotoLayout mFramePhotoLayout;
    /**
     * Container size captured by the global layout callback and then clamped in place by
     * buildLayout's ratio step. The clamped values persist, so later rebuilds start from them
     * unless a new layout callback refreshes them.
     */
    private int width, height;
    /**
     * Background bitmap from a preset; while it is non-null and not recycled, buildLayout applies
     * it instead of mBackgroundColor.
     */
    private Bitmap mBackgroundImage;
    /**
     * mCheckFilter is not assigned in this class, so the last FramePhotoLayout constructor branch
     * receives false.
     */
    private boolean mCheckFilter, mCheckSticker;
    /**
     * mListUrl holds the image paths from the "list_url" extra. Its size decides which frame
     * templates are kept and is sent to each tool fragment as "size", and gallery results are
     * appended to it.
     */
    private ArrayList<String> mListUrl, mListUrlResult;
    private ProgressDialog mProgressDialog;
    private LoadingDialog mLoadingDialog;
    private TextSticker sticker;
    /**
     * Per-channel values set by filterAffect and passed to the RGB frame constructor; preset 0
     * puts all three back to 100.
     */
    private double red = 100, green = 100, blue = 100;
    private RelativeLayout mRlSticker;
    public InputMethodManager keyboard;
    private String hotTemplate;
    /**
     * Templates whose photo slot count equals the number of paths, rebuilt by loadFrameImages;
     * "position" and fragment callbacks index into this filtered list.
     */
    protected ArrayList<TemplateItem> mTemplateItemList = new ArrayList<>();
    /**
     * Filled from TemplateImageUtils in onCreate and onActivityResult; no other method in this
     * class reads it.
     */
    private ArrayList<TemplateItem> mAllTemplateItemList;
    protected TemplateItem mSelectedTemplateItem;
    protected RelativeLayout mContainerLayout;
    /**
     * Scale factor computed from the container size in the layout callback and passed to both
     * kinds of layout build.
     */
    protected float mOutputScale = 1.0f;
    private PhotoLayout mPhotoLayout;
    private Uri mBackgroundUri = null;
    /**
     * Fallback background colour used by buildLayout when no background bitmap is cached; white
     * until OnPaintValue changes it.
     */
    private int mBackgroundColor = Color.WHITE;
    private List<FilterInfo> filters = new ArrayList<FilterInfo>();
    /**
     * Set by OnFilterValue so buildLayout picks the RGB constructor, unless mCheckBrightness is
     * also true.
     */
    private boolean mCheckRgb = false;
    private ItemImageView mSelectedItemImageView;
    private String mPathFont;
    private boolean mCheckBrightness;
    /**
     * Makes sure the default text sticker is added only on the first tap of the Text tab.
     */
    private boolean mCheckShowSticker = false;
    /**
     * Colour and text for the default sticker. colorEditText is updated by OnColorValue and
     * applied when the edit overlay is committed.
     */
    private int colorStick = Color.WHITE;
    private String textSticker = "ENTER TEXT HERE", colorEditText = "#ffffff";
    private LinearLayout mHrMain1;
    private RelativeLayout mHrMain;
    /**
     * mAdjustValue pairs with the adjust name string; both are written by the five adjust
     * callbacks and read only by the brightness branch of buildLayout.
     */
    private int mAdjustValue = 0;
    /**
     * Mode from the "detail" extra. Null builds a frame layout, "detailTemplate" builds from a
     * template PNG, and any other value opens the sticker tab, after which buildLayout only
     * dismisses the dialog.
     */
    private String mDetail = null;
    private String adjust;
    private int count = 0;
    private LinearLayout lls;
    private AdView adView;
    /**
     * Index from the "position" extra into the filtered template list; a nonzero value selects
     * that template at start, and the sticker flip listener also reads it.
     */
    private int position = 0;
    private com.facebook.ads.AdView adViewFB;
    private String mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage);
        getSupportActionBar().hide();

        // Converts design sizes to pixels once: 30 dp for the maximum gap, 60 dp for the maximum
        // corner and 2 dp for the starting gap.
        MAX_SPACE = ImageUtils.pxFromDp(getBaseContext(), 30);
        MAX_CORNER = ImageUtils.pxFromDp(getBaseContext(), 60);
        DEFAULT_SPACE = ImageUtils.pxFromDp(getBaseContext(), 2);
        mSpace = DEFAULT_SPACE;


        lls = findViewById(R.id.lls);
        adView = findViewById(R.id.adView);

        adContainerView = findViewById(R.id.mRlUpgrade);

        mTvSave = findViewById(R.id.mTvSave);
        mRlSticker = findViewById(R.id.mRlSticker);
        mTvDone = findViewById(R.id.mTvDone);
        mImgBack = findViewById(R.id.mImgBack);
        mEdtContent = findViewById(R.id.mEdtContent);
        mFrameCollage = findViewById(R.id.mFrameCollage);
        mLnLayout = findViewById(R.id.mLnLayout);
        mLnAdd = findViewById(R.id.mLnAdd);
        mLnAdjust = findViewById(R.id.mLnAdjust);
        mLnMosaic = findViewById(R.id.mLnMosaic);
        mLnText = findViewById(R.id.mLnText);
        mLnFilter = findViewById(R.id.mLnFilter);
        mLnBorder = findViewById(R.id.mLnBorder);
        mLnBackground = findViewById(R.id.mLnBackground);
        mLnSticker = findViewById(R.id.mLnSticker);
        mImgLayout = findViewById(R.id.mImgLayout);
        mImgBorder = findViewById(R.id.mImgBorder);
        mImgBackground = findViewById(R.id.mImgBackground);
        mImgSticker = findViewById(R.id.mImgSticker);
        mImgFilter = findViewById(R.id.mImgFilter);
        mImgText = findViewById(R.id.mImgText);
        mImgMosaic = findViewById(R.id.mImgMosaic);
        mImgAdjust = findViewById(R.id.mImgAdjust);
        mImgAdd = findViewById(R.id.mImgAdd);
        mTvAdd = findViewById(R.id.mTvAdd);
        mTvAdjust = findViewById(R.id.mTvAdjust);
        mTvMosaic = findViewById(R.id.mTvMosaic);
        mTvText = findViewById(R.id.mTvText);
        mTvFilter = findViewById(R.id.mTvFilter);
        mTvSticker = findViewById(R.id.mTvSticker);
        mTvBackground = findViewById(R.id.mTvBackground);
        mTvBorder = findViewById(R.id.mTvBorder);
        mTvLayout = findViewById(R.id.mTvLayout);
        mStickerView = findViewById(R.id.mStickerView);
        mContainerLayout = findViewById(R.id.containerLayout);
        mLnTemplate = findViewById(R.id.mLnTemplate);
        mTvTemplate = findViewById(R.id.mTvTemplate);
        mImgTemplate = findViewById(R.id.mImgTemplate);
        mHrMain = findViewById(R.id.mRlMain);
        mHrMain1 = findViewById(R.id.mRlMain1);


        // One onClick handles every tab and button and branches on the view id.
        mImgBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mLnLayout.setOnClickListener(this);
        mLnAdd.setOnClickListener(this);
        mLnAdjust.setOnClickListener(this);
        mLnMosaic.setOnClickListener(this);
        mLnText.setOnClickListener(this);
        mLnFilter.setOnClickListener(this);
        mLnBorder.setOnClickListener(this);
        mLnBackground.setOnClickListener(this);
        mLnSticker.setOnClickListener(this);
        mRlSticker.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        mLnTemplate.setOnClickListener(this);
        // Created here but added to the container only by the template branch of buildLayout,
        // where it is layered above the PhotoLayout.
        mPhotoView = new PhotoView(this);
        keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        initFragment();
        // This dialog is dismissed by buildLayout after the first layout pass.
        mProgressDialog = ProgressDialog.show(this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mProgressDialog.show();

        // The Layout tab starts highlighted, matching the fragment opened below when mDetail is
        // null.
        mTvLayout.setTextColor(getResources().getColor(R.color.colorMain));
        mImgLayout.setImageResource(R.drawable.layout_c);
        mListUrl = getIntent().getStringArrayListExtra("list_url");
        mDetail = getIntent().getStringExtra("detail");
        hotTemplate = getIntent().getStringExtra("nameIntent");
        count = getIntent().getIntExtra("count", 0);
        position = getIntent().getIntExtra("position", 0);
        // Chooses the starting tool: sticker tab for a non-template detail mode, template tab
        // visibility for "detailTemplate", and the layout fragment otherwise.
        if (mDetail != null) {
            if (!mDetail.equals("detailTemplate")) {
                hideColorView();
                showTextColor();
                mTvSticker.setTextColor(getResources().getColor(R.color.colorMain));
                mImgSticker.setImageResource(R.drawable.sticker_on);
                replaceFragmentSticker();
            } else {
                mLnTemplate.setVisibility(View.VISIBLE);
            }

        } else {
            replaceFragmentLayout();
        }

        mAllTemplateItemList = new ArrayList<>();
        mAllTemplateItemList.addAll(TemplateImageUtils.loadTemplates());
        // The container reports zero size until laid out, so the build waits for the first global
        // layout, reads the real size, computes the output scale, builds, then removes the
        // listener so it runs once.
        mContainerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = mContainerLayout.getWidth();
                height = mContainerLayout.getHeight();
                mOutputScale = ImageUtils.calculateOutputScaleFactor(mContainerLayout.getWidth(), mContainerLayout.getHeight());
                buildLayout();
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // This runs synchronously, before the layout callback above can fire, so
        // mSelectedTemplateItem is set by the time buildLayout reads it.
        loadFrameImages();
        // At least one frame template must have as many slots as there are paths, and a nonzero
        // position must be below the filtered list's size, or get throws.
        if (position != 0) {
            mSelectedTemplateItem = mTemplateItemList.get(position);
        } else {
            mSelectedTemplateItem = mTemplateItemList.get(0);
        }
        mSelectedTemplateItem.setSelected(true);

        if (mListUrl != null) {
            // Copies paths into slots in order up to the smaller count. For example, 3 paths and a
            // 3-slot template fill every slot; a list longer than the slots leaves the extra paths
            // unused.
            for (int size = Math.min(mListUrl.size(), mSelectedTemplateItem.getPhotoItemList().size()), index = 0; index < size; ++index) {
                PhotoItem photoItem = mSelectedTemplateItem.getPhotoItemList().get(index);
                photoItem.imagePath = mListUrl.get(index);
            }
        }



    }

    /**
     * Switches to the template at position and refills its slots from mListUrl. It then rebuilds
     * right away, because the container has already been measured by the time a fragment can call
     * this.
     */
    private void loadFrameLayoutPosition(int position) {
        mSelectedTemplateItem = mTemplateItemList.get(position);
        mSelectedTemplateItem.setSelected(true);

        if (mListUrl != null) {
            for (int size = Math.min(mListUrl.size(), mSelectedTemplateItem.getPhotoItemList().size()), index = 0; index < size; ++index) {
                PhotoItem photoItem = mSelectedTemplateItem.getPhotoItemList().get(index);
                photoItem.imagePath = mListUrl.get(index);
            }
        }
        buildLayout();

    }


    private void initFragment() {
        mLayoutFragment = new LayoutFragment();
        mAddTextFragment = new AddTextFragment();
        mAdjustFragment = new AdjustFragment();
        mBackgroundFragment = new BackgroundFragment();
        mBorderFragment = new BorderFragment();
        mFilterFragment = new FilterFragment();
        mMosaicFragment = new MosaicFragment();
        mStickerFragment = new StickerFragment();
    }




    /**
     * Apart from back, every branch runs only when ClickUtil.isLocked() returns false. Each tab
     * branch resets all icons and labels, highlights its own, and swaps its fragment.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.mTvDone) {
            if (!ClickUtil.isLocked()) {
                showHideEditText();
            }
        } else if (id == R.id.mTvSave) {
            if (!ClickUtil.isLocked()) {
                // Shows the loading dialog and then posts the save 1000 ms later on the main
                // thread, so the dialog appears before the PNG encoding blocks that thread.
                mProgressDialog = ProgressDialog.show(CollageActivity.this, null, null);
                mProgressDialog.setContentView(R.layout.view_loading);
                mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mProgressDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveImageGallery();
                    }
                }, 1000);
            }
        } else if (id == R.id.mLnMosaic) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvMosaic.setTextColor(getResources().getColor(R.color.colorMain));
                mImgMosaic.setImageResource(R.drawable.mosaic_off);
                replaceFragmentMosaic();
            }
        } else if (id == R.id.mImgBack) {
            finish();
        } else if (id == R.id.mLnLayout) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvLayout.setTextColor(getResources().getColor(R.color.colorMain));
                mImgLayout.setImageResource(R.drawable.layout_c);
                replaceFragmentLayout();
            }
        } else if (id == R.id.mLnAdd) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvAdd.setTextColor(getResources().getColor(R.color.colorMain));
                mImgAdd.setImageResource(R.drawable.ic_add_on);
                // Opens the gallery picker with a "result" extra; the chosen paths come back
                // through onActivityResult under REQUEST_SELECT_PHOTO.
                Intent intent = new Intent(CollageActivity.this, GalleryActivity.class);
                intent.putExtra("result", "result");
                startActivityForResult(intent, REQUEST_SELECT_PHOTO);
            }
        } else if (id == R.id.mLnAdjust) {
            if (!ClickUtil.isLocked()) {

                hideColorView();
                showTextColor();
                mTvAdjust.setTextColor(getResources().getColor(R.color.colorMain));
                mImgAdjust.setImageResource(R.drawable.adjust_on);
                replaceFragmentAdjust();
                // From here on buildLayout uses the brightness constructor, until OnFilterValue
                // clears this flag.
                mCheckBrightness = true;
            }

        } else if (id == R.id.mLnText) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvText.setTextColor(getResources().getColor(R.color.colorMain));
                mImgText.setImageResource(R.drawable.addtext_on);
                replaceFragmentText();
                // replaceFragmentText runs setStickerView first, which points sticker at a new
                // unattached TextSticker. On the first visit addText then points it at the default
                // sticker it adds to the view.
                if (!mCheckShowSticker) {
                    showTextSticker();
                }
                mCheckShowSticker = true;
            }
        } else if (id == R.id.mLnFilter) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvFilter.setTextColor(getResources().getColor(R.color.colorMain));
                mImgFilter.setImageResource(R.drawable.filter_on);
                replaceFragmentFilter();
            }
        } else if (id == R.id.mLnBorder) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvBorder.setTextColor(getResources().getColor(R.color.colorMain));
                mImgBorder.setImageResource(R.drawable.border_on);
                replaceFragmentBorder();
            }
        } else if (id == R.id.mLnBackground) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvBackground.setTextColor(getResources().getColor(R.color.colorMain));
                mImgBackground.setImageResource(R.drawable.background_on);
                replaceFragmentBackground();
            }
        } else if (id == R.id.mLnSticker) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvSticker.setTextColor(getResources().getColor(R.color.colorMain));
                mImgSticker.setImageResource(R.drawable.sticker_on);
                replaceFragmentSticker();
            }
        } else if (id == R.id.mRlSticker) {
            // Tapping the overlay behaves like Done: it commits the edited text or opens an empty
            // editor.
            if (!ClickUtil.isLocked()) {
                showHideEditText();
            }
        } else if (id == R.id.mLnTemplate) {
            if (!ClickUtil.isLocked()) {
                hideColorView();
                showTextColor();
                mTvTemplate.setTextColor(getResources().getColor(R.color.colorMain));
                mImgTemplate.setImageResource(R.drawable.ic_picture_on);
                replaceFragmentTemplate();
            }
        }
    }

    /**
     * commit() only schedules the transaction, so the listener and arguments set afterwards are in
     * place before the fragment attaches. "size" tells the fragment how many photos the collage
     * holds.
     */
    private void replaceFragmentLayout() {

        LayoutFragment layoutFragment = new LayoutFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, layoutFragment).commit();
        layoutFragment.SetFrameLayoutPosition(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        layoutFragment.setArguments(mBundle);
    }

    /**
     * Border fragment reports gap and corner seekbar values through OnSeekBarBorderValue and
     * OnSeekBarConnerValue.
     */
    private void replaceFragmentBorder() {
        BorderFragment borderFragment = new BorderFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, borderFragment).commit();
        borderFragment.setBorderValue(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        borderFragment.setArguments(mBundle);
    }

    /**
     * Background fragment reports preset images through OnImageValue and colour strings through
     * OnPaintValue.
     */
    private void replaceFragmentBackground() {
        BackgroundFragment backgroundFragment = new BackgroundFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, backgroundFragment).commit();
        backgroundFragment.setBackgroundValue(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        backgroundFragment.setArguments(mBundle);
    }

    /**
     * Sticker fragment reports a chosen sticker URL through OnStickerValue, which downloads it.
     */
    private void replaceFragmentSticker() {
        StickerFragment stickerFragment = new StickerFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, stickerFragment).commit();
        stickerFragment.setStickerValue(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        stickerFragment.setArguments(mBundle);
    }

    private void replaceFragmentFilter() {
        FilterFragment filterFragment = new FilterFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, filterFragment).commit();
        filterFragment.setFilterValue(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        filterFragment.setArguments(mBundle);
    }

    /**
     * Besides swapping the fragment, this re-attaches the sticker operation listener through
     * setStickerView each time the Text tab opens.
     */
    private void replaceFragmentText() {
        AddTextFragment addTextFragment = new AddTextFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, addTextFragment).commit();
        addTextFragment.setAddTextValue(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        addTextFragment.setArguments(mBundle);
        setStickerView();
    }

    private void replaceFragmentMosaic() {
        MosaicFragment mosaicFragment = new MosaicFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, mosaicFragment).commit();
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        mosaicFragment.setArguments(mBundle);
    }

    /**
     * Reuses the launching Intent's extras bundle, which must exist, and adds "id" taken from the
     * "idTemplate" extra.
     */
    private void replaceFragmentTemplate() {
        TemplatesFragment templatesFragment = new TemplatesFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, templatesFragment).commit();
        templatesFragment.setTemplateClick(this);
        Bundle mBundle = getIntent().getExtras();
        mBundle.putInt("id", getIntent().getIntExtra("idTemplate", 0));
        templatesFragment.setArguments(mBundle);
    }

    private void replaceFragmentAdjust() {
        AdjustFragment adjustFragment = new AdjustFragment();
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameCollage, adjustFragment).commit();
        adjustFragment.setOnAdjustClick(this);
        Bundle mBundle = new Bundle();
        mBundle.putInt("size", mListUrl.size());
        adjustFragment.setArguments(mBundle);
    }

    /**
     * Puts every tab icon in its off state; the caller then switches on the selected one.
     */
    private void hideColorView() {
        mImgLayout.setImageResource(R.drawable.layout);
        mImgBorder.setImageResource(R.drawable.border_off);
        mImgBackground.setImageResource(R.drawable.background_off);
        mImgSticker.setImageResource(R.drawable.sticker_off);
        mImgFilter.setImageResource(R.drawable.filter_off);
        mImgText.setImageResource(R.drawable.addtext_off);
        mImgMosaic.setImageResource(R.drawable.mosaic_off);
        mImgAdjust.setImageResource(R.drawable.adjust_off);
        mImgAdd.setImageResource(R.drawable.add_off);
        mImgTemplate.setImageResource(R.drawable.ic_picture_off);
    }

    /**
     * Resets every tab label to white before the selected label gets colorMain.
     */
    private void showTextColor() {
        mTvLayout.setTextColor(Color.parseColor("#ffffff"));
        mTvBorder.setTextColor(Color.parseColor("#ffffff"));
        mTvBackground.setTextColor(Color.parseColor("#ffffff"));
        mTvSticker.setTextColor(Color.parseColor("#ffffff"));
        mTvFilter.setTextColor(Color.parseColor("#ffffff"));
        mTvText.setTextColor(Color.parseColor("#ffffff"));
        mTvMosaic.setTextColor(Color.parseColor("#ffffff"));
        mTvAdjust.setTextColor(Color.parseColor("#ffffff"));
        mTvAdd.setTextColor(Color.parseColor("#ffffff"));
        mTvTemplate.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Both size getters return zero before the container's first layout, so calculateThumbnailSize
     * is only called from buildLayout.
     */
    private int getPhotoViewWidth() {
        return mContainerLayout.getWidth();

    }

    private int getPhotoViewHeight() {
        return mContainerLayout.getHeight();
    }


    /**
     * Keeps only the frame templates whose slot count equals the number of paths; for example, 3
     * paths keep only 3-slot frames. It replaces mTemplateItemList, so any stored position refers
     * to the new list.
     */
    private void loadFrameImages() {
        ArrayList<TemplateItem> srcTemplates = new ArrayList<>();
        srcTemplates.addAll(FrameImageUtils.loadFrameImages(this));


        mTemplateItemList = new ArrayList<>();
        for (TemplateItem srcTemplate : srcTemplates) {
            if (srcTemplate.getPhotoItemList().size() == mListUrl.size()) {
                mTemplateItemList.add(srcTemplate);
            }
        }
    }

    /**
     * Replaces the container's content with a freshly built layout for mSelectedTemplateItem and
     * dismisses the loading dialog in both mode branches.
     */
    private void buildLayout() {
        if (mDetail != null) {
            if (mDetail.equals("detailTemplate")) {
                // The template PNG is fitted inside the container by calculateThumbnailSize, and
                // the PhotoLayout is built at that size and centred.
                Bitmap templateBitmap = PhotoUtils.decodePNGImage(this, mSelectedTemplateItem.getTemplate());
                int[] size = calculateThumbnailSize(templateBitmap.getWidth(), templateBitmap.getHeight());
                mPhotoLayout = new PhotoLayout(this, mSelectedTemplateItem.getPhotoItemList(), templateBitmap);
                mPhotoLayout.build(size[0], size[1], mOutputScale);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0], size[1]);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Clears earlier content, then adds the PhotoLayout with the photo view on top of
                // it at the same size and centring.
                mContainerLayout.removeAllViews();
                mContainerLayout.addView(mPhotoLayout, params);
                mContainerLayout.removeView(mPhotoView);
                mContainerLayout.addView(mPhotoView, params);
            }
            mProgressDialog.dismiss();
        } else {
            // Brightness takes priority over the RGB filter while the Adjust tab is the last
            // chosen: opening it sets mCheckBrightness, and a filter tap clears it.
            if (mCheckBrightness) {
                mFramePhotoLayout = new FramePhotoLayout(this, mSelectedTemplateItem.getPhotoItemList(), mAdjustValue, mCheckBrightness, adjust);
            } else if (mCheckRgb) {
                mFramePhotoLayout = new FramePhotoLayout(this, mSelectedTemplateItem.getPhotoItemList(), red, green, blue, mCheckRgb);
            } else {
                mFramePhotoLayout = new FramePhotoLayout(this, mSelectedTemplateItem.getPhotoItemList(), red, green, blue, mCheckFilter);
            }

            // A cached preset bitmap wins over the solid colour, so a background chosen before a
            // rebuild survives the rebuild.
            if (mBackgroundImage != null && !mBackgroundImage.isRecycled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainerLayout.setBackground(new BitmapDrawable(getResources(), mBackgroundImage));
                } else {
                    mContainerLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), mBackgroundImage));
                }
            } else {
                mContainerLayout.setBackgroundColor(mBackgroundColor);
            }

            // Square example: a 1080x1500 container becomes 1080x1080. Golden example: for
            // 1080x1500, 1080 times 1.618 is about 1747, which is at least 1500, so width becomes
            // (int)(1500 / 1.618) = 927.
            if (mLayoutRatio == 0) {
                // square
                if (width > height) {
                    width = height;
                } else {
                    height = width;
                }
            } else if (mLayoutRatio == 2) {
                // golden ratio
                if (width <= height) {
                    if (width * 1.61803398875 >= height) {
                        width = (int) (height / 1.61803398875);
                    } else {
                        height = (int) (width * 1.61803398875);
                    }
                } else if (height <= width) {
                    if (height * 1.61803398875 >= width) {
                        height = (int) (width / 1.61803398875);
                    } else {
                        width = (int) (height * 1.61803398875);
                    }
                }
            }

            // Gap and corner are in pixels from the seekbar callbacks or DEFAULT_SPACE, and the
            // frame is centred in the container at the clamped size.
            mFramePhotoLayout.build(width, height, mOutputScale, mSpace, mCorner);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mFramePhotoLayout, params);
            mProgressDialog.dismiss();
        }
    }

    /**
     * Only positions 0 to 99 reach loadFrameLayoutPosition; any other value is ignored.
     */
    @Override
    public void OnClickFrameLayoutPosition(int position) {


        for (int i = 0; i < 100; i++) {
            if (position == i) {
                loadFrameLayoutPosition(position);
                break;
            }
        }

    }

    @Override
    public void OnSeekBarBorderValue(int value) {
        // Float scaling: progress 150 gives MAX_SPACE * 150 / 300, half of 30 dp in pixels. It
        // restyles the current frame without rebuilding, and mSpace is kept for later builds.
        mSpace = MAX_SPACE * value / MAX_SPACE_PROGRESS;
        if (mFramePhotoLayout != null) {
            mFramePhotoLayout.setSpace(mSpace, mCorner);
        }
    }


    @Override
    public void OnSeekBarConnerValue(int value) {
        // Progress 100 gives MAX_CORNER * 100 / 200, half of 60 dp in pixels; the current gap is
        // passed along unchanged.
        mCorner = MAX_CORNER * value / MAX_CORNER_PROGRESS;
        if (mFramePhotoLayout != null) {
            mFramePhotoLayout.setSpace(mSpace, mCorner);
        }
    }

    /**
     * Values 1 to 5 pick a preset drawable; any other value leaves the current background. The
     * resulting bitmap is cached so that buildLayout applies it again on rebuild.
     */
    @Override
    public void OnImageValue(int value) {
        if (value == 1) {
            mContainerLayout.setBackgroundResource(R.drawable.bg_1);
        } else if (value == 2) {
            mContainerLayout.setBackgroundResource(R.drawable.bg_46);
        } else if (value == 3) {
            mContainerLayout.setBackgroundResource(R.drawable.bg_45);
        } else if (value == 4) {
            mContainerLayout.setBackgroundResource(R.drawable.bg_26);
        } else if (value == 5) {
            mContainerLayout.setBackgroundResource(R.drawable.bg_8);
        }
        mBackgroundImage = ((BitmapDrawable) mContainerLayout.getBackground()).getBitmap();
    }

    @Override
    public void OnPaintValue(String value) {
        // Clearing the cached bitmap makes later rebuilds use the colour. The value must be a
        // string Color.parseColor accepts, such as "#ff0000", or it throws.
        mBackgroundImage = null;
        mBackgroundColor = Color.parseColor(value);
        mContainerLayout.setBackgroundColor(mBackgroundColor);
    }

    @Override
    public void OnStickerValue(int position, String url) {
        // The download runs off the main thread and the sticker is added in onPostExecute; the
        // position argument is not used.
        new AsyncTaskLoadImage().execute(url);


    }

    @Override
    public void OnFilterValue(int position) {
        // Selects the RGB constructor in buildLayout, over the brightness one of the Adjust tab.
        mCheckRgb = true;
        mCheckBrightness = false;
        // This dialog is dismissed by buildLayout after filterAffect's delayed rebuild, or
        // directly by filterAffect for an unknown preset.
        mProgressDialog = ProgressDialog.show(this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filterAffect(position);
    }

    @Override
    public void OnAddTextValue(String value) {
        // The font path is kept so that showHideEditText can apply it again to text committed from
        // the editor.
        mPathFont = value;
        sticker.setTypeface(TextUtils.loadTypeface(this, mPathFont));
        mStickerView.resetSticker();
    }

    @Override
    public void OnColorValue(String value) {
        colorEditText = value;
        // Also stored in colorEditText, so text committed later from the editor uses the same
        // colour.
        sticker.setTextColor(Color.parseColor(colorEditText));
        mStickerView.resetSticker();
    }

    /**
     * Sets per-channel values read by the next build. Each case then rebuilds the chosen frame
     * after 500 ms, and buildLayout dismisses the loading dialog.
     */
    private void filterAffect(int value) {
        switch (value) {
            case 0:
                red = 100;
                green = 100;
                blue = 100;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildLayout();
                    }
                }, 500);
                break;
            case 1:
                red = 30;
                green = 20;
                blue = 20;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildLayout();
                    }
                }, 500);
                break;
            case 2:
                red = 70;
                green = 70;
                blue = 10;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildLayout();
                    }
                }, 500);
                break;
            default:
                // Any other preset only dismisses the dialog; the channel values and mCheckRgb
                // stay as set, so the next build reuses the previous channels.
                mProgressDialog.dismiss();
        }
    }

    private void showTextSticker() {
        addText(textSticker, colorStick);
    }

    /**
     * Empty text adds nothing and leaves the sticker field as it was; otherwise the field points
     * at the newly added centred sticker.
     */
    private void addText(String text, int textColor) {
        if (!text.equals("")) {
            sticker = new TextSticker(this);
            sticker.setText(text);
            sticker.setTextColor(textColor);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            sticker.resizeText();
            mStickerView.addSticker(sticker);
        }
    }

    /**
     * Limits stickers to the view's bounds and registers the callbacks. Clicking a text sticker
     * starts an edit by moving its text into the editor and removing the sticker from the view.
     */
    private void setStickerView() {
        this.mStickerView.setConstrained(true);
        sticker = new TextSticker(this);
        this.mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    mRlSticker.setVisibility(View.VISIBLE);
                    String text = ((TextSticker) sticker).getText();
                    mEdtContent.setText(text);
                    // The original sticker is removed here, and a new one with the edited text is
                    // added when showHideEditText commits.
                    mStickerView.removeCurrentSticker();
                    showKeyboard(true);
                    mEdtContent.requestFocus();
                }
            }

            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker, int direction) {
                // When position is 0, a flip adds the flipped sticker again and adds a
                // DrawableSticker built from its drawable.
                if (position == 0) {
                    mStickerView.addSticker(sticker);
                    mStickerView.addSticker(new DrawableSticker(sticker.getDrawable()));
                }
            }

            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });

    }

    /**
     * Showing uses toggleSoftInput with SHOW_FORCED; hiding needs the edit text's window token.
     */
    public void showKeyboard(boolean show) {
        if (show) {
            keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            keyboard.hideSoftInputFromWindow(mEdtContent.getWindowToken(), 0);
        }
        Log.i("Keyboard function", "triggered");
    }

    /**
     * Toggles the text edit overlay. On commit it adds a sticker with the typed text and
     * colorEditText, hides the keyboard and applies mPathFont to the sticker field, which addText
     * points at the new sticker only when the text is non-empty.
     */
    public void showHideEditText() {
        if (mRlSticker.getVisibility() == View.VISIBLE) {
            addText(mEdtContent.getText().toString(), Color.parseColor(colorEditText));
            showKeyboard(false);
            mRlSticker.setVisibility(View.GONE);
            sticker.setTypeface(TextUtils.loadTypeface(this, mPathFont));
            mStickerView.resetSticker();
        } else {
            // Opening starts from an empty white field and focuses it for the keyboard.
            mEdtContent.setText("");
            mEdtContent.setTextColor(Color.WHITE);
            mRlSticker.setVisibility(View.VISIBLE);
            showKeyboard(true);
            mEdtContent.requestFocus();
        }
    }

    /**
     * Each of the five adjust callbacks stores the value and its name, shows the dialog and
     * rebuilds 500 ms later; the values take effect only while mCheckBrightness is true.
     */
    @Override
    public void onBrighnessValue(int value) {
        mAdjustValue = value;
        adjust = "brightness";
        mProgressDialog = ProgressDialog.show(CollageActivity.this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // The rebuild runs 500 ms later on the main thread, after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildLayout();
            }
        }, 500);
    }

    @Override
    public void onContrastValue(int value) {
        mAdjustValue = value;
        adjust = "contrast";
        mProgressDialog = ProgressDialog.show(CollageActivity.this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildLayout();
            }
        }, 500);
    }

    @Override
    public void onSaturationValue(int value) {
        mAdjustValue = value;
        adjust = "saturation";
        mProgressDialog = ProgressDialog.show(CollageActivity.this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildLayout();
            }
        }, 500);
    }

    @Override
    public void onSharpnessValue(int value) {
        mAdjustValue = value;
        adjust = "sharpness";
        mProgressDialog = ProgressDialog.show(CollageActivity.this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildLayout();
            }
        }, 500);
    }

    @Override
    public void onRlFaintValue(int value) {
        mAdjustValue = value;
        adjust = "faint";
        mProgressDialog = ProgressDialog.show(CollageActivity.this, null, null);
        mProgressDialog.setContentView(R.layout.view_loading);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildLayout();
            }
        }, 500);
    }

    @Override
    public void onTemplatesValue(int position) {
        for (int i = 0; i < 100; i++) {
            if (position == i) {
                loadFrameLayoutPosition(position);
                break;
            }
        }
    }

    /**
     * Scales the bitmap down or up to fit inside the container while keeping its aspect ratio. For
     * example, 2000x1000 in a 1000x1000 container gives ratios 2 and 1, so the result is 1000x500;
     * on a tie the width branch is taken.
     */
    public int[] calculateThumbnailSize(int bitmapWidth, int bitmapHeight) {
        int[] tsize = new int[2];
        float widthRatio = (float) bitmapWidth / getPhotoViewWidth();
        float heightRatio = (float) bitmapHeight / getPhotoViewHeight();
        float scaleFactor = Math.max(widthRatio, heightRatio);
        if (scaleFactor == widthRatio) {
            tsize[0] = getPhotoViewWidth();
            tsize[1] = (int) (bitmapHeight / scaleFactor);
        } else {
            tsize[0] = (int) (bitmapWidth / scaleFactor);
            tsize[1] = getPhotoViewHeight();
        }
        return tsize;
    }


    /**
     * Downloads one image URL off the main thread and adds it as a drawable sticker on the main
     * thread.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            URL imageURL;

            try {
                // The URL's content object is cast to InputStream and decoded directly. On
                // IOException the error is logged and null is passed on to onPostExecute.
                imageURL = new URL(params[0]);
                bitmap = BitmapFactory.decodeStream((InputStream) imageURL.getContent());

            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            BitmapDrawable draw = new BitmapDrawable(getResources(), bitmap);
            mStickerView.addSticker(new DrawableSticker(draw));
        }
    }

    /**
     * Appends the picked paths, re-filters templates for the new count, selects by the stored
     * position and refills slots. A fresh one-shot layout listener then rebuilds, reading the
     * selection made synchronously below.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
            mListUrlResult = data.getStringArrayListExtra("url");

            // mListUrl must be non-null here. Its new size changes which templates loadFrameImages
            // keeps and the "size" sent to the reopened layout fragment.
            mListUrl.addAll(mListUrlResult);

            mAllTemplateItemList = new ArrayList<>();
            mAllTemplateItemList.addAll(TemplateImageUtils.loadTemplates());
            mContainerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    width = mContainerLayout.getWidth();
                    height = mContainerLayout.getHeight();
                    mOutputScale = ImageUtils.calculateOutputScaleFactor(mContainerLayout.getWidth(), mContainerLayout.getHeight());
                    buildLayout();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mContainerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mContainerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            // Reopens the Layout fragment so it receives the updated photo count.
            replaceFragmentLayout();
            loadFrameImages();
            if (position != 0) {
                mSelectedTemplateItem = mTemplateItemList.get(position);
            } else {
                mSelectedTemplateItem = mTemplateItemList.get(0);
            }
            mSelectedTemplateItem.setSelected(true);

            if (mListUrl != null) {
                for (int size = Math.min(mListUrl.size(), mSelectedTemplateItem.getPhotoItemList().size()), index = 0; index < size; ++index) {
                    PhotoItem photoItem = mSelectedTemplateItem.getPhotoItemList().get(index);
                    photoItem.imagePath = mListUrl.get(index);
                }
            }
        }



    }

    /**
     * Writes the sticker view's rendering as a PNG into a folder named by SessionManager's save
     * key under external storage. The file name is that key, an underscore, a formatted timestamp,
     * the epoch milliseconds and ".png".
     */
    private void saveImageGallery() {

        File destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SessionManager.getInstance().getKeySaveUrl());

        if (!destination.exists()) {
            // Creates any missing parent folders; its result is not checked, so a failed creation
            // shows up as an IOException when the stream opens.
            destination.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("ddMMyyHHmm").format(new Date());

        String mImageName = SessionManager.getInstance().getKeySaveUrl() + "_" + timeStamp + System.currentTimeMillis() + ".png";
        File file = new File(destination, mImageName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The saved image is whatever mStickerView draws; PNG is lossless, so the quality
            // argument of 100 has no effect.
            mStickerView.createBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The media scanner broadcast lets gallery apps index the new file before the done
            // screen opens with its path.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            mProgressDialog.dismiss();

            Intent intent = new Intent(CollageActivity.this, DoneActivity.class);
            intent.putExtra("url", String.valueOf(file));

            startActivity(intent);

        } catch (IOException e) {
            mProgressDialog.dismiss();
            Toast.makeText(this, "Error saving!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected.
     */
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Helpers for the default SharedPreferences; putInt uses apply, which writes to disk
     * asynchronously.
     */
    public static int getInt(@NonNull final Context context, @NonNull final String key,
                             final int defVal) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(key, defVal);
    }

    public static void putInt(@NonNull final Context context, @NonNull final String key,
                              final int val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(key, val)
                .apply();
    }


    /**
     * Asks AppMainAds for the status of its FB interstitial and supplies a listener that falls
     * back to showInterstitialGG4 on load failure. The FB ad is shown only when the status is
     * READY and the ad reports loaded.
     */
    private void loadAds() {
        AppMainAds.AdsStatus status = AppMainAds.getInstance().getIsInterstialAdsFBReady4(new AppMainAds.AdsListener() {
            @Override
            public void onLoadFailed() {
                showInterstitialGG4();

            }
        });
        if (status == AppMainAds.AdsStatus.READY) {
            if (AppMainAds.getInstance().getInterstitialAdFB4().isAdLoaded()) {
                AppMainAds.getInstance().getInterstitialAdFB4().show();

            }

        }
    }


    /**
     * Acts only when the interstitial is already loaded. It sets the listener before showing, and
     * closing the ad calls AppMainAds init with this activity.
     */
    private void showInterstitialGG4() {
        if (AppMainAds.getInstance().getInterstitialAd4().isLoaded()) {
            AppMainAds.getInstance().getInterstitialAd4().setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    if (AppMainAds.getInstance().getInterstitialAd4().isLoaded()) {
                        AppMainAds.getInstance().getInterstitialAd4().show();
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
                    AppMainAds.getInstance().init(CollageActivity.this);
                }
            });
            AppMainAds.getInstance().getInterstitialAd4().show();

        }
    }

    /**
     * Callbacks required by RewardedVideoAdListener; each one has an empty body.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
