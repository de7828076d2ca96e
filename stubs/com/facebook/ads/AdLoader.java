// Stand-in for the Audience Network ads SDK (com.facebook.ads), which no registry here serves:
// a plain ad service with only the members this app calls. Ads load when the device has an active
// network and fail with an AdError when it has none; nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads an ad on the main thread's next turn: loaded with an active network, an error without.
 */
abstract class AdLoader implements Ad {
    final Context context;
    AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    AdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("Network Error"));
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * A load still pending then reports nothing.
     */
    @Override
    public void destroy() {
        destroyed = true;
    }
}
