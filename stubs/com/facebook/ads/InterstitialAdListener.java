// Stand-in for the Facebook Audience Network SDK (not served here): no ad service exists, so nothing ever loads or shows.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
