// Stand-in for the Audience Network ads SDK (com.facebook.ads), which no registry here serves:
// a plain ad service with only the members this app calls. Ads load when the device has an active
// network and fail with an AdError when it has none; nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdLoader {
    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the ad displayed, then dismissed, once it has loaded.
     */
    public void show() {
        if (!isAdLoaded()) {
            return;
        }
        InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
        interstitialListener.onInterstitialDisplayed(this);
        interstitialListener.onLoggingImpression(this);
        interstitialListener.onInterstitialDismissed(this);
    }
}
