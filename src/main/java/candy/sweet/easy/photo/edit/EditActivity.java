/*
 * A full-screen photo editor that loads one image from the file path in the "editMain" extra. The
 * user can add downloaded stickers, status or tattoo overlays, filters, text, cropping, a
 * vignette, blur, rotation and flips. Bottom tabs and callbacks from the hosted fragments swap
 * panels into three frames, and short delays combined with the mCheck flag stop a panel from
 * opening once it has been closed. Edits act on blurimg; blur and rotate results are written back
 * to the same path on an io thread and then reread. The Done button writes blurimg as a PNG to
 * external storage, asks the media scanner to index it and opens DoneActivity.
 */
package candy.sweet.easy.photo.edit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.collage.filter.FilterFragment;
import candy.sweet.easy.photo.collage.sticker.StickerFragment;
import candy.sweet.easy.photo.collage.stickerlib.DrawableSticker;
import candy.sweet.easy.photo.collage.stickerlib.Sticker;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.edit.fragment.EditAddTextFragment;
import candy.sweet.easy.photo.edit.fragment.EditAdjustFragment;
import candy.sweet.easy.photo.edit.fragment.EditBlurFragment;
import candy.sweet.easy.photo.edit.fragment.EditCropImageFragment;
import candy.sweet.easy.photo.edit.fragment.EditFilterFragment;
import candy.sweet.easy.photo.edit.fragment.EditFragment;
import candy.sweet.easy.photo.edit.fragment.EditRotateFragment;
import candy.sweet.easy.photo.edit.fragment.UtilsBitmap;
import candy.sweet.easy.photo.edit.status.StatusFragment;
import candy.sweet.easy.photo.gallery.R;

