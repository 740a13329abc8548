// Stand-in for the Facebook Audience Network SDK (not served here): no ad service exists, so nothing ever loads or shows.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** There is no ad service: every load fails with no fill. */
    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
