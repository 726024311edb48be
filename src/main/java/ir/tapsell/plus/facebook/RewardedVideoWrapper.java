/*
 * Loads Audience Network rewarded video ads and shows ones already loaded. Each load creates its
 * own RewardedVideoAd and returns the result through that call's FacebookLoadListener. Impression,
 * completion and close events go to the shared AdEventListener, keyed by the placement id captured
 * for that load. show applies the same loaded and expiry checks as the interstitial wrapper.
 */
package ir.tapsell.plus.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class RewardedVideoWrapper {

    /**
     * Shared by every ad this wrapper loads; it receives opened, rewarded, closed and show-error
     * events for all placements.
     */
    public AdEventListener listener;

    public RewardedVideoWrapper(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadRewardedVideo(final Context context, final String placementId, final FacebookLoadListener callback) {
        Logger.log(false, "FacebookRewardedVideo", "requestRewardedVideoAd");

        // A fresh ad object per call; the listener below captures both it and placementId, so
        // events carry the requested id rather than asking the ad.
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, placementId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                Logger.log("FacebookRewardedVideo", "onRewardedVideoAdFailedToLoad " + error.getErrorMessage());
                // The "FailedToLoad " prefix is added here, so load errors reaching the adapter's
                // callback differ in text from interstitial ones.
                callback.onError("FailedToLoad " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoaded");
                callback.onLoaded(new LoadedAd(rewardedVideoAd, placementId));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClicked");
            }

            // The impression callback is what reports the ad as opened to the shared listener;
            // there is no separate display event.
            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoggingImpression");
                listener.onOpened(placementId);
            }

            // Only completion of the video triggers the reward, so closing early yields onClosed
            // without onRewarded.
            @Override
            public void onRewardedVideoCompleted() {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoCompleted");
                listener.onRewarded(placementId);
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClosed");
                listener.onClosed(placementId);
            }
        });
        rewardedVideoAd.loadAd();
    }

    public void show(LoadedAd loadedAd) {
        Logger.log(false, "FacebookRewardedVideo", "show");
        // A null or unloaded ad reports "wasn't loaded yet", with a null placement id when
        // loadedAd itself is null; an invalidated ad reports expiry; only a loaded, valid ad is
        // shown.
        if (loadedAd != null && loadedAd.rewardedVideoAd != null && loadedAd.rewardedVideoAd.isAdLoaded()) {
            if (loadedAd.rewardedVideoAd.isAdInvalidated()) {
                listener.onError(loadedAd.placementId, "The ad is expired.");
                Logger.log("FacebookRewardedVideo", "The ad is expired.");
            } else {
                loadedAd.rewardedVideoAd.show();
            }
        } else {
            listener.onError(loadedAd != null ? loadedAd.placementId : null, "The ad wasn't loaded yet.");
            Logger.log("FacebookRewardedVideo", "The ad wasn't loaded yet.");
        }
    }
}
