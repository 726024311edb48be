/*
 * Loads Audience Network interstitial ads and shows ones already loaded. Each load creates its own
 * InterstitialAd and returns the result through that call's FacebookLoadListener. Display and
 * dismiss events go to the shared AdEventListener, keyed by the ad's own placement id. show checks
 * the LoadedAd and reports any failure through the same shared listener.
 */
package ir.tapsell.plus.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class InterstitialWrapper {

    /**
     * Shared by every ad this wrapper loads; it receives display, dismiss and show errors, but not
     * load results.
     */
    public AdEventListener listener;

    public InterstitialWrapper(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial(Context context, final String placementId, final FacebookLoadListener callback) {
        Logger.log(false, "FacebookInterstitial", "requestInterstitial");

        // A new ad object for each call keeps loads for different placements apart, and onAdLoaded
        // wraps exactly this object.
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialOpened");
                listener.onOpened(ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialDismissed");
                listener.onClosed(ad.getPlacementId());
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.log("FacebookInterstitial", "onInterstitialFailedToLoad " + error.getErrorMessage());
                // Concatenating with an empty string passes a null message on as the text "null"
                // rather than as null.
                callback.onError("" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialLoaded");
                callback.onLoaded(new LoadedAd(interstitialAd, placementId));
            }

            // Clicks and impressions are only logged here, unlike the rewarded wrapper, which
            // treats the impression as the opened event.
            @Override
            public void onAdClicked(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialLoggingImpression");
            }
        });
        // The listener is attached before loading starts, so the load result reaches it.
        interstitialAd.loadAd();
    }

    public void show(LoadedAd loadedAd) {
        Logger.log(false, "FacebookInterstitial", "show");
        // Three outcomes: a missing or unloaded ad reports "wasn't loaded yet" with the placement
        // id, or null when loadedAd is null; a loaded but invalidated ad reports expiry; otherwise
        // the ad is shown.
        if (loadedAd != null && loadedAd.interstitialAd != null && loadedAd.interstitialAd.isAdLoaded()) {
            if (loadedAd.interstitialAd.isAdInvalidated()) {
                listener.onError(loadedAd.placementId, "The ad is expired.");
                Logger.log("FacebookInterstitial", "The ad is expired.");
            } else {
                loadedAd.interstitialAd.show();
            }
        } else {
            listener.onError(loadedAd != null ? loadedAd.placementId : null, "The ad wasn't loaded yet.");
            Logger.log("FacebookInterstitial", "The ad wasn't loaded yet.");
        }
    }
}