import com.quabelio.coloring.colory.myads.AppMainAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements the listener interface of each hosted fragment, so every panel reports its user
 * actions back through methods here, while this activity owns the bitmaps and the views they are
 * drawn into.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener,
        StickerFragment.OnStickerListener,
        EditFilterFragment.OnEditFilterListener,
        StatusFragment.OnStatusListener,
        EditFragment.OnEditImage,
        EditAdjustFragment.OnEditAdjustListener,
        EditAddTextFragment.OnEditAddTextListener,
        EditBlurFragment.OnEditBlurListener,
        EditRotateFragment.OnEditRotateListener,
        EditCropImageFragment.OnEditCropListener {
    /**
     * Hosts the sticker, status and edit-menu fragments; those replacements are not put on the
     * back stack, so Back does not remove them.
     */
    private FrameLayout mFrameCollage;
    private LinearLayout mLnStatus, mLnEdit, mLnFilter, mLnSticker;
    private LinearLayout mRlMain;
    private EditFilterFragment mEditFilterFragment;
    private EditAdjustFragment mEditAdjustFragment;
    private EditAddTextFragment mEditAddTextFragment;
    private EditRotateFragment mEditRotateFragment;
    private EditCropImageFragment mEditCropImageFragment;
    private AdView adView;
    private FrameLayout adContainerView;
    private ImageView mImgBack, mImgDone;
    private LinearLayout lls;
    private com.facebook.ads.AdView adViewFB;

    /**
     * mFrameEdit hosts the blur and rotate panels, and mFrameCrop hosts filter, adjust, text and
     * crop; each is made visible just before a panel is placed in it.
     */
    private FrameLayout mFrameEdit, mFrameCrop;
    private EditFragment mEditFragment;
    private ImageView mImgSticker, mImgFilter, mImgEdit, mImgStatus, mImgTattoo;
    private TextView mTvSticker, mTvFilter, mTvEdit, mTvStatus, mTvTattoo;
    private StickerFragment mStickerFragment;
    private FilterFragment mFilterFragment;
    private StatusFragment mStatusFragment;
    /**
     * Overlay drawn above mImgMain; saveImageSticker hands it to UtilsBitmap.saveBitmapView
     * together with url, and afterwards removes all of its stickers.
     */
    private StickerView mStickerView;
    /**
     * currentBitmap is the image as last loaded from disk and is used to undo the blur preview and
     * as the vignette's base.
     * blurimg is the working copy that rotate, flip, vignette and save act on.
     */
    private Bitmap currentBitmap;
    private ImageView mImgMain, mImgCancel, mImgOK;
    private ProgressDialog mProgressDialog;
    private Bitmap blurimg;
    /** blurimg as it was when the rotate panel opened, which its Cancel puts back. */
    private Bitmap mRotateFrom;
    private TextView mTvTitle;
    /**
     * Path of the image file being edited. AsyncTaskLoadImageMain reads it from disk, saveImage
     * replaces it with the path its save returns, and the filter, adjust, text and crop panels
     * receive it as their "URL" argument.
     */
    private String url = null;
    /**
     * Running sum of the button turns in degrees; only onRotateLeft and onRotateRight change it.
     */
    private int rotate = 0;
    /**
     * mCheck is cleared when a panel is requested and set by the close callbacks; the delayed
     * openers in onEditImageValue test it, so a close that arrives within their 300 ms delay stops
     * the opening.
     */
    private boolean mCheckVertical, mCheck;
    private boolean mCheckHorizontal;
    /**
     * Set to true by either rotate button; nothing in this class sets it back to false.
     */
    private boolean mCheckRotate;
    /**
     * Holds the transaction last built by replaceFragmentEditAdjust.
     */
    FragmentTransaction transactions;
    private View mViewMain;
    private LinearLayout mLnTattoo;
    /**
     * Intent extra that picks the first panel: "toSticker", "toStatus" or "tattoo", with anything
     * else, including null, leading to the edit menu.
     */
    private String toSticker = null;
    private RelativeLayout mRlBottom;
    /**
     * Angle in degrees last reported by the rotate panel's seek bar; onBottomEditRotate bakes it
     * into blurimg on Done and resets it to 0 on either outcome.
     */
    private int mPosition = 0;

    /**
     * Passed to StatusFragment under "keyTattoo"; it starts as the intent extra and is set to null
     * when the Status tab is pressed.
     */
    private String keyTattoo = null;
    private String keyTattooo = null;
    /**
     * One RenderScript context shared by every call of the static blur, created on first use and
     * kept for later calls.
     */
    private static final AtomicReference<RenderScript> sRenderscript = new AtomicReference<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit2);
        getSupportActionBar().hide();
        lls = findViewById(R.id.lls);
        adView = findViewById(R.id.adView);
        adContainerView = findViewById(R.id.mRlUpgrade);
        mImgBack = findViewById(R.id.mImgBack);
        mViewMain = findViewById(R.id.mViewMain);
        mStickerView = findViewById(R.id.mStickerView);
        mImgDone = findViewById(R.id.mImgDone);
        mImgMain = findViewById(R.id.mImgMain);
        mLnFilter = findViewById(R.id.mLnFilter);
        mLnStatus = findViewById(R.id.mLnStatus);
        mLnSticker = findViewById(R.id.mLnSticker);
        mFrameCrop = findViewById(R.id.mFrameCrop);
        mLnEdit = findViewById(R.id.mLnEdit);
        mImgFilter = findViewById(R.id.mImgFilter);
        mImgEdit = findViewById(R.id.mImgEdit);
        mImgStatus = findViewById(R.id.mImgStatus);
        mTvStatus = findViewById(R.id.mTvStatus);
        mImgSticker = findViewById(R.id.mImgSticker);
        mTvEdit = findViewById(R.id.mTvEdit);
        mTvFilter = findViewById(R.id.mTvFilter);
        mTvSticker = findViewById(R.id.mTvSticker);
        mFrameCollage = findViewById(R.id.mFrameCollage);
        mFrameEdit = findViewById(R.id.mFrameEdit);
        mRlMain = findViewById(R.id.mRlMain);
        mTvTitle = findViewById(R.id.mTvTitle);
        mImgCancel = findViewById(R.id.mImgCancel);
        mImgOK = findViewById(R.id.mImgOK);
        mRlBottom = findViewById(R.id.mRlBottom);
        mLnTattoo = findViewById(R.id.mLnTattoo);
        mImgTattoo = findViewById(R.id.mImgTattoo);
        mTvTattoo = findViewById(R.id.mTvTattoo);
        // Tabs, Back and Done all go to onClick, which dispatches on the view id.
        mImgBack.setOnClickListener(this);
        mImgDone.setOnClickListener(this);
        mLnFilter.setOnClickListener(this);
        mLnStatus.setOnClickListener(this);
        mLnSticker.setOnClickListener(this);
        mLnEdit.setOnClickListener(this);
        mLnTattoo.setOnClickListener(this);
        // editMain carries the image path or the marker "listGallery"; toSticker and keyTattoo
        // choose the first panel.
        url = this.getIntent().getStringExtra("editMain");
        toSticker = this.getIntent().getStringExtra("toSticker");
        keyTattoo = this.getIntent().getStringExtra("keyTattoo");
        // The image is decoded off the main thread, so blurimg and currentBitmap stay null until
        // its onPostExecute runs.
        if (url != null) {
            new AsyncTaskLoadImageMain().execute(url);
        }
        // Fills the fragment fields; the replace methods below still build fresh instances of
        // their own.
        initFragment();
        if (url != null) {
            hideColorView();
            showTextColor();
            // Each branch highlights one tab, opens its panel, hides mRlMain and slides up the
            // bottom bar holding Cancel and OK. A null toSticker falls through to the last branch.
            if (toSticker != null && toSticker.equals("toSticker")) {
                mViewMain.setVisibility(View.GONE);
                mTvSticker.setTextColor(getResources().getColor(R.color.colorMain));
                mImgSticker.setImageResource(R.drawable.sticker_on);
                this.replaceFragmentSticker();
                mRlMain.setVisibility(View.INVISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(EditActivity.this,
                        R.anim.abc_slide_in_bottom);
                mRlBottom.startAnimation(bottomUp);
                mRlBottom.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.sticker));
            } else if (toSticker != null && toSticker.equals("toStatus")) {
                mViewMain.setVisibility(View.GONE);
                mTvStatus.setTextColor(getResources().getColor(R.color.colorMain));
                mImgStatus.setImageResource(R.drawable.ic_status_on);
                this.replaceFragmentStatus("keyTattoo", keyTattoo);
                mRlMain.setVisibility(View.INVISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(EditActivity.this,
                        R.anim.abc_slide_in_bottom);
                mRlBottom.startAnimation(bottomUp);
                mRlBottom.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.status));
            } else if (toSticker != null && toSticker.equals("tattoo")) {
                mViewMain.setVisibility(View.GONE);
                mTvTattoo.setTextColor(getResources().getColor(R.color.colorMain));
                mImgTattoo.setImageResource(R.drawable.ic_tattoo_on);
                // The tattoo panel is a StatusFragment given "tattoo" as its key.
                this.replaceFragmentStatus("keyTattoo", "tattoo");
                mRlMain.setVisibility(View.INVISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(EditActivity.this,
                        R.anim.abc_slide_in_bottom);
                mRlBottom.startAnimation(bottomUp);
                mRlBottom.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.tattoo));
            } else {
                // When url is "listGallery", no panel opens and mViewMain stays visible.
                if (!url.equals("listGallery")) {
                    mViewMain.setVisibility(View.GONE);
                    mTvEdit.setTextColor(getResources().getColor(R.color.colorMain));
                    mImgEdit.setImageResource(R.drawable.ic_edit_new_on);
                    this.replaceFragmentEdit();
                }
            }
        }
        // Cancel only hides the bottom bar and brings back the main bar; stickers already placed
        // stay on mStickerView.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlBottom.setVisibility(View.GONE);
                mRlMain.setVisibility(View.VISIBLE);
                mViewMain.setVisibility(View.VISIBLE);
            }
        });
        // OK locks the sticker view and starts saveImageSticker, which writes the view to url and
        // rereads the file. The work is skipped while ClickUtil reports locked.
        mImgOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isLocked()) {
                    // ProgressDialog.show opens the dialog, then its content is replaced by
                    // view_loading over a transparent window; the same block is repeated wherever
                    // slow work begins.
                    mProgressDialog = ProgressDialog.show(EditActivity.this, null, null);
                    mProgressDialog.setContentView(R.layout.view_loading);
                    mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mProgressDialog.show();
                    mStickerView.setLocked(true);
                    saveImageSticker();
                    mImgDone.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the photo itself calls clearIcon on the sticker view.
        mImgMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStickerView.clearIcon();
            }
        });
        mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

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

            // When done is 0, the flipped sticker is added again, together with a new
            // DrawableSticker built on its drawable.
            @Override
            public void onStickerFlipped(@NonNull Sticker sticker, int done) {
                if (done == 0) {
                    mStickerView.addSticker(sticker);
                    mStickerView.addSticker(new DrawableSticker(sticker.getDrawable()));
                }
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
    }

    /**
     * Creates one instance of each panel fragment and stores it in a field.
     */
    private void initFragment() {
        mFilterFragment = new FilterFragment();
        mStickerFragment = new StickerFragment();
        mStatusFragment = new StatusFragment();
        mEditFragment = new EditFragment();
        mEditAdjustFragment = new EditAdjustFragment();
        mEditAddTextFragment = new EditAddTextFragment();
        mEditRotateFragment = new EditRotateFragment();
        mEditCropImageFragment = new EditCropImageFragment();
        mEditFilterFragment = new EditFilterFragment();
    }

    /**
     * Each tab press resets every tab icon and label through hideColorView and showTextColor
     * before marking the chosen tab, and clears mCheck. Presses are ignored while
     * ClickUtil.isLocked() returns true.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mLnSticker) {
            if (!ClickUtil.isLocked()) {
                mViewMain.setVisibility(View.GONE);
                mCheck = false;
                hideColorView();
                showTextColor();
                mTvSticker.setTextColor(getResources().getColor(R.color.colorMain));
                mImgSticker.setImageResource(R.drawable.sticker_on);
                this.replaceFragmentSticker();
                Animation bottomUp = AnimationUtils.loadAnimation(EditActivity.this,
                        R.anim.abc_slide_in_bottom);
                mRlBottom.startAnimation(bottomUp);
                mRlBottom.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.sticker));
            }
        } else if (id == R.id.mLnTattoo) {
            if (!ClickUtil.isLocked()) {
                mViewMain.setVisibility(View.GONE);
                mCheck = false;
                hideColorView();
                showTextColor();
                mTvTattoo.setTextColor(getResources().getColor(R.color.colorMain));
                mImgTattoo.setImageResource(R.drawable.ic_tattoo_on);
                this.replaceFragmentStatus("keyTattoo", "tattoo");
                mRlMain.setVisibility(View.INVISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(EditActivity.this,
                        R.anim.abc_slide_in_bottom);
                mRlBottom.startAnimation(bottomUp);
                mRlBottom.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.tattoo));
            }
        } else if (id == R.id.mLnStatus) {
            if (!ClickUtil.isLocked()) {
                mViewMain.setVisibility(View.GONE);
                mCheck = false;
                hideColorView();
                showTextColor();
                mTvStatus.setTextColor(getResources().getColor(R.color.colorMain));
                mImgStatus.setImageResource(R.drawable.ic_status_on);
                // The Status tab passes a null key, while the Tattoo tab passes "tattoo";
                // StatusFragment gets one or the other under "keyTattoo".
                keyTattoo = null;
                this.replaceFragmentStatus("keyTattoo", keyTattoo);
                mRlMain.setVisibility(View.INVISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(EditActivity.this,
                        R.anim.abc_slide_in_bottom);
                mRlBottom.startAnimation(bottomUp);
                mRlBottom.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.status_sticker));
            }
        } else if (id == R.id.mLnFilter) {
            if (!ClickUtil.isLocked()) {
                // The filter panel goes into mFrameCrop and, unlike the other tabs, mViewMain is
                // left visible.
                mFrameCrop.setVisibility(View.VISIBLE);
                mCheck = false;
                hideColorView();
                showTextColor();
                mTvFilter.setTextColor(getResources().getColor(R.color.colorMain));
                mImgFilter.setImageResource(R.drawable.filter_on);
                this.replaceFragmentFilter();
            }
        } else if (id == R.id.mLnEdit) {
            if (!ClickUtil.isLocked()) {
                mViewMain.setVisibility(View.GONE);
                mFrameCrop.setVisibility(View.VISIBLE);
                mCheck = false;
                hideColorView();
                showTextColor();
                mTvEdit.setTextColor(getResources().getColor(R.color.colorMain));
                mImgEdit.setImageResource(R.drawable.ic_edit_new_on);
                this.replaceFragmentEdit();
            }
        } else if (id == R.id.mImgDone) {
            if (!ClickUtil.isLocked()) {
                // Done shows the loading dialog, then calls saveImageGallery on the main thread
                // after 1000 ms; that method dismisses the dialog.
                mProgressDialog = ProgressDialog.show(EditActivity.this, null, null);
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
        } else if (id == R.id.mImgBack) {
            // The back arrow finishes the activity directly, bypassing the fragment lookups in
            // onBackPressed.
            finish();
        }
    }


    /**
     * commit only schedules the transaction, so the listener and arguments set just after it are
     * in place before the fragment is attached. Sticker panels are not added to the back stack.
     */
    private void replaceFragmentSticker() {
        StickerFragment stickerFragment = new StickerFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left
                )
                .replace(R.id.mFrameCollage, stickerFragment)
                .commit();
        stickerFragment.setStickerValue(this);
        Bundle bundle = new Bundle();
        bundle.putInt("size", 1);
        stickerFragment.setArguments(bundle);
    }

    /**
     * The filter panel receives the image path under "URL" and is pushed onto the back stack, so
     * Back pops it.
     */
    private void replaceFragmentFilter() {
        EditFilterFragment editFilterFragment = new EditFilterFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left
                )
                .replace(R.id.mFrameCrop, editFilterFragment)
                .addToBackStack(null)
                .commit();
        editFilterFragment.setEditFilterValue(this);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        editFilterFragment.setArguments(bundle);
    }

    /**
     * The first argument is stored under "tattoo" and the second under "keyTattoo"; every caller
     * passes the literal "keyTattoo" as the first.
     */
    private void replaceFragmentStatus(String tattoo, String keyTattoo) {
        StatusFragment statusFragment = new StatusFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left
                )
                .replace(R.id.mFrameCollage, statusFragment)
                .commit();
        statusFragment.setStatusValue(this);
        Bundle bundle = new Bundle();
        bundle.putInt("size", 1);
        bundle.putString("tattoo", tattoo);
        bundle.putString("keyTattoo", keyTattoo);
        statusFragment.setArguments(bundle);
    }

    /**
     * Shows the edit menu, whose choices come back as strings through onEditImageValue.
     */
    private void replaceFragmentEdit() {
        EditFragment editFragment = new EditFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left
                )
                .replace(R.id.mFrameCollage, editFragment)
                .commit();
        editFragment.setEditImage(this);
        Bundle bundle = new Bundle();
        bundle.putInt("size", 1);
        editFragment.setArguments(bundle);
    }

    /**
     * Adjust, text and crop slide up into mFrameCrop under a tag that onBackPressed uses to find
     * them; the four animations are enter, exit, and the pair used when the back stack is popped.
     */
    private void replaceFragmentEditAdjust() {
        EditAdjustFragment editAdjustFragment = new EditAdjustFragment();
        transactions = getSupportFragmentManager().beginTransaction();
        transactions.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameCrop, editAdjustFragment, "EditAdjustFragment")
                .addToBackStack(null)
                .commit();
        editAdjustFragment.setOnEditAdjust(this);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        editAdjustFragment.setArguments(bundle);
    }

    private void replaceFragmentEditAddText() {
        EditAddTextFragment editAddTextFragment = new EditAddTextFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameCrop, editAddTextFragment, "EditAddTextFragment")
                .addToBackStack(null)
                .commit();
        editAddTextFragment.setAddTextValue(this);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        editAddTextFragment.setArguments(bundle);
    }

    /**
     * Blur and rotate use mFrameEdit instead. The blur panel reports through
     * onSeekBarChangeListener, onTabBlurListener and onBottomBlurListener.
     */
    private void replaceFragmentEditBlur() {
        EditBlurFragment editBlurFragment = new EditBlurFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameEdit, editBlurFragment, "EditBlurFragment")
                .addToBackStack(null)
                .commit();
        editBlurFragment.setOnEditBlurValue(this);
        Bundle bundle = new Bundle();
        bundle.putInt("size", 1);
        editBlurFragment.setArguments(bundle);
    }

    /**
     * The rotate panel reports through the turn, flip and seek-bar callbacks and closes through
     * onBottomEditRotate.
     */
    private void replaceFragmentEditRotate() {
        mRotateFrom = blurimg;
        EditRotateFragment editRotateFragment = new EditRotateFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameEdit, editRotateFragment, "EditRotateFragment")
                .addToBackStack(null)
                .commit();
        editRotateFragment.setOnEditRotateListener(this);
        Bundle bundle = new Bundle();
        bundle.putInt("size", 1);
        editRotateFragment.setArguments(bundle);
    }

    /**
     * The crop panel reports through onCropFrameListener and closes through
     * onBottomEditCropListener.
     */
    private void replaceFragmentEditCrop() {
        EditCropImageFragment editCropImageFragment = new EditCropImageFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_out_down, R.anim.slide_out_up)
                .replace(R.id.mFrameCrop, editCropImageFragment, "EditCropImageFragment")
                .addToBackStack(null)
                .commit();
        editCropImageFragment.setOnEditCropListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        editCropImageFragment.setArguments(bundle);
    }

    /**
     * Sets every tab icon to its off image; each caller then switches one icon on.
     */
    private void hideColorView() {
        mImgSticker.setImageResource(R.drawable.sticker_off);
        mImgFilter.setImageResource(R.drawable.filter_off);
        mImgEdit.setImageResource(R.drawable.ic_edit_new_off);
        mImgStatus.setImageResource(R.drawable.ic_status_off);
        mImgTattoo.setImageResource(R.drawable.ic_tattoo_off);
    }

    /**
     * Resets every tab label to white; each caller then gives one label colorMain.
     */
    private void showTextColor() {
        mTvSticker.setTextColor(Color.parseColor("#ffffff"));
        mTvStatus.setTextColor(Color.parseColor("#ffffff"));
        mTvEdit.setTextColor(Color.parseColor("#ffffff"));
        mTvFilter.setTextColor(Color.parseColor("#ffffff"));
        mTvTattoo.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The sticker panel calls this with the address of the chosen sticker; AsyncTaskLoadImage
     * fetches it and adds it to mStickerView, and the bottom bar slides up.
     */
    @Override
    public void OnStickerValue(int value, String url) {
        Animation bottomUp = AnimationUtils.loadAnimation(this,
                R.anim.abc_slide_in_bottom);
        mRlBottom.startAnimation(bottomUp);
        mRlBottom.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.sticker));
        new AsyncTaskLoadImage().execute(url);
    }

    /**
     * Works like OnStickerValue for the status and tattoo panel, with the status title.
     */
    @Override
    public void OnStatusValue(int value, String sticker) {
        Animation bottomUp = AnimationUtils.loadAnimation(this,
                R.anim.abc_slide_in_bottom);
        mRlBottom.startAnimation(bottomUp);
        mRlBottom.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.status_sticker));
        new AsyncTaskLoadImage().execute(sticker);
    }

    /**
     * Slides the main bar out, hides it once the 300 ms animation ends, hides the collage frame,
     * and opens the chosen panel after the same delay. Any other string only hides the bars.
     */
    @Override
    public void onEditImageValue(String value) {
        Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom_eidt);
        mRlMain.startAnimation(bottomDown);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRlMain.setVisibility(View.INVISIBLE);
            }
        }, 300);
        mFrameCollage.setVisibility(View.INVISIBLE);
        switch (value) {
            // ADJUST neither clears nor tests mCheck, so its panel opens whenever the delay ends.
            case "ADJUST":
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameCrop.setVisibility(View.VISIBLE);
                        replaceFragmentEditAdjust();
                    }
                }, 300);
                break;
            // From here on, mCheck is cleared now and tested when the delay ends. If a close
            // callback sets it within the 300 ms, for example onTabBlurListener, the panel is not
            // opened.
            case "TEXT":
                mCheck = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameCrop.setVisibility(View.VISIBLE);
                        if (!mCheck) {
                            replaceFragmentEditAddText();
                        }
                    }
                }, 300);
                break;
            case "CROP":
                mCheck = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameCrop.setVisibility(View.VISIBLE);
                        if (!mCheck) {
                            replaceFragmentEditCrop();
                        }
                    }
                }, 300);
                break;
            case "BLUR":
                mCheck = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameEdit.setVisibility(View.VISIBLE);
                        if (!mCheck) {
                            replaceFragmentEditBlur();
                        }
                    }
                }, 300);
                break;
            case "ROTATE":
                mCheck = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameEdit.setVisibility(View.VISIBLE);
                        if (!mCheck) {
                            replaceFragmentEditRotate();
                        }
                    }
                }, 300);
                break;
        }
    }

    /**
     * A value of 1 keeps what is on screen. Any other value rereads url, which replaces blurimg,
     * currentBitmap and the shown picture with the file's contents, and shows Done. mCheck is set
     * so that no delayed opener fires afterwards.
     */
    @Override
    public void onBottomClick(int value, String save) {
        mViewMain.setVisibility(View.VISIBLE);
        mCheck = true;
        if (value == 1) {
            hideFrameEditLayout();
        } else {
            new AsyncTaskLoadImageMain().execute(url);
            mImgDone.setVisibility(View.VISIBLE);
            hideFrameEditLayout();
        }
    }

    /**
     * Returns to the main layout: the photo view, collage frame and main bar are shown and
     * mFrameEdit is set to GONE. mFrameCrop keeps whatever visibility it had.
     */
    private void hideFrameEditLayout() {
        mViewMain.setVisibility(View.VISIBLE);
        mFrameEdit.setVisibility(View.GONE);
        mFrameCollage.setVisibility(View.VISIBLE);
        mRlMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeekBarEditAdjust(int value) {
        // The vignette is applied to the image as loaded and stored into blurimg, so each seek-bar
        // event replaces the previous result rather than darkening it.
        blurimg = vignett(currentBitmap, value);
        mImgMain.setImageBitmap(blurimg);
    }

    @Override
    public void OnEditAddTextValue(String bitmap) {
    }

    @Override
    public void OnEditColorValue(String color) {
    }

    /**
     * A value of 1 just closes the text panel. Any other value first rereads url, so the view and
     * both bitmaps take the file's current contents, and then shows Done.
     */
    @Override
    public void OnBottomEditAddText(int value) {
        mViewMain.setVisibility(View.VISIBLE);

        if (value == 1) {
            hideFrameEditLayout();
        } else {
            new AsyncTaskLoadImageMain().execute(url);
            hideFrameEditLayout();
            mImgDone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBottomBlurListener(int value) {
        mViewMain.setVisibility(View.VISIBLE);
        mCheck = true;
        // Value 1 closes without saving and drops the preview. Otherwise the picture on screen
        // becomes the working bitmap, is written to url, then reloaded through saveImage.
        if (value == 1) {
            mImgMain.setImageBitmap(blurimg);
            hideFrameEditLayout();
        } else {
            mProgressDialog = ProgressDialog.show(EditActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
            // setImageBitmap wraps bitmaps in a BitmapDrawable, which is why the cast holds for
            // pictures placed by this class.
            blurimg = ((BitmapDrawable) mImgMain.getDrawable()).getBitmap();
            saveImage();
            hideFrameEditLayout();
            mImgDone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only sets mCheck, which stops any pending opener in onEditImageValue that tests the flag.
     */
    @Override
    public void onTabBlurListener(int value) {
        mCheck = true;
    }

    @Override
    public void onSeekBarChangeListener(int value) {
        // Values 2 to 25 blur the working bitmap. 0 restores currentBitmap, the image as last
        // loaded from disk. Any other value, including 1, leaves the preview unchanged. The
        // blurred result is only shown here; blurimg takes it on Done.
        if (value > 1 && value <= 25) {
            mImgMain.setImageBitmap(blur(this, blurimg, value));
            mImgMain.invalidate();
        } else if (value == 0) {
            mImgMain.setImageBitmap(currentBitmap);
            mImgMain.invalidate();
        }
    }

    /**
     * Uses a fresh output bitmap and leaves the input as it is.
     */
    public static Bitmap blur(Context context, Bitmap sentBitmap, float radius) {
        return blur(context, sentBitmap, radius, false, false);
    }

    /**
     * Blurs with RenderScript's ScriptIntrinsicBlur, whose radius must lie between 0 and 25 as the
     * annotation states. Returns null for a null or recycled input.
     */
    public static Bitmap blur(Context context, Bitmap sentBitmap, @FloatRange(from = 0, to = 25) float radius,
                              boolean canReuseInBitmap, boolean destroyOriginalBitmap) {
        if (sentBitmap == null || sentBitmap.isRecycled()) {
            return null;
        }
        // If another thread stored a context first, compareAndSet fails; the context just made is
        // destroyed and the stored one is used, so only one stays alive.
        RenderScript rs = sRenderscript.get();
        if (rs == null) {
            rs = RenderScript.create(context);
            if (!sRenderscript.compareAndSet(null, rs)) {
                if (rs != null) {
                    rs.destroy();
                }
                rs = sRenderscript.get();
            }
        }
        final Bitmap inputBitmap;
        // The intrinsic is created for four 8-bit channels, so bitmaps in other configs are first
        // copied to ARGB_8888.
        if (sentBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            inputBitmap = sentBitmap;
        } else {
            inputBitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        final Bitmap outputBitmap;
        // With canReuseInBitmap the result overwrites sentBitmap; otherwise a new bitmap of the
        // same width and height receives it.
        if (canReuseInBitmap) {
            outputBitmap = sentBitmap;
        } else {
            outputBitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
        // The output allocation takes the input's type, so it has the same width, height and
        // element.
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur =
                ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);
        // The original is recycled only when asked and only when it is not also the output; the
        // blur has already run by this point.
        if (destroyOriginalBitmap && !canReuseInBitmap) {
            sentBitmap.recycle();
        }
        output.copyTo(outputBitmap);
        return outputBitmap;
    }

    /**
     * Clamps the radius into the range the intrinsic accepts, so 40 becomes 25 and -3 becomes 0.1.
     * It then blurs using a RenderScript context created and destroyed within this call, and shows
     * the radius in a toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap createBlurBitmap(Bitmap source, float radius) {
        if (radius <= 0) {
            radius = 0.1f;
        } else if (radius > 25) {
            radius = 25;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(),
                source.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(rs, source);
        Allocation output = Allocation.createFromBitmap(rs, result);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(input);
        blur.setRadius(radius);
        Toast.makeText(this, "Radius: " + radius, Toast.LENGTH_SHORT).show();
        blur.forEach(output);
        output.copyTo(result);
        rs.destroy();
        return result;
    }

    @Override
    public void onRotateLeft() {
        mCheckRotate = true;
        // rotate is a running total in steps of 90; rotateImage turns the already turned bitmap
        // by one step.
        rotate = rotate - 90;
        rotateImage(-90);
    }

    @Override
    public void onRotateRight() {
        mCheckRotate = true;
        rotate = rotate + 90;
        rotateImage(90);
    }

    /**
     * Replaces blurimg with a turned copy. createBitmap with the matrix sizes the result to the
     * turned bounds, so an 800x600 bitmap becomes 600x800 after a 90 degree turn. The filter flag
     * smooths the resampling.
     */
    private void rotateImage(int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        blurimg = Bitmap.createBitmap(blurimg, 0, 0,
                blurimg.getWidth(), blurimg.getHeight(), matrix, true);
        blurimg.setHasAlpha(true);
        mImgMain.setImageBitmap(blurimg);
    }

    @Override
    public void onFlipVertical() {
        // The flag alternates on each tap; every tap mirrors the already flipped bitmap again, so
        // the second tap restores it.
        if (!mCheckVertical) {
            flipImage(1, -1);
            mCheckVertical = true;
        } else {
            flipImage(1, -1);
            mCheckVertical = false;
        }
    }

    @Override
    public void onFlipHorizontal() {
        if (!mCheckHorizontal) {
            flipImage(-1, 1);
            mCheckHorizontal = true;
        } else {
            flipImage(-1, 1);
            mCheckHorizontal = false;
        }
    }

    /**
     * A scale of -1 on one axis mirrors across it: (-1, 1) swaps left and right, and (1, -1) swaps
     * top and bottom. Like rotateImage, it replaces blurimg and shows the result at once.
     */
    private void flipImage(float x, float y) {
        Matrix matrix = new Matrix();
        matrix.preScale(x, y);
        blurimg = Bitmap.createBitmap(blurimg, 0, 0,
                blurimg.getWidth(), blurimg.getHeight(), matrix, true);
        blurimg.setHasAlpha(true);
        mImgMain.setImageBitmap(blurimg);
    }

    @Override
    public void onBottomEditRotate(int value) {
        mCheck = true;
        // The wheel's preview on the view ends here: Done bakes the angle into the bitmap.
        mImgMain.setRotation(0);
        mImgMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (value == 1) {
            // Cancel also drops the turns and flips, which the buttons made on blurimg at once.
            blurimg = mRotateFrom;
            mImgMain.setImageBitmap(blurimg);
            hideFrameEditLayout();
        } else {
            mProgressDialog = ProgressDialog.show(EditActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
            // An angle of 0 skips the extra rotation. The button turns are already in blurimg, so
            // only the seek-bar angle is added.
            if (mPosition != 0) {
                Matrix matrix = new Matrix();
                if (mCheckRotate) {
                    matrix.postRotate(mPosition);
                } else {
                    matrix.postRotate(mPosition);
                }
                blurimg = Bitmap.createBitmap(blurimg, 0, 0,
                        blurimg.getWidth(), blurimg.getHeight(), matrix, true);
                blurimg.setHasAlpha(true);
            }
            // saveImage writes blurimg to url on an io thread and rereads it; its observer
            // dismisses the dialog shown above.
            saveImage();
            mImgDone.setVisibility(View.VISIBLE);
        }
        // Cleared on both paths so the next rotate panel starts with no seek-bar angle.
        mPosition = 0;
    }

    /**
     * Preview only: the view is turned by the angle and drawn with FIT_XY, while blurimg stays
     * untouched until Done.
     */
    @Override
    public void onSeekBarChange(int value) {
        mPosition = value;
        mImgMain.setScaleType(ImageView.ScaleType.FIT_XY);
        mImgMain.setRotation(value);
    }

    @Override
    public void onSeekBarStop(int value) {
        // Stores the angle where the user released the seek bar.
        mPosition = value;
    }

    @Override
    public void onBottomEditCropListener(int value) {
        // A value of 2 rereads url and shows Done, and a value of 1 makes mFrameEdit visible;
        // every value then goes through hideFrameEditLayout.
        if (value == 2) {
            new AsyncTaskLoadImageMain().execute(url);
            mImgDone.setVisibility(View.VISIBLE);
        } else if (value == 1) {
            mFrameEdit.setVisibility(View.VISIBLE);
        }
        hideFrameEditLayout();
    }

    @Override
    public void onCropFrameListener(String value) {
        switch (value) {
            case "45":
                break;
            case "11":
                break;
            case "43":
                break;
            case "169":
                break;
            case "34":
                break;
            case "916":
                break;
        }
    }

    @Override
    public void OnBottomEditFilter(int value) {
        // Any value other than 1 rereads url, restores the main layout and shows Done; 1 leaves
        // the screen as it is.
        if (value != 1) {
            new AsyncTaskLoadImageMain().execute(url);
            hideFrameEditLayout();
            mImgDone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes blurimg to the file at url on an io thread; url is captured when this is called. On
     * the main thread the observer dismisses the dialog, stores the returned path and rereads it.
     * On error only the dialog is dismissed, so callers must show mProgressDialog first.
     */
    private void saveImage() {
        Observable.just(url).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return saveBitmap(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String url) {
                        mProgressDialog.dismiss();
                        EditActivity.this.url = url;
                        hideFrameEditLayout();
                        new AsyncTaskLoadImageMain().execute(EditActivity.this.url);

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

    private void saveImageGallery() {
        // The folder sits under external storage and is named after the SessionManager save key;
        // it is created, along with any missing parents, when absent.
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SessionManager.getInstance().getKeySaveUrl());
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The name joins the key, a stamp of minute resolution and the current milliseconds, so
        // two saves within the same minute still get different names.
        String timeStamp = new SimpleDateFormat("ddMMyyHHmm").format(new Date());
        String key = SessionManager.getInstance().getKeySaveUrl() + "_" + timeStamp + System.currentTimeMillis() + ".png";
        File outputFile = new File(myDir, key);
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            blurimg.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The media scanner broadcast lets gallery apps list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(outputFile));
            sendBroadcast(intent);
            mProgressDialog.dismiss();

            // DoneActivity receives the file's full path under "url".
            Intent intents = new Intent(EditActivity.this, DoneActivity.class);
            intents.putExtra("url", String.valueOf(outputFile));
            startActivity(intents);
        } catch (FileNotFoundException e) {
            mProgressDialog.dismiss();
            Toast.makeText(EditActivity.this, "Error saving!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes mStickerView and url to UtilsBitmap.saveBitmapView on an io thread, with the view
     * locked. On the main thread it unlocks the view, removes all stickers, rereads the file and
     * closes the bottom bar.
     */
    private void saveImageSticker() {
        mStickerView.setLocked(true);
        Observable.just(url).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return saveBitmapSticker(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String url) {
                        mProgressDialog.dismiss();
                        mStickerView.setLocked(false);
                        mStickerView.removeAllStickers();
                        new AsyncTaskLoadImageMain().execute(url);
                        mRlBottom.setVisibility(View.GONE);
                        mRlMain.setVisibility(View.VISIBLE);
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
     * Runs on the io thread and returns the same path, so the observer knows which file to reload.
     */
    private String saveBitmapSticker(String url) {
        UtilsBitmap.saveBitmapView(EditActivity.this, url, mStickerView);
        return url;
    }

    /**
     * Runs on the io thread, hands blurimg to UtilsBitmap.saveBitmap for the given path, and
     * returns the path for the observer to reload.
     */
    private String saveBitmap(String url) {
        UtilsBitmap.saveBitmap(url, blurimg);
        return url;
    }

    /**
     * Draws image onto a new ARGB_8888 bitmap, then paints a radial gradient over the whole
     * rectangle, centred on the image. The gradient is clear out to a tenth of vRadius and blends
     * to opaque black at vRadius; CLAMP keeps everything beyond vRadius black. The source bitmap
     * is not changed.
     */
    private Bitmap vignett(Bitmap image, int vignetteValue) {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        final int color = Color.BLACK;
        canvas.drawBitmap(image, 0, 0, paint);
        int vRadius;
        // vRadius is the longer side minus a share of it that grows with the value, so a larger
        // value pulls the dark edge inward. Integer maths truncates at each step: a 1000x1500
        // portrait with value 30 gives 1500*2/100 = 30, 30*30/3 = 300 and vRadius = 1500 - 300 =
        // 1200.
        if (image.getWidth() < image.getHeight()) {
            vRadius = (image.getHeight() * 2 / 100) * vignetteValue / 3;
            vRadius = image.getHeight() - vRadius;
        } else {
            vRadius = (image.getWidth() * 2 / 100) * vignetteValue / 3;
            vRadius = image.getWidth() - vRadius;
        }
        Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
        RectF rectf = new RectF(rect);
        // Colour 0 is fully transparent, so the inner tenth of the radius leaves the photo as it
        // is.
        final int[] COLORS = new int[]{0, 0, color};
        float[] POSITIONS = new float[]{0, 0.1f, 1};
        RadialGradient radialGradient = new RadialGradient(
                rect.centerX(),
                rect.centerY(),
                vRadius,
                COLORS,
                POSITIONS,
                Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setShader(radialGradient);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(0xFF);
        canvas.drawRect(rectf, paint);
        return result;
    }

    /**
     * Decodes the file path given as the first argument on a background thread; onPostExecute runs
     * on the main thread, stores the result and shows it.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected Bitmap doInBackground(String... args) {
            return BitmapFactory.decodeFile(new File(args[0]).getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            // Both fields start as the same object. Later edits assign new bitmaps to blurimg
            // rather than drawing into it, so currentBitmap keeps the loaded image.
            blurimg = image;
            currentBitmap = image;
            mImgMain.setImageBitmap(image);
        }
    }

    /**
     * Downloads a sticker image from the address given as the first argument and adds it to
     * mStickerView. The loading dialog is shown before the work starts and dismissed when it ends,
     * whether or not decoding succeeded.
     */
    private class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(EditActivity.this, null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                // The content is cast to an InputStream and decoded; an IOException is logged and
                // leaves bitmap null.
                bitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            mProgressDialog.dismiss();
            // A failed download adds no sticker.
            if (image != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), image);
                DrawableSticker drawableSticker = new DrawableSticker(drawable);
                mStickerView.addSticker(drawableSticker);
            }
        }
    }


    /**
     * The tagged fragments are looked up before super pops the back stack (a popped fragment is
     * no longer found). The main edit layout is restored if any of those edit fragments is found.
     */
    @Override
    public void onBackPressed() {
        EditAdjustFragment adjustFragment = (EditAdjustFragment)
                getSupportFragmentManager().findFragmentByTag("EditAdjustFragment");
        EditCropImageFragment cropFragment = (EditCropImageFragment)
                getSupportFragmentManager().findFragmentByTag("EditCropImageFragment");
        EditBlurFragment blurFragment = (EditBlurFragment)
                getSupportFragmentManager().findFragmentByTag("EditBlurFragment");
        EditRotateFragment rotateFragment = (EditRotateFragment)
                getSupportFragmentManager().findFragmentByTag("EditRotateFragment");
        EditAddTextFragment editAddTextFragment = (EditAddTextFragment)
                getSupportFragmentManager().findFragmentByTag("EditAddTextFragment");
        super.onBackPressed();
        if (adjustFragment != null || cropFragment != null || blurFragment != null
                || rotateFragment != null || editAddTextFragment != null) {
            hideFrameEditLayout();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; ctx supplies
     * the connectivity service.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(CONNECTIVITY_SERVICE);
        return mgr.getActiveNetworkInfo() != null && mgr.getActiveNetworkInfo().isConnected();
    }

    private void loadAds() {
        // Asks the shared AppMainAds instance for a readiness status, passing a callback that
        // falls back to showInterstitialGG3 when loading fails.
        AppMainAds.AdsStatus adsStatus = AppMainAds.getInstance().getIsInterstialAdsFBReady3(new AppMainAds.AdsListener() {
            @Override
            public void onLoadFailed() {
                showInterstitialGG3();
            }
        });
        // On READY, an interstitial from AppMainAds is shown only if the isAdLoaded check passes;
        // any other status shows nothing here.
        if (adsStatus == AppMainAds.AdsStatus.READY) {
            if (AppMainAds.getInstance().getInterstitialAdFB3().isAdLoaded()) {
                AppMainAds.getInstance().getInterstitialAdFB2().show();
            }
        }
    }

    private void showInterstitialGG3() {
        // Nothing happens unless the interstitial reports loaded. The listener is set before show,
        // so onAdLoaded can show the ad when it reports loaded, and onAdClosed calls
        // AppMainAds.init with this activity.
        if (AppMainAds.getInstance().getInterstitialAd3().isLoaded()) {
            AppMainAds.getInstance().getInterstitialAd3().setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (AppMainAds.getInstance().getInterstitialAd3().isLoaded()) {
                        AppMainAds.getInstance().getInterstitialAd3().show();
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
                    AppMainAds.getInstance().init(EditActivity.this);
                }
            });
            AppMainAds.getInstance().getInterstitialAd3().show();
        }
    }

}
