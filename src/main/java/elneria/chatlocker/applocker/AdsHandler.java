/*
 * Loads ads with the com.facebook.ads SDK through one shared instance that holds no per-call
 * state. Each call builds a new ad object, using a unit id read from string resources, and starts
 * loading it. The SDK callback finishes the job: an interstitial is shown as soon as it loads, and
 * a native ad is rendered into the caller's container. A failed load is only logged, so the screen
 * stays as it was. isInternetAvailable reads connectivity through the context that
 * ChatLockerApplication stores in its onCreate.
 */
package elneria.chatlocker.applocker;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;

/**
 * Loads and shows the app's ads: interstitials between screens and native ads in the screens'
 * ad containers.
 */
public class AdsHandler {
    private static final String TAG = "AdsHandler";
    /**
     * Created when the class loads. Besides TAG this is the only field, so sharing one instance
     * carries nothing from one call to the next.
     */
    private static final AdsHandler INSTANCE = new AdsHandler();

    public static AdsHandler getInstance() {
        return INSTANCE;
    }

    public boolean isInternetAvailable() {
        // With no active network the result is null, which reads as offline. A network that exists
        // but is not yet connected also counts as offline.
        NetworkInfo network = ChatLockerApplication.getContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Loads an interstitial and shows it as soon as it has loaded.
     */
    public void showInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown from the load callback, so it appears as soon as loading
                // finishes and the caller makes no further call.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Loads a native ad and, once it has loaded, shows its view in the container.
     */
    public void loadNativeAd(NativeAdLayout container) {
        NativeAd nativeAd = new NativeAd(container.getContext(), container.getContext().getString(R.string.native_ad));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first leaves the container with exactly one child, the newly rendered
                // ad, even if it already held an earlier one.
                container.removeAllViews();
                container.addView(NativeAdView.render(container.getContext(), nativeAd));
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
}
