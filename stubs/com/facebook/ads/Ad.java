// Stand-in for the Facebook Audience Network SDK (not served here): no ad service exists, so nothing ever loads or shows.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
