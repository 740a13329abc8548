/*
 * Manages one shared set of ads from Google AdMob and Facebook Audience Network. init stores the
 * context, starts both SDKs, builds the interstitial and native ad objects, and starts their
 * loads. Each load method attaches a listener that writes its own AdsStatus field: READY on load
 * and FAILED on error. When an interstitial or AdMob native ad is closed, the listener sets
 * UNREADY and reloads. Callers read a status through a getIs... method, which also fires the given
 * AdsListener when the status is FAILED. showAdsNativeGg and showAdsNativeFB poll these statuses
 * once a second, fall back to the other network on failure, and render the ad into the views they
 * are given.
 */
package com.quabelio.coloring.colory.myads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quabelio.coloring.colory.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AppMainAds {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static AppMainAds sInstance;

    /**
     * Set by init and read later by the AdLoader builders in loadAds and loadAds2, so init must
     * run before any load.
     */
    private Context context;



    /**
     * AdMob interstitials, each paired with the mIsAdsReady field of the same suffix; the
     * unsuffixed one pairs with mIsAdsReady.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd2;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd3;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd4;
    /**
     * Audience Network interstitials, each paired with the mIsInterstialAdsFBReady field of the
     * same suffix.
     */
    private InterstitialAd interstitialAdFB;
    private InterstitialAd interstitialAdFB2;
    private InterstitialAd interstitialAdFB3;
    private InterstitialAd interstitialAdFB4;
    /**
     * Audience Network native ads; showAdsNativeFB and inflateAd only ever render nativeAd.
     */
    private NativeAd nativeAd;
    private NativeAd nativeAd2;
    private NativeAd nativeAd3;
    /**
     * Holds the last AdMob native ad delivered by either adLoader or adLoader2. Both loaders write
     * here, so whichever loads later replaces the other's ad.
     */
    private UnifiedNativeAd mUnifiedNativeAd;
    /**
     * Each loader is built once on first use and reused for its reloads.
     */
    private AdLoader adLoader;
    private AdLoader adLoader2;
    private AdLoader adLoader3;
    private AdLoader adLoader4;
    /**
     * Written together with mUnifiedNativeAd on each unified ad delivery: a white main background
     * for the template.
     */
    private NativeTemplateStyle templateStyle;





    /**
     * Load states written only from SDK callbacks. Each is null until its first callback fires,
     * and null counts as neither READY nor FAILED, so the show methods keep polling.
     */
    private AdsStatus mIsInterstialAdsFBReady;
    private AdsStatus mIsInterstialAdsFBReady2;
    private AdsStatus mIsInterstialAdsFBReady3;
    private AdsStatus mIsInterstialAdsFBReady4;
    private AdsStatus mIsAdsReady;
    private AdsStatus mIsAdsReady2;
    private AdsStatus mIsAdsReady3;
    private AdsStatus mIsAdsReady4;
    private AdsStatus mIsAdsNativeFBReady2;
    private AdsStatus mIsAdsNativeFBReady3;
    private AdsStatus mIsAdsNativeFBReady4;
    private AdsStatus mIsAdsNativeFBReady;
    private AdsStatus mIsAdsNativeReady;
    private AdsStatus mIsAdsNativeReady2;
    private AdsStatus mIsAdsNativeReady3;
    private AdsStatus mIsAdsNativeReady4;

    public NativeTemplateStyle getTemplateStyle() {
        return templateStyle;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return mUnifiedNativeAd;
    }

    /**
     * The lock covers only the null check and creation. The fields themselves are read and written
     * from SDK callbacks without it.
     */
    public static synchronized AppMainAds getInstance() {
        if (sInstance == null) {
            sInstance = new AppMainAds();
        }
        return sInstance;
    }



    public NativeAd getNativeAd3() {
        return nativeAd3;
    }

    public NativeAd getNativeAd2() {
        return nativeAd2;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public AdLoader getAdLoader2() {
        return adLoader2;
    }

    public AdLoader getAdLoader3() {
        return adLoader3;
    }

    public AdLoader getAdLoader4() {
        return adLoader4;
    }

    public InterstitialAd getInterstitialAdFB3() {
        return interstitialAdFB3;
    }

    public InterstitialAd getInterstitialAdFB2() {
        return interstitialAdFB2;
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd2() {
        return mInterstitialAd2;
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd3() {
        return mInterstitialAd3;
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd4() {
        return mInterstitialAd4;
    }

    public InterstitialAd getInterstitialAdFB4() {
        return interstitialAdFB4;
    }

    /**
     * Each getIs... method calls listener.onLoadFailed synchronously, before returning, when its
     * status is FAILED. The caller gets the callback and the FAILED value in the same call.
     */
    public AdsStatus getIsInterstialAdsFBReady(@NonNull final AdsListener listener) {
        if (mIsInterstialAdsFBReady == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsInterstialAdsFBReady;
    }

    public AdsStatus getIsInterstialAdsFBReady2(@NonNull final AdsListener listener) {
        if (mIsInterstialAdsFBReady2 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsInterstialAdsFBReady2;
    }

    public AdsStatus getIsInterstialAdsFBReady4(@NonNull final AdsListener listener) {
        if (mIsInterstialAdsFBReady4 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsInterstialAdsFBReady4;
    }

    public AdsStatus getIsInterstialAdsFBReady3(@NonNull final AdsListener listener) {
        if (mIsInterstialAdsFBReady3 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsInterstialAdsFBReady3;
    }

    /**
     * Reflects mIsAdsReady, which tracks mInterstitialAd.
     */
    public AdsStatus getIsAdsReady(@NonNull final AdsListener listener) {
        if (mIsAdsReady == AdsStatus.FAILED) {
            listener.onLoadFailed();

        }
        return mIsAdsReady;
    }

    public AdsStatus getIsAdsReady2(@NonNull final AdsListener listener) {
        if (mIsAdsReady2 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsReady2;
    }

    public AdsStatus getIsAdsReady3(@NonNull final AdsListener listener) {
        if (mIsAdsReady3 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsReady3;
    }

    public AdsStatus getIsAdsReady4(@NonNull final AdsListener listener) {
        if (mIsAdsReady4 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsReady4;
    }

    /**
     * Used by showAdsNativeGg; its failure callback is where the fallback to Audience Network is
     * decided.
     */
    public AdsStatus getIsAdsNativeReady(@NonNull final AdsListener listener) {
        if (mIsAdsNativeReady == AdsStatus.FAILED) {
            listener.onLoadFailed();

        }
        return mIsAdsNativeReady;
    }

    public AdsStatus getIsAdsNativeReady2(@NonNull final AdsListener listener) {
        if (mIsAdsNativeReady2 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsNativeReady2;
    }

    public AdsStatus getIsAdsNativeReady3(@NonNull final AdsListener listener) {
        if (mIsAdsNativeReady3 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsNativeReady3;
    }

    public AdsStatus getIsAdsNativeReady4(@NonNull final AdsListener listener) {
        if (mIsAdsNativeReady4 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsNativeReady4;
    }

    /**
     * Used by showAdsNativeFB; a FAILED result hands the slot over to the AdMob template.
     */
    public AdsStatus getIsAdsNativeFBReady(@NonNull final AdsListener listener) {
        if (mIsAdsNativeFBReady == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsNativeFBReady;
    }

    public AdsStatus getIsAdsNativeFBReady2(@NonNull final AdsListener listener) {
        if (mIsAdsNativeFBReady2 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsNativeFBReady2;
    }

    public AdsStatus getIsAdsNativeFBReady3(@NonNull final AdsListener listener) {
        if (mIsAdsNativeFBReady3 == AdsStatus.FAILED) {
            listener.onLoadFailed();
        }
        return mIsAdsNativeFBReady3;
    }

    public com.google.android.gms.ads.InterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    public InterstitialAd getInterstitialAdFB() {
        return interstitialAdFB;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Attaches the status listener before calling loadAd, so a load that finishes at once is still
     * recorded. The parameter shadows the field of the same name, but init passes that same field.
     */
    private void loadInterstitialFBAds(final InterstitialAd interstitialAdFB) {
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mIsInterstialAdsFBReady = AdsStatus.UNREADY;
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsInterstialAdsFBReady = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mIsInterstialAdsFBReady = AdsStatus.READY;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Same flow as loadInterstitialFBAds, but writing mIsInterstialAdsFBReady2.
     */
    private void loadInterstitialFBAds2(final InterstitialAd interstitialAdFB2) {
        interstitialAdFB2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mIsInterstialAdsFBReady2 = AdsStatus.UNREADY;
                interstitialAdFB2.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsInterstialAdsFBReady2 = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mIsInterstialAdsFBReady2 = AdsStatus.READY;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB2.loadAd();
    }

    /**
     * Same flow as loadInterstitialFBAds, but writing mIsInterstialAdsFBReady3.
     */
    private void loadInterstitialFBAds3(final InterstitialAd interstitialAdFB3) {
        interstitialAdFB3.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mIsInterstialAdsFBReady3 = AdsStatus.UNREADY;
                interstitialAdFB3.loadAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsInterstialAdsFBReady3 = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mIsInterstialAdsFBReady3 = AdsStatus.READY;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB3.loadAd();
    }

    /**
     * Same flow as loadInterstitialFBAds, but writing mIsInterstialAdsFBReady4.
     */
    private void loadInterstitialFBAds4(final InterstitialAd interstitialAdFB4) {
        interstitialAdFB4.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mIsInterstialAdsFBReady4 = AdsStatus.UNREADY;
                interstitialAdFB4.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsInterstialAdsFBReady4 = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mIsInterstialAdsFBReady4 = AdsStatus.READY;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB4.loadAd();
    }

    /**
     * Same lifecycle for an AdMob interstitial: READY on load, FAILED on error, and UNREADY plus a
     * reload with a fresh request when the ad is closed.
     */
    private void loadInterstitialGGAds(final com.google.android.gms.ads.InterstitialAd mInterstitialAd) {
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                mIsAdsReady = AdsStatus.READY;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mIsAdsReady = AdsStatus.FAILED;
            }

            @Override
            public void onAdClosed() {
                mIsAdsReady = AdsStatus.UNREADY;
                mInterstitialAd.loadAd(getAdRequest());
            }
        });
        mInterstitialAd.loadAd(getAdRequest());
    }

    /**
     * Same flow as loadInterstitialGGAds, but writing mIsAdsReady2.
     */
    private void loadInterstitialGGAds2(final com.google.android.gms.ads.InterstitialAd mInterstitialAd2) {
        mInterstitialAd2.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                mIsAdsReady2 = AdsStatus.READY;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mIsAdsReady2 = AdsStatus.FAILED;
            }

            @Override
            public void onAdClosed() {
                mIsAdsReady2 = AdsStatus.UNREADY;
                mInterstitialAd2.loadAd(getAdRequest());
            }
        });
        mInterstitialAd2.loadAd(getAdRequest());
    }

    /**
     * Same flow as loadInterstitialGGAds, but writing mIsAdsReady3.
     */
    private void loadInterstitialGGAds3(final com.google.android.gms.ads.InterstitialAd mInterstitialAd3) {
        mInterstitialAd3.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                mIsAdsReady3 = AdsStatus.READY;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mIsAdsReady3 = AdsStatus.FAILED;
            }

            @Override
            public void onAdClosed() {
                mIsAdsReady3 = AdsStatus.UNREADY;
                mInterstitialAd3.loadAd(getAdRequest());
            }
        });
        mInterstitialAd3.loadAd(getAdRequest());
    }

    /**
     * Same flow as loadInterstitialGGAds, but writing mIsAdsReady4.
     */
    private void loadInterstitialGGAds4(final com.google.android.gms.ads.InterstitialAd mInterstitialAd4) {
        mInterstitialAd4.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                mIsAdsReady4 = AdsStatus.READY;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mIsAdsReady4 = AdsStatus.FAILED;
            }

            @Override
            public void onAdClosed() {
                mIsAdsReady4 = AdsStatus.UNREADY;
                mInterstitialAd4.loadAd(getAdRequest());
            }
        });
        mInterstitialAd4.loadAd(getAdRequest());
    }

    /**
     * nativeAd must already be constructed by init, because its listener is attached here before
     * the load starts.
     */
    private void loadAdsFB() {
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsAdsNativeFBReady = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // READY is set only when the callback is for the ad currently held in the field. A
                // callback from a replaced or cleared ad object leaves the status unchanged.
                if (nativeAd == null || nativeAd != ad) {

                } else {
                    mIsAdsNativeFBReady = AdsStatus.READY;

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private void loadAdsFB3() {
        nativeAd3.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsAdsNativeFBReady3 = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd3 == null || nativeAd3 != ad) {

                } else {
                    mIsAdsNativeFBReady3 = AdsStatus.READY;

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd3.loadAd();
    }

    /**
     * Same flow as loadAdsFB, but for nativeAd2 and mIsAdsNativeFBReady2.
     */
    private void loadAdsFB2() {
        nativeAd2.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                mIsAdsNativeFBReady2 = AdsStatus.FAILED;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd2 == null || nativeAd2 != ad) {

                } else {
                    mIsAdsNativeFBReady2 = AdsStatus.READY;

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd2.loadAd();
    }

    /**
     * The ad itself and its READY status arrive through two separate callbacks. The unified native
     * listener stores the ad and style, and the AdListener's onAdLoaded sets the status.
     */
    private void loadAds() {
        if (adLoader == null) {
            adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_1")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            // A new style is built on each delivery; the template reads it through
                            // getTemplateStyle when showing the ad.
                            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(colorDrawable)
                                    .build();
                            templateStyle = styles;
                            mUnifiedNativeAd = unifiedNativeAd;
                        }
                    })
                    .withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            mIsAdsNativeReady = AdsStatus.FAILED;
                        }

                        @Override
                        public void onAdClosed() {

                            // Closing resets the slot to UNREADY and requests a replacement
                            // through the same loader.
                            mIsAdsNativeReady = AdsStatus.UNREADY;
                            adLoader.loadAd(getAdRequest());
                        }

                        @Override
                        public void onAdLoaded() {

                            mIsAdsNativeReady = AdsStatus.READY;

                        }

                    })
                    .build();}
        // Runs on every call. A second call reuses the existing loader and simply issues another
        // request.
        adLoader.loadAd(getAdRequest());
    }

    /**
     * Same flow as loadAds, but with its own loader and status field. It writes the same shared
     * mUnifiedNativeAd and templateStyle fields.
     */
    private void loadAds2() {
        if (adLoader2 == null) {
            adLoader2 = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(colorDrawable)
                                    .build();
                            templateStyle = styles;
                            mUnifiedNativeAd = unifiedNativeAd;
                        }
                    })
                    .withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            mIsAdsNativeReady2 = AdsStatus.FAILED;
                        }

                        @Override
                        public void onAdClosed() {
                            mIsAdsNativeReady2 = AdsStatus.UNREADY;
                            adLoader2.loadAd(getAdRequest());

                        }

                        @Override
                        public void onAdLoaded() {
                            mIsAdsNativeReady2 = AdsStatus.READY;
                        }

                    })
                    .build();}
        adLoader2.loadAd(getAdRequest());
    }




    /**
     * Must be called before any show method: the load methods and inflateAd all dereference the
     * fields created here.
     */
    public void init(final Context context) {
        this.context = context;
        // Both SDKs are initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
        MobileAds.initialize(context,
                "YOUR_ADMOB_APP_ID");

        // All ad objects are constructed first and loads start afterwards, because the load
        // methods dereference these fields.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_1");

        mInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd2.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_2");
        mInterstitialAd3 = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd3.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_3");
        mInterstitialAd4 = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd4.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_4");
        nativeAd = new NativeAd(context, "YOUR_FB_NATIVE_PLACEMENT_ID_1");
        nativeAd2 = new NativeAd(context, "YOUR_FB_NATIVE_PLACEMENT_ID_2");
        interstitialAdFB = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1");
        interstitialAdFB2 = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2");
        interstitialAdFB3 = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_3");
        interstitialAdFB4 = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_4");


        // The loads run asynchronously; each status field stays null until its SDK reports back.
        loadInterstitialFBAds(interstitialAdFB);
        loadInterstitialFBAds2(interstitialAdFB2);
        loadInterstitialFBAds3(interstitialAdFB3);
        loadInterstitialFBAds4(interstitialAdFB4);
        loadInterstitialGGAds(mInterstitialAd);
        loadInterstitialGGAds2(mInterstitialAd2);
        loadInterstitialGGAds3(mInterstitialAd3);
        loadInterstitialGGAds4(mInterstitialAd4);
        loadAdsFB();
        loadAds();
        loadAdsFB2();
        loadAds2();


    }

    /**
     * Builds a fresh default request for each load and reload; there is no targeting.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Polls once per second until the AdMob native slot is READY, then binds the shared unified ad
     * to the template and shows it. On FAILED the listener falls back to the Audience Network
     * native ad, but only when nativeAdLayout is non-null and that ad has not failed too. FAILED
     * is final, so the poll stops there.
     */
    public void showAdsNativeGg(final Context context, final TemplateView template, final NativeAdLayout nativeAdLayout) {

        // The getter runs the failure callback before the READY comparison. For example, if AdMob
        // is FAILED and Audience Network is still null, the listener calls showAdsNativeFB, the
        // getter returns FAILED, and this method then stops.
        if (getIsAdsNativeReady(new AdsListener() {
            @Override
            public void onLoadFailed() {
                // Checking the Audience Network status here breaks the hand-off cycle. If both are
                // FAILED, showAdsNativeFB calls back into this method, which sees both failed and
                // stops instead of recursing.
                if (nativeAdLayout!= null && mIsAdsNativeFBReady != AdsStatus.FAILED) {
                    showAdsNativeFB(context, nativeAdLayout, template);
                }
            }
        }) == AdsStatus.READY) {
            // The style must be set before the ad is bound, so the template renders with the white
            // background.
            template.setStyles(getTemplateStyle());
            template.setNativeAd(getUnifiedNativeAd());
            template.setVisibility(View.VISIBLE);
        }
        else if (mIsAdsNativeReady != AdsStatus.FAILED) {
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> showAdsNativeGg(context, template,nativeAdLayout), 1000);
        }
    }

    /**
     * Mirror of showAdsNativeGg for the Audience Network slot. It polls every second and, on
     * FAILED, hands over to the AdMob template and makes it visible, and stops polling. Only the
     * first native ad and its status are read here.
     */
    public void showAdsNativeFB(final Context context, final com.facebook.ads.NativeAdLayout nativeAdLayout, final TemplateView template) {
        if (getIsAdsNativeFBReady(new AdsListener() {
            @Override
            public void onLoadFailed() {
                // On failure the AdMob path takes over. It shows its ad, keeps polling, or stops
                // if it has also failed.
                showAdsNativeGg(context,template,nativeAdLayout);
                // The template is made visible right away, even while the AdMob path is still
                // polling for its ad.
                template.setVisibility(View.VISIBLE);
            }
        }) == AdsStatus.READY) {
            // Renders nativeAd only; nativeAd2's status is never consulted here.
            inflateAd(context, getNativeAd(), nativeAdLayout);
        }
        else if (mIsAdsNativeFBReady != AdsStatus.FAILED) {
            new Handler().postDelayed(() -> showAdsNativeFB(context, nativeAdLayout, template), 1000);
        }
    }

    /**
     * Builds the Audience Network native ad view inside nativeAdLayout and registers it for clicks
     * and impressions.
     */
    private void inflateAd(final Context context, final NativeAd nativeAd, final com.facebook.ads.NativeAdLayout nativeAdLayout) {
        // Clears any earlier view registration, so the ad is registered only with the view built
        // below.
        nativeAd.unregisterView();



        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with attachToRoot false so the layout params come from nativeAdLayout, then
        // added explicitly on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(context, nativeAd, nativeAdLayout);
        // The container is emptied first, so repeated calls leave a single AdOptionsView at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks. The media and icon views
        // are passed separately to the SDK for rendering.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Invoked synchronously from inside the getIs... getters, and only when the queried status is
     * FAILED.
     */
    public interface AdsListener {
        void onLoadFailed();
    }

    /**
     * READY means loaded and showable. UNREADY follows a close or dismissal while the replacement
     * loads. FAILED follows a load error and ends polling in the show methods.
     */
    public enum AdsStatus {
        READY,
        UNREADY,
        FAILED
    }
}
