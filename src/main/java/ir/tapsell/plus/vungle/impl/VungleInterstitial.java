/*
 * Loads and plays Vungle interstitial ads, turning SDK load results into LoadCallback calls and
 * playback events into AdEventListener calls keyed by placement id. A load has to succeed before
 * showAd can play anything. showAd checks canPlayAd and reports an error through the listener when
 * nothing is playable.
 */
package ir.tapsell.plus.vungle.impl;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class VungleInterstitial {

    /**
     * Receives the open, close and error events for every ad this helper plays.
     */
    public AdEventListener listener;

    public VungleInterstitial(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String placementId, final LoadCallback callback) {
        Logger.log(false, "VungleInterstitial", "requestInterstitial");
        // A load attempted before SDK init finishes fails at once with a fixed message; the
        // request is not queued.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Logger.log(false, "VungleInterstitial", "onInterstitialOnAdLoad");
                    // The VungleAd carries the requested placement id, not the id the SDK passes
                    // back.
                    callback.onLoaded(new VungleAd(placementId));
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    Logger.error("VungleInterstitial", new StringBuilder("onInterstitialOnError ").append(throwable.getLocalizedMessage()).toString());
                    callback.onFailed(new StringBuilder("onError ").append(throwable.getLocalizedMessage()).toString());
                }
            });
        } else {
            callback.onFailed("sdk not initialized");
            Logger.error("VungleInterstitial", "sdk not initialized");
        }
    }

    public void showAd(final VungleAd ad) {
        Logger.log(false, "VungleInterstitial", "show");
        if (Vungle.canPlayAd(ad.placementId)) {
            // The play config is null, so the SDK plays the ad with its default settings.
            Vungle.playAd(ad.placementId, null, new PlayAdCallback() {
                @Override
                public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                    Logger.log(false, "VungleInterstitial", "onRewardedVideoOnAdEnd");
                    // Close ends the event sequence; interstitials never raise a reward, whatever
                    // the view outcome.
                    listener.onClosed(ad.placementId);
                }

                @Override
                public void onAdStart(String placementId) {
                    Logger.log(false, "VungleInterstitial", "onRewardedVideoOnAdStart");
                    listener.onOpened(ad.placementId);
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    Logger.error("VungleInterstitial", new StringBuilder("onRewardedAdOnError ").append(throwable.getLocalizedMessage()).toString());
                    // The same prefixed message is both logged and passed on to the listener.
                    listener.onError(ad.placementId, new StringBuilder("onRewardedAdOnError ").append(throwable.getLocalizedMessage()).toString());
                }
            });
        } else {
            // The error goes through the shared listener, which the adapter turns into a server
            // report and a call to the show listener.
            listener.onError(ad.placementId, "The ad wasn't loaded yet.");
            Logger.error("VungleInterstitial", "The ad wasn't loaded yet.");
        }
    }

}
