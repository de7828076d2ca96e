// Stand-in for the Audience Network ads SDK (com.facebook.ads), which no registry here serves:
// a plain ad service with only the members this app calls. Ads load when the device has an active
// network and fail with an AdError when it has none; nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdLoader {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    AdListener getListener() {
        return listener;
    }

    /**
     * Reports the ad displayed, then dismissed. Returns false when no ad is loaded.
     */
    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
