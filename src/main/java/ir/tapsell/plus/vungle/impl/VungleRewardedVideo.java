/*
 * Loads and plays Vungle rewarded video ads in the same way as the interstitial helper, except
 * that the end of playback can also grant a reward. Load results go to a LoadCallback. Start,
 * reward, close and error events go to the shared AdEventListener with the ad's placement id,
 * which is how the adapter finds the show listener.
 */
package ir.tapsell.plus.vungle.impl;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class VungleRewardedVideo {

    /**
     * Receives the open, reward, close and error events for every rewarded ad this helper plays.
     */
    public AdEventListener listener;

    public VungleRewardedVideo(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String placementId, final LoadCallback callback) {
        Logger.log(false, "VungleRewardedVideo", "requestRewardedVideoAd");
        // If the SDK is not yet initialized the load fails at once with a fixed message, and
        // nothing is retried.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoAdLoaded");
                    // The new VungleAd holds the placement id that was asked for, which the
                    // adapter uses as its cache key.
                    callback.onLoaded(new VungleAd(placementId));
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    Logger.error("VungleRewardedVideo", new StringBuilder("onRewardedVideoAdOnError ").append(throwable.getLocalizedMessage()).toString());
                    // The error text handed to the caller is prefixed with "onError", apart from
                    // the differently prefixed log entry.
                    callback.onFailed(new StringBuilder("onError ").append(throwable.getLocalizedMessage()).toString());
                }
            });
        } else {
            callback.onFailed("sdk not initialized");
            Logger.error("VungleRewardedVideo", "sdk not initialized");
        }
    }

    public void showAd(final VungleAd ad) {
        Logger.log(false, "VungleRewardedVideo", "show");
        // canPlayAd guards against playing a placement the SDK has not cached, for example after
        // an earlier show used it up.
        if (Vungle.canPlayAd(ad.placementId)) {
            Vungle.playAd(ad.placementId, null, new PlayAdCallback() {
                @Override
                public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdEnd");
                    // A reward is raised only for a view the SDK marks successful, and always
                    // before the close event. Example: wasSuccessfulView true gives onRewarded
                    // then onClosed, while false gives only onClosed.
                    if (wasSuccessfulView) {
                        listener.onRewarded(ad.placementId);
                    }
                    listener.onClosed(ad.placementId);
                }

                @Override
                public void onAdStart(String placementId) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdStart");
                    listener.onOpened(ad.placementId);
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    Logger.error("VungleRewardedVideo", new StringBuilder("onRewardedAdOnError ").append(throwable.getLocalizedMessage()).toString());
                    listener.onError(ad.placementId, new StringBuilder("onRewardedAdOnError ").append(throwable.getLocalizedMessage()).toString());
                }
            });
        } else {
            // Both the adapter's listener call and its server error report happen here, before the
            // local log line.
            listener.onError(ad.placementId, "The ad wasn't loaded yet.");
            Logger.error("VungleRewardedVideo", "The ad wasn't loaded yet.");
        }
    }
}
