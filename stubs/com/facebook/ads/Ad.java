// Stand-in for the Audience Network ads SDK (com.facebook.ads), which no registry here serves:
// a plain ad service with only the members this app calls. Ads load when the device has an active
// network and fail with an AdError when it has none; nothing is fetched.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    boolean isAdLoaded();

    void destroy();
}
