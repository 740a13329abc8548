/*
 * Shows the finished image given by path, lets the user share it to one of three social apps or to
 * any app, and shows native and interstitial ads around it. onCreate reads the intent extras,
 * binds the views, loads a native ad into the template and, when online, tries a cached
 * interstitial through AppMainAds. Back navigation goes through setUpFireBaseConfig, which fetches
 * remote config; displayWelcomeMessage then decides whether showInterstitialFB runs. Fetch
 * failure, the config value "0" and most ad callbacks end in intentMain, which reopens the main
 * screen by class name. The fields URL, pd, interstitialAd and mInterstitialAd carry state between
 * these steps.
 */
package candy.sweet.easy.photo.edit.done;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.R;

import com.bumptech.glide.Glide;
import com.quabelio.coloring.colory.myads.AppMainAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Handles all of its own clicks through onClick. Views are bound in onCreate, and the image path
 * is kept in url for both share paths.
 */
public class DoneActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout mLnFacebook, mLnINS, mLnTwitter, mLnFile;
    private ImageView mImgBack,mImgMain,mImgPlay;
    private TextView mTvHome;
    private String url = null;
    /**
     * Set from the "check" extra, default false; when true the play overlay on the preview becomes
     * visible.
     */
    private boolean mCheck;
    /**
     * Bottom container for the native ad. It is hidden when the device is offline at start or when
     * the native ad fails to load.
     */
    private RelativeLayout mRlBototm;

    public String TAG = "TAG";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Remote config key whose value decides two things: in displayWelcomeMessage whether an
     * interstitial is tried at all, and in showInterstitialFB which network serves it.
     */
    private String FireBaseConfigURL = "checkkeyenablebackdone";
    /**
     * Remote config key holding the Facebook placement id that showInterstitialFB passes to the
     * Facebook InterstitialAd constructor.
     */
    private String FireBaseConfigURLIMG = "IDInertitialAdsFacebookBackDone";
    /**
     * Last fetched value of FireBaseConfigURL. displayWelcomeMessage writes it and
     * showInterstitialFB reads it again, so showInterstitialFB must run after that assignment.
     */
    private String URL = null;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Loading dialog shown while an interstitial loads. The ad listeners dismiss it when the ad
     * opens, is clicked, closes or fails to load.
     */
    private ProgressDialog pd;
    private TemplateView template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_done);
        // The ads SDK is initialized before any AdLoader or interstitial request made by this
        // activity.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // When offline, no cached interstitial is attempted; the native ad section below is hidden
        // in the same case.
        if (isNetworkAvailable(DoneActivity.this)) {
            loadAds();
        }

        getSupportActionBar().hide();

        template = findViewById(R.id.my_template);
        mRlBototm= findViewById(R.id.mRlBototm);
        mLnFacebook = findViewById(R.id.mLnFacebook);
        mLnINS = findViewById(R.id.mLnINS);
        mLnTwitter = findViewById(R.id.mLnTwitter);
        mLnFile = findViewById(R.id.mLnFile);
        mImgBack = findViewById(R.id.mImgBack);
        mTvHome = findViewById(R.id.mTvHome);
        mImgMain= findViewById(R.id.mImgMain);
        mImgPlay= findViewById(R.id.mImgPlay);

        if (isNetworkAvailable(getApplicationContext())) {
            // Native ad request. Its load callback applies a white background style to the
            // template before binding the ad.
            final AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");

            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                            template.setStyles(styles);
                            template.setNativeAd(ad);

                        }
                    });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // On failure both the template and its container are hidden, so no empty space
                    // stays at the bottom.
                    template.setVisibility(View.GONE);
                    mRlBototm.setVisibility(View.GONE);
                }

                @Override

                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {

                }
            })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }else {
            mRlBototm.setVisibility(View.GONE);
        }
        // The "url" extra is used as a local file path: Glide previews it, shareFile wraps it in a
        // File, and insertImage reads it. When the extra is absent the preview stays empty and
        // nothing is shared.
        url = getIntent().getStringExtra("url");
        mCheck = getIntent().getBooleanExtra("check", false);
        if(mCheck){
            mImgPlay.setVisibility(View.VISIBLE);
        }
        if (url != null) {
            // Glide loads the path asynchronously into the preview; a missing path leaves the view
            // as laid out.
            Glide.with(this).load(url).into(mImgMain);
        }

        // All six targets route to onClick, which branches on the view id.
        mLnFile.setOnClickListener(this);
        mLnTwitter.setOnClickListener(this);
        mLnINS.setOnClickListener(this);
        mLnFacebook.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The three social buttons and the file button do nothing while ClickUtil.isLocked()
        // reports true. Back and home are not gated this way.
        int id = view.getId();
        if (id == R.id.mLnFacebook) {
            if (!ClickUtil.isLocked())
            {
                checkPackageFB();
            }
        } else if (id == R.id.mLnINS) {
            if (!ClickUtil.isLocked())
            {
                checkPackageIS();
            }
        } else if (id == R.id.mLnTwitter) {
            if (!ClickUtil.isLocked())
            {
                checkPackageTW();
            }
        } else if (id == R.id.mLnFile) {
            if (!ClickUtil.isLocked())
            {
                shareFile(url);
            }
        } else if (id == R.id.mImgBack) {
            // The back arrow follows the same path as the system back key in onBackPressed.
            if (isNetworkAvailable(this)) {
                setUpFireBaseConfig(0);
            } else {
                intentMain();
            }
        } else if (id == R.id.mTvHome) {
            try {
                // The main screen is resolved by class name at run time. If that class is absent,
                // the exception is printed and the click does nothing. CLEAR_TOP with SINGLE_TOP
                // brings back an existing main instance and drops the activities above it instead
                // of stacking a new one. Unlike intentMain, this route adds no "intent" extra.
                Intent intent = new Intent(DoneActivity.this, Class.forName("cut.out.cutcut.photoeditor.photo.editor.MainActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Exit used by the fetch failure, by the config value "0" and by most ad callbacks. It opens
     * the main screen with the same flags as the home button and adds the extra "intent" with
     * value "1".
     */
    private void intentMain(){
        try {
            Intent intent = new Intent(DoneActivity.this, Class.forName("cut.out.cutcut.photoeditor.photo.editor.MainActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("intent","1");
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Online, back waits for the remote config fetch and the ad flow before leaving; offline
        // it goes straight to the main screen. super.onBackPressed is not called, so this method
        // does not finish the activity itself.
        if (isNetworkAvailable(this)) {
            setUpFireBaseConfig(0);
        } else {
           intentMain();
        }
    }

    /**
     * Each checkPackage method opens the store page for its package when that package is not
     * installed, and otherwise calls shareSocialChooser restricted to that package.
     */
    private void checkPackageFB() {
        final boolean isAppInstalled = checkAppInstalled("com.facebook.katana");
        if (!isAppInstalled) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
        } else {
            shareSocialChooser("com.facebook.katana");
        }
    }
    private void checkPackageIS() {
        final boolean isAppInstalled = checkAppInstalled("com.instagram.android");
        if (!isAppInstalled) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
        } else {
            shareSocialChooser("com.instagram.android");
        }
    }

    private void checkPackageTW() {
        final boolean isAppInstalled = checkAppInstalled("com.twitter.android");
        if (!isAppInstalled) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android")));
        } else {
            shareSocialChooser("com.twitter.android");
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false. The boxed Boolean is unboxed where callers assign it to boolean.
     */
    private Boolean checkAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean appInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * setPackage limits the chooser to targets inside the given package, so only that app's share
     * screens are offered.
     */
    private void shareSocialChooser(String package_name) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        try {
            // insertImage copies the file at url into MediaStore and returns a content URI string,
            // so every share adds another gallery entry. If there is no path, the path cannot be
            // read (FileNotFoundException) or the insert fails (null), nothing is shared.
            String image = url == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), url, "", "");
            if (image == null) {
                return;
            }
            share.putExtra(Intent.EXTRA_STREAM,Uri.parse(image));
            share.setPackage(package_name);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void shareFile(String url){
        // Without the "url" extra there is no file to share.
        if (url == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // FileProvider builds a content URI for the file under the authority formed from the
        // package name plus ".provider". getUriForFile throws IllegalArgumentException when the
        // file lies outside the provider's configured paths. The receiving app reads the image
        // through that URI rather than through the raw path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider" , new File(url)));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, as in airplane mode, gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }
    private void loadAds(){
        // AppMainAds is asked for the status of its second Facebook interstitial. The listener
        // passed here is its failure callback, and it switches to the Google interstitial.
        AppMainAds.AdsStatus adsStatus2 = AppMainAds.getInstance().getIsInterstialAdsFBReady2(new AppMainAds.AdsListener() {
            @Override
            public void onLoadFailed() {
                showInterstitialGG2();
            }
        });

        // The Facebook ad is shown only when the status is READY and the ad also reports loaded;
        // in any other case this method shows nothing.
        if(adsStatus2 == AppMainAds.AdsStatus.READY){
            if(AppMainAds.getInstance().getInterstitialAdFB2().isAdLoaded()) {
                AppMainAds.getInstance().getInterstitialAdFB2().show();
                return;
            }
        }
    }
    private void showInterstitialGG2(){
        // Only an already-loaded Google interstitial is shown. The listener is set before show()
        // so that closing the ad re-initializes AppMainAds with this activity.
        if(AppMainAds.getInstance().getInterstitialAd2().isLoaded()){
            AppMainAds.getInstance().getInterstitialAd2().setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    if(AppMainAds.getInstance().getInterstitialAd2().isLoaded()){
                        AppMainAds.getInstance().getInterstitialAd2().show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {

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
                    AppMainAds.getInstance().init(DoneActivity.this);
                }
            });

            AppMainAds.getInstance().getInterstitialAd2().show();
        }
    }


    private void setUpFireBaseConfig(final int key) {
        // Settings and the defaults from remote_config_defaults are applied before fetching, so
        // getString falls back to those defaults for keys the fetch did not supply.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Fetched values younger than 120 seconds are served from the cache instead of being
        // fetched again.
        long cacheExpiration = 120;


        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unusedResult) {
                        // activateFetched makes the fetched values visible to getString before
                        // displayWelcomeMessage reads them.
                        mFirebaseRemoteConfig.activateFetched();
                        displayWelcomeMessage(key);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // When the fetch fails, the user goes straight to the main screen and no
                        // ad is tried.
                        intentMain();
                    }
                });
    }

    private void displayWelcomeMessage(int key) {
            // Worked cases: a value of "0" goes to the main screen with no ad. "1", "2" and any
            // other value take the same path into showInterstitialFB, together with the Facebook
            // id read into keyOG.
            URL = mFirebaseRemoteConfig.getString(FireBaseConfigURL);
            String keyOG = mFirebaseRemoteConfig.getString(FireBaseConfigURLIMG);
            if (URL.equals("1") || URL.equals("2")) {
                pd = new ProgressDialog(this);
                pd.setMessage("loading ads");
                showInterstitialFB(keyOG, key);
            } else if(URL.equals("0")){
                intentMain();
            }else {
                pd = new ProgressDialog(this);
                pd.setMessage("loading ads");
                showInterstitialFB(keyOG, key);
            }
    }

    /**
     * Creates both a Facebook interstitial for keyOG and a Google interstitial, starts the Google
     * load at once and shows the loading dialog, then picks the network from URL. key reaches the
     * listeners. Both call sites pass 0, so closing or failing ends in intentMain.
     */
    private void showInterstitialFB(String keyOG, final int key) {
        // pd is replaced here, so the dialog built in displayWelcomeMessage is never shown; the
        // listeners below dismiss this one.
        pd = new ProgressDialog(this);
        pd.setMessage("Loading ads...");
        interstitialAd = new InterstitialAd(this, keyOG);
        pd.show();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (URL.endsWith("") ||URL.endsWith("1")) {
            // The listener is attached after loadAd has already started. onAdLoaded shows the ad
            // when loading completes, and the isLoaded check after this block shows it if loading
            // has already finished.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        intentMain();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    // Unlike the other callbacks, a click leaves for the main screen whatever key
                    // is.
                    intentMain();
                }

                @Override
                public void onAdLeftApplication() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        intentMain();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        intentMain();
                    }
                }
            });
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (URL.endsWith("2")) {
            // Facebook path: once the ad loads, the dialog is dismissed and the ad is shown.
            // Dismissing the ad or logging its impression leads to the main screen when key is 0.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    intentMain();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        intentMain();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    if (key == 0) {
                        intentMain();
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
                public void onError(Ad ad, AdError adError) {
                    // Fall back to the Google interstitial when the Facebook one fails
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                intentMain();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                intentMain();
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                intentMain();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            if (key == 0) {
                                intentMain();
                            }
                        }
                    });
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
            // The Facebook load starts only after its listener is set, so the load and error
            // callbacks reach the listener above.
            interstitialAd.loadAd();
        }else if(URL.endsWith("0")){
            intentMain();
        }
    }
}
