/*
 * Runs a photo picker whose behaviour depends on the "detail" extra given by the caller.
 * GalleryFragment and AlbumsFragment are swapped into mFrameMain, and each tapped file comes back
 * through respond or respondAlbum. From there, insertData either hands the photo straight to the
 * next screen (edit, poster, cut-out, crop, list view) or adds it to mUrl. mUrl is the running
 * selection shown in the bottom strip and counted in mTvNum, and the OK button sends it on to
 * CollageActivity or back to the caller. Opening the screen and leaving it both go through a
 * remote config fetch and an interstitial ad flow. On the leaving paths, that flow finishes the
 * activity once the ad ends or fails.
 */
package candy.sweet.easy.photo.gallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.R;
import candy.sweet.easy.photo.collage.CollageActivity;
import candy.sweet.easy.photo.crop.CropActivity;
import candy.sweet.easy.photo.cutout.CutOutActivity;
import candy.sweet.easy.photo.edit.EditActivity;
import candy.sweet.easy.photo.poster.PosterActivity;

import com.cgfay.cameralibrary.engine.PreviewEngine;
import com.cgfay.cameralibrary.engine.model.AspectRatio;
import com.cgfay.cameralibrary.engine.model.GalleryType;
import com.cgfay.cameralibrary.listener.OnGallerySelectedListener;
import com.cgfay.cameralibrary.listener.OnPreviewCaptureListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener, GalleryFragment.OnDataUrl, AlbumsFragment.OnDataUrlAlbum, AlbumsFragment.OnToolBarMain {
    private RelativeLayout mRlPhoto, mRlAlbums;
    private View mViewAlbums, mViewPhoto;
    private ImageView mImgBack, mImgCamera;
    private TextView mTvPhoto, mTvAlbums, mTvPicture;
    private TextView mTvOK, mTvNum;
    private RecyclerView mRecycleView;
    private LinearLayout mLnDetail;
    /**
     * True between responToolbar (an album was opened) and the next back press. It makes both the
     * toolbar back and system Back pop the album fragment instead of leaving.
     */
    private boolean mInAlbum = false;
    /**
     * Selected file paths in tap order. The same list object is handed to every
     * SelectGalleryAdapter, so the strip shows and edits exactly this list.
     */
    private ArrayList<String> mUrl;
    /**
     * Mode string from the "detail" extra. It decides whether the strip is shown and what a tap
     * does; null means free multi-photo collage mode.
     */
    private String mDetail = null;
    private String urlTemplate = null;
    private String key = null;
    private String thumb = null;
    private String keyTattoo = null;

    /**
     * When non-null, OK returns the selection to the calling activity instead of opening a new
     * collage screen.
     */
    private String result = null;

    /**
     * Remote config key whose string value decides, in displayWelcomeMessage, whether the ad flow
     * runs ("0" skips it).
     */
    private String FireBaseConfigURL = "checkkeyenablebackgallery";
    private LinearLayout mLnPhoto;
    private SelectGalleryAdapter mAdapter;
    private ArrayList<String> mListUrl;

    private ProgressDialog pd;
    /**
     * Template and poster values copied from the starting intent and forwarded unchanged to the
     * next screen. Each is 0 or null when the extra is absent, as it is when the screen was opened
     * through start().
     */
    private int idTemplate = 0;
    private int position = 0;
    private int idPoster = 0;
    private String background = null;
    private String mKey = null;
    private int mId = 0;
    private int countTemplate = 0;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Remote config key whose value is used as the Facebook interstitial placement id.
     */
    private String FireBaseConfigURLIMG = "IDInertitialAdsFacebookBackGallery";

    /**
     * Holds the last fetched value of FireBaseConfigURL. It is stored in a field because
     * showInterstitialFB reads it again to pick an ad branch.
     */
    private String URL = null;
    /**
     * 0 until the first system Back starts the ad flow, then 1. A second Back then finishes at
     * once, and the AdMob close callback also finishes when it is 1.
     */
    private int keyCheck = 0;

    /**
     * AdMob unit ids for the three places an ad can be requested: on open, on system Back and on
     * toolbar back. One of them is passed as keyShow.
     */
    private String keyFirstShow = "YOUR_ADMOB_FIRST_SHOW_UNIT_ID";
    private String keyBackShow = "YOUR_ADMOB_BACK_SHOW_UNIT_ID";
    private String keyBackTollBarShow = "YOUR_ADMOB_BACK_TOOLBAR_SHOW_UNIT_ID";

    /**
     * Sets only "detail". Every other extra read in onCreate then takes its default, so for
     * example countTemplate is 0 and a "detailTemplate" pick is capped at one photo.
     */
    public static void start(Context context, String detail) {
        Intent starter = new Intent(context, GalleryActivity.class);
        starter.putExtra("detail", detail);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; Android rejects
        // the request afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        getSupportActionBar().hide();
        // The opening ad is tried only when a network is connected. Key 1 means the screen stays
        // open after the ad.
        if (isNetworkAvailable(GalleryActivity.this)) {
            setUpFireBaseConfig(1, keyFirstShow);
        }
        mDetail = getIntent().getStringExtra("detail");
        urlTemplate = getIntent().getStringExtra("url");
        countTemplate = getIntent().getIntExtra("count", 0);
        position = getIntent().getIntExtra("position", 0);
        idTemplate = getIntent().getIntExtra("idTemplate", 0);
        idPoster = getIntent().getIntExtra("idPoster", 0);
        key = getIntent().getStringExtra("key");
        thumb = getIntent().getStringExtra("thumb");
        background = getIntent().getStringExtra("background");
        mKey = getIntent().getStringExtra("mKey");
        keyTattoo = getIntent().getStringExtra("keyTattoo");
        mId = getIntent().getIntExtra("mId", 0);

        mTvPhoto = findViewById(R.id.mTvPhoto);
        mLnDetail = findViewById(R.id.mLnDetail);
        mLnPhoto = findViewById(R.id.mLnPhoto);
        mTvPicture = findViewById(R.id.mTvPicture);
        mTvAlbums = findViewById(R.id.mTvAlbums);
        mViewPhoto = findViewById(R.id.mViewPhoto);
        mViewAlbums = findViewById(R.id.mViewAlbums);
        mImgBack = findViewById(R.id.mImgBack);
        mTvOK = findViewById(R.id.mTvOK);
        mImgCamera = findViewById(R.id.mImgCamera);
        mRlPhoto = findViewById(R.id.mRlPhoto);
        mRlAlbums = findViewById(R.id.mRlAlbums);
        mRecycleView = findViewById(R.id.mRecycleView);
        mTvNum = findViewById(R.id.mTvNum);

        mRlAlbums.setOnClickListener(this);
        mRlPhoto.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mTvOK.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mUrl = new ArrayList<>();
        replaceFragmentGallery();

        // Every listed mode hides the strip, so respond routes each tap, tick or untick, to
        // insertData for an immediate action. Any other non-null mode, including "detailTemplate",
        // shows the strip with a count of (0). With a null mode the strip keeps whatever
        // visibility the layout gives it.
        if (mDetail != null) {
            if (mDetail.equals("detail")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("editMain")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("toPoster")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("toCut")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("toBackground")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("gallery")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("toSticker") || mDetail.equals("toStatus") || mDetail.equals("toImport")) {
                mLnDetail.setVisibility(View.GONE);
            } else if (mDetail.equals("tattoo")) {
                mLnDetail.setVisibility(View.GONE);
            } else {
                mLnDetail.setVisibility(View.VISIBLE);
                mTvNum.setText("(" + 0 + ")");
            }
        }

        // Read last; it is only consulted when OK is pressed in null mode.
        result = getIntent().getStringExtra("result");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgBack:
                // mInAlbum is true while one album's contents are shown. Back then pops that
                // fragment and restores the tab header instead of leaving the screen.
                if (mInAlbum) {
                    getSupportFragmentManager().popBackStack();
                    mLnPhoto.setVisibility(View.VISIBLE);
                    mTvPicture.setVisibility(View.GONE);
                    mImgCamera.setVisibility(View.VISIBLE);
                    mInAlbum = false;
                } else {
                    // Outside an album, the toolbar back goes through the ad flow with key 0, so
                    // the screen closes when the flow ends or the fetch fails. Offline it closes
                    // at once. Unlike system Back, this path does not look at keyCheck, so each
                    // press starts a new fetch.
                    if (isNetworkAvailable(GalleryActivity.this)) {
                        setUpFireBaseConfig(0, keyBackTollBarShow);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.mRlPhoto:
                // While ClickUtil reports the gallery as locked, the tap is dropped and neither
                // the tab style nor the fragment changes.
                if (!ClickUtil.isLockedGallery()) {
                    photoClick();
                    // A new fragment replaces the current one on each tap, even when that tab is
                    // already active.
                    replaceFragmentGallery();
                } else {
                    return;
                }
                break;
            case R.id.mRlAlbums:
                if (!ClickUtil.isLockedGallery()) {
                    albumClick();
                    replaceFragmentAlbums();
                } else {
                    return;
                }
                break;
            case R.id.mImgCamera:
                // Opens the camera library's preview. Neither callback passed here changes mUrl or
                // this screen.
                PreviewEngine.from(this)
                        // 相机展示比例，
                        .setCameraRatio(AspectRatio.Ratio_16_9)
                        // 是否显示人脸区域
                        .showFacePoints(false)
                        // 是否显示FPS，显示帧率比例示例
                        .showFps(true)
                        .setGalleryListener(new OnGallerySelectedListener() {
                            @Override
                            public void onGalleryClickListener(GalleryType galleryType) {
                            }
                        }) .setPreviewCaptureListener(new OnPreviewCaptureListener() {
                            @Override
                            public void onMediaSelectedListener(String mediaPath, GalleryType galleryType) {
                                // 选择回调
                            }
                        })
                        .startPreview();
                break;
            case R.id.mTvOK:
                // OK needs at least one selected path, and otherwise shows the R.string.please
                // toast. A non-null mode other than "detailTemplate" does nothing here. For
                // "detailTemplate" the collage screen opens with the template extras while this
                // screen stays open, so returning keeps the selection.
                if (mUrl.size() >= 1) {
                    if (mDetail != null) {
                        if (mDetail.equals("detailTemplate")) {
                            Intent intent = new Intent(GalleryActivity.this, CollageActivity.class);
                            intent.putStringArrayListExtra("list_url", mUrl);
                            intent.putExtra("detail", "detailTemplate");
                            intent.putExtra("count", countTemplate);
                            intent.putExtra("position", position);
                            intent.putExtra("idTemplate", idTemplate);
                            intent.putExtra("key", key);
                            intent.putExtra("thumb", thumb);
                            startActivity(intent);
                        }
                    } else {
                        if (result != null) {
                            // In result mode the list goes back under "url" and the screen closes.
                            // The intent's target class is not started by setResult; only its
                            // extras reach the caller.
                            Intent intent = new Intent(GalleryActivity.this, CollageActivity.class);
                            intent.putStringArrayListExtra("url", mUrl);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // In null mode without a result request, CollageActivity is opened
                            // with "list_url" and this screen stays underneath.
                            Intent intent = new Intent(GalleryActivity.this, CollageActivity.class);
                            intent.putStringArrayListExtra("list_url", mUrl);
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(GalleryActivity.this, getResources().getString(R.string.please), Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    /**
     * Marks Albums as the active tab: main-colour text and underline, Photos text white and its
     * underline hidden. photoClick is the mirror image, and the two must stay in step so exactly
     * one underline is visible.
     */
    private void albumClick() {
        mTvAlbums.setTextColor(getResources().getColor(R.color.colorMain));
        mViewAlbums.setBackgroundColor(getResources().getColor(R.color.colorMain));
        mTvPhoto.setTextColor(Color.parseColor("#ffffff"));
        mViewPhoto.setVisibility(View.INVISIBLE);
        mViewAlbums.setVisibility(View.VISIBLE);
    }

    private void photoClick() {
        mTvPhoto.setTextColor(getResources().getColor(R.color.colorMain));
        mViewPhoto.setBackgroundColor(getResources().getColor(R.color.colorMain));
        mTvAlbums.setTextColor(Color.parseColor("#ffffff"));
        mViewAlbums.setVisibility(View.INVISIBLE);
        mViewPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * commit() only schedules the transaction, so the listener set right after it is in place
     * before the fragment's views exist and before any tap can be delivered.
     */
    private void replaceFragmentGallery() {
        GalleryFragment fragment = new GalleryFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameMain, fragment)
                .commit();
        fragment.setDataUrl(this);
    }

    /**
     * Besides the selection listener, the albums fragment gets the toolbar listener. Opening an
     * album therefore reaches responToolbar and switches the header.
     */
    private void replaceFragmentAlbums() {
        AlbumsFragment fragment = new AlbumsFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameMain, fragment)
                .commit();
        fragment.setDataUrl(this);
        fragment.setToolBarMain(this);
    }

    /**
     * Rebuilt after every change to mUrl. It sets a horizontal layout and a fresh adapter over the
     * same mUrl list, so the strip always reflects the list's current order.
     */
    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(GalleryActivity.this, mRecycleView);
        mAdapter = new SelectGalleryAdapter(GalleryActivity.this, mUrl, new SelectGalleryAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem(int i, String url, int index) {
                // Removes by position. The int overload of remove is used, so i is the index in
                // mUrl, not a path. The url and index arguments are not used.
                mUrl.remove(i);

                // Example: with three paths selected, removing one leaves two. The count reads
                // "(2)" and OK keeps its checked background; removing the last one gives "(0)" and
                // the plain background.
                if (mUrl.size() >= 1) {
                    mTvOK.setBackgroundResource(R.drawable.bg_ok_check);
                } else {
                    mTvOK.setBackgroundResource(R.drawable.bg_ok);
                }

                mTvNum.setText("(" + mUrl.size() + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * Ticks always go to insertData. In modes with the strip hidden, an untick also goes there, so
     * any tap triggers the mode's action. remove(String) drops the first equal path and returns
     * false when it is absent, in which case nothing changes. Example: mUrl [a, b], untick b, then
     * [a], "(1)" and checked OK. num is not used.
     */
    @Override
    public void respond(File url, boolean check, int num, int posi) {
        // An untick in a mode with the strip takes the photo off the strip.
        if (check || mLnDetail.getVisibility() != View.VISIBLE) {
            insertData(url, posi);
        } else if (mUrl.remove(String.valueOf(url))) {
            mTvNum.setText("(" + mUrl.size() + ")");
            mTvOK.setBackgroundResource(mUrl.size() >= 1 ? R.drawable.bg_ok_check : R.drawable.bg_ok);
            setUpAdapter();
        }
    }


    @Override
    public void respondAlbum(File url, boolean check, int num, int posi) {
        // Album taps take the same path as the Photos tab, so selections from both tabs share one
        // mUrl and one cap.
        respond(url, check, num, posi);
    }

    /**
     * An album was opened. The header shows its name and hides the camera, and mInAlbum makes the
     * next toolbar back pop the album instead of leaving.
     */
    @Override
    public void responToolbar(String name) {
        mInAlbum = true;
        mLnPhoto.setVisibility(View.GONE);
        mTvPicture.setVisibility(View.VISIBLE);
        mTvPicture.setText(name);
        mImgCamera.setVisibility(View.GONE);
    }

    private void insertData(File url, int posi) {
        // Each mode acts on a single photo, except "detailTemplate", which collects. A non-null
        // mode that matches no branch ignores the tap.
        if (mDetail != null) {
            if (mDetail.equals("detail")) {
                // The list is reset to just this photo before opening the collage, so an earlier
                // pick in this mode never leaks in. The screen stays open.
                mUrl.clear();
                mUrl.add(String.valueOf(url));
                Intent intent = new Intent(GalleryActivity.this, CollageActivity.class);
                intent.putStringArrayListExtra("list_url", mUrl);
                startActivity(intent);
            } else if (mDetail.equals("gallery")) {
                // Opens the list view at the tapped position and closes the picker, so Back from
                // there does not return here.
                Intent intent = new Intent(GalleryActivity.this, ListGalleryActivity.class);
                intent.putExtra("gallery", String.valueOf(url));
                intent.putExtra("posi", posi);
                startActivity(intent);
                finish();
            } else if (mDetail.equals("editMain")) {
                Intent intent = new Intent(GalleryActivity.this, EditActivity.class);
                intent.putExtra("editMain", String.valueOf(url));
                startActivity(intent);
            } else if (mDetail.equals("toSticker")) {
                // "toSticker", "tattoo" and "toStatus" all open EditActivity with the path under
                // "editMain". They differ only in the "toSticker" marker value, and tattoo also
                // passes keyTattoo.
                Intent intent = new Intent(GalleryActivity.this, EditActivity.class);
                intent.putExtra("editMain", String.valueOf(url));
                intent.putExtra("toSticker", "toSticker");
                startActivity(intent);
            } else if (mDetail.equals("tattoo")) {
                Intent intent = new Intent(GalleryActivity.this, EditActivity.class);
                intent.putExtra("editMain", String.valueOf(url));
                intent.putExtra("toSticker", "tattoo");
                intent.putExtra("keyTattoo", keyTattoo);
                startActivity(intent);
            } else if (mDetail.equals("toStatus")) {
                Intent intent = new Intent(GalleryActivity.this, EditActivity.class);
                intent.putExtra("editMain", String.valueOf(url));
                intent.putExtra("toSticker", "toStatus");
                startActivity(intent);
            } else if (mDetail.equals("toPoster")) {
                Intent intent = new Intent(GalleryActivity.this, PosterActivity.class);
                intent.putExtra("url", String.valueOf(url));
                intent.putExtra("id", idPoster);
                startActivity(intent);
            } else if (mDetail.equals("toCut")) {
                Intent intent = new Intent(GalleryActivity.this, CutOutActivity.class);
                intent.putExtra("toCut", String.valueOf(url));
                startActivity(intent);
            } else if (mDetail.equals("toBackground")) {
                Intent intent = new Intent(GalleryActivity.this, CutOutActivity.class);
                intent.putExtra("toCut", String.valueOf(url));
                intent.putExtra("background", background);
                intent.putExtra("mKey", mKey);
                intent.putExtra("mId", mId);
                startActivity(intent);
            } else if (mDetail.equals("toImport")) {
                // Returns the path to the caller under "import" and closes. As with the OK result,
                // the intent's class is not started.
                Intent intent = new Intent(GalleryActivity.this, CropActivity.class);
                intent.putExtra("import", String.valueOf(url));
                setResult(RESULT_OK, intent);
                finish();
            } else if (mDetail.equals("detailTemplate")) {
                // countTemplate 0, 1 and 2 cap the selection at 1, 2 and 3 photos, and any other
                // count adds nothing. Example with countTemplate 1: the first tap gives "(1)" with
                // plain OK, the second gives "(2)" with checked OK, and the third shows the
                // photo_2 toast without adding. Nothing here rejects a path already in mUrl, so
                // the cap counts entries, not distinct photos.
                if (countTemplate == 0) {
                    if (mUrl.size() >= 1) {
                        Toast.makeText(GalleryActivity.this, getResources().getString(R.string.photo_1), Toast.LENGTH_SHORT).show();
                    } else {
                        mUrl.add(String.valueOf(url));
                        mTvNum.setText("(" + mUrl.size() + ")");

                        if (mUrl.size() >= 1) {
                            mTvOK.setBackgroundResource(R.drawable.bg_ok_check);
                        } else {
                            mTvOK.setBackgroundResource(R.drawable.bg_ok);
                        }

                        setUpAdapter();
                    }
                } else if (countTemplate == 1) {
                    if (mUrl.size() >= 2) {
                        Toast.makeText(GalleryActivity.this, getResources().getString(R.string.photo_2), Toast.LENGTH_SHORT).show();
                    } else {
                        mUrl.add(String.valueOf(url));
                        mTvNum.setText("(" + mUrl.size() + ")");

                        if (mUrl.size() >= 2) {
                            mTvOK.setBackgroundResource(R.drawable.bg_ok_check);
                        } else {
                            mTvOK.setBackgroundResource(R.drawable.bg_ok);
                        }

                        setUpAdapter();
                    }
                } else if (countTemplate == 2) {
                    if (mUrl.size() >= 3) {
                        Toast.makeText(GalleryActivity.this, getResources().getString(R.string.photo_3), Toast.LENGTH_SHORT).show();
                    } else {
                        mUrl.add(String.valueOf(url));
                        mTvNum.setText("(" + mUrl.size() + ")");

                        if (mUrl.size() >= 3) {
                            mTvOK.setBackgroundResource(R.drawable.bg_ok_check);
                        } else {
                            mTvOK.setBackgroundResource(R.drawable.bg_ok);
                        }

                        setUpAdapter();
                    }
                }
            }
        } else {
            // Free collage mode allows up to 10 paths. The eleventh tick shows the photo_10 toast
            // and is not added. OK switches to the checked background from the first photo.
            if (mUrl.size() >= 10) {
                Toast.makeText(GalleryActivity.this, getResources().getString(R.string.photo_10), Toast.LENGTH_SHORT).show();
            } else {
                mUrl.add(String.valueOf(url));
                mTvNum.setText("(" + mUrl.size() + ")");

                if (mUrl.size() >= 1) {
                    mTvOK.setBackgroundResource(R.drawable.bg_ok_check);
                } else {
                    mTvOK.setBackgroundResource(R.drawable.bg_ok);
                }

                setUpAdapter();
            }
        }
    }

    /**
     * Fetches remote config and then runs the interstitial flow. key 0 means the flow ends the
     * activity (the back paths); key 1 means the screen stays open (the first show from onCreate).
     * fetch(120) reuses cached values for up to 120 seconds. A fetch failure finishes the activity
     * with key 0 only.
     */
    private void setUpFireBaseConfig(int key,  String keyShow) {
        // The parameter key shadows the template field key, so inside the callbacks it means the
        // flow mode, 0 or 1. Settings and defaults are applied again on every call, so getString
        // falls back to remote_config_defaults for anything not yet fetched.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetch(120)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Fetched values only become visible to getString after activation, so
                        // this must run before displayWelcomeMessage reads them.
                        mFirebaseRemoteConfig.activateFetched();
                        displayWelcomeMessage(key,keyShow);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (key == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * The remote value "0" skips the ad, and with key 0 finishes. "1", "2" and every other value go
     * on to the interstitial.
     */
    private void displayWelcomeMessage(int key,  String keyShow) {
        // URL is kept in a field because showInterstitialFB checks it again. FBFIMG becomes the
        // Facebook placement id.
        URL = mFirebaseRemoteConfig.getString(FireBaseConfigURL);
        String FBFIMG = mFirebaseRemoteConfig.getString(FireBaseConfigURLIMG);
        if (URL.equals("1") || URL.equals("2")) {
            pd = new ProgressDialog(GalleryActivity.this);
            pd.setMessage("loading ads");
            showInterstitialFB(FBFIMG, key, keyShow);
        } else if (URL.equals("0")) {
            if (key == 0) {
                finish();
            }
        } else {
            pd = new ProgressDialog(GalleryActivity.this);
            pd.setMessage("loading ads");
            showInterstitialFB(FBFIMG, key, keyShow);
        }
    }

    /**
     * Shows the loading dialog, creates both ad objects and starts the AdMob load before choosing
     * a listener branch. Every callback dismisses pd, so the dialog stays up until one of them
     * fires. keyShow is the AdMob unit id.
     */
    private void showInterstitialFB(String FBFIMG, int key, String keyShow) {
        pd = new ProgressDialog(GalleryActivity.this);
        pd.setMessage("Loading ads...");
        interstitialAd = new com.facebook.ads.InterstitialAd(GalleryActivity.this, FBFIMG);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        pd.show();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        System.out.println("9999999999911: " + keyShow);
        mInterstitialAd.setAdUnitId(keyShow);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (URL.endsWith("") || URL.endsWith("1")) {
            // The listener is attached after loadAd, so onAdLoaded covers a load that finishes
            // later. The isLoaded check just after the listener covers one that already finished.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        finish();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        finish();
                    }
                }


                @Override
                public void onAdClicked() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        finish();
                    }
                }

                // Closing the ad ends the screen for key 0. It also ends it for the opening ad
                // (key 1) if system Back has already set keyCheck to 1 meanwhile.
                @Override
                public void onAdClosed() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        finish();
                    } else if (keyCheck == 1) {
                        finish();
                    }
                }
            });
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (URL.endsWith("2")) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    if (pd != null) {
                        pd.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        finish();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                finish();
                            }
                        }
                    });
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    if (pd != null) {
                        pd.dismiss();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        finish();
                    }
                }
            });
            interstitialAd.loadAd();
        } else if (URL.endsWith("0")) {
            finish();
        }
    }

    /**
     * True only when an active network exists and reports connected. It does not test whether a
     * remote server can be reached, so the fetch can still fail and take the failure path.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        // From an album, Back returns to the albums as the toolbar back does.
        if (mInAlbum) {
            onClick(mImgBack);
            return;
        }
        // First Back while online: the flow runs with key 0 (keyCheck's value) and keyCheck
        // becomes 1. A second Back before the ad closes then finishes immediately instead of
        // starting another fetch.
        if (isNetworkAvailable(GalleryActivity.this)) {
            if(keyCheck == 1){
                finish();
            }else {
                setUpFireBaseConfig(keyCheck,keyBackShow);
                // Set right after the asynchronous fetch starts, not when it ends, so the
                // second-press shortcut works even while the ad is still loading.
                keyCheck = 1;
            }
        } else {
            // Offline, Back closes the screen directly with no ad attempt.
            finish();
        }
    }


}
