/*
 * Plain holder that pairs a Google interstitial ad object with a view string; both fields start
 * null and are only read and written through their getters and setters.
 */
package com.quabelio.coloring.colory.myads.model;

import com.google.android.gms.ads.InterstitialAd;

public class AdsInterstitialModel {
    private InterstitialAd interstitialAdGG;
    private String view;

    public InterstitialAd getInterstitialAdGG() {
        return interstitialAdGG;
    }

    public void setInterstitialAdGG(InterstitialAd interstitialAdGG) {
        this.interstitialAdGG = interstitialAdGG;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
