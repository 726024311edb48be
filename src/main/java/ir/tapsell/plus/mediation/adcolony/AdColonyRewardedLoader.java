/*
 * Requests and shows AdColony ads used as rewarded videos. loadAd installs a process-wide reward
 * handler, configures the SDK with the app's AdColony id and GDPR flags, and requests an ad whose
 * fill or no-fill goes to the per-call callback. Open and close events and successful rewards go
 * to the AdEventListener given to the constructor, keyed by the zone id the SDK reports. showAd
 * plays a filled, unexpired ad or reports an error to that listener.
 */
package ir.tapsell.plus.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyZone;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class AdColonyRewardedLoader {

    public AdEventListener listener;

    public AdColonyRewardedLoader(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, String zoneId, AdColonyLoadCallback callback) {
        Logger.debug(false, "AdColonyRewardedVideo", "request");

        // The reward listener is set globally in the SDK on each request, so the loader that
        // requested last receives rewards for every zone.
        AdColony.setRewardListener(this::handleReward);

        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        if (AppConfig.getInstance().gdprRequired) {
            appOptions.setGDPRConsentString("0").setGDPRRequired(true);
        }

        AdColony.configure(activity, appOptions, AppConfig.getInstance().settings.adColonyId, zoneId);

        AdColony.requestInterstitial(zoneId, new AdColonyInterstitialListener() {

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                Logger.debug(false, "AdColonyRewardedVideo", "onRewardedVideoAdClicked");

            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                Logger.debug(false, "AdColonyRewardedVideo", "onRewardedVideoAdClosed");

                // Events use the SDK's ad.getZoneID() rather than the requested zoneId; the
                // provider finds the show listener only when this matches the key it stored.
                getListener(AdColonyRewardedLoader.this).onClosed(ad.getZoneID());
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                Logger.debug(false, "AdColonyRewardedVideo", "onRewardedVideoAdExpiring");
                // Requests the same zone again with this listener when the ad nears expiry, so the
                // callback's onLoaded can fire again for this one load.
                AdColony.requestInterstitial(ad.getZoneID(), this);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                Logger.debug(false, "AdColonyRewardedVideo", "onRewardedVideoAdOpened");
                getListener(AdColonyRewardedLoader.this).onOpened(ad.getZoneID());
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                Logger.debug(false, "AdColonyRewardedVideo", "onRewardedVideoAdRequestFilled");
                callback.onLoaded(new AdColonyAd(ad, zoneId));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Logger.debug(false, "AdColonyRewardedVideo", "onRewardedVideoAdRequestNotFilled");
                // No-fill goes only to the load callback, with a fixed message; the event listener
                // is not called.
                callback.onError("onRewardedVideoAdRequestNotFilled");
            }
        });
    }

    private void handleReward(AdColonyReward data) {
        Logger.debug(false, "AdColonyRewardedVideo", "onRewarded");
        // Rewards the SDK marks as unsuccessful are dropped without telling anyone.
        if (data.success()) {
            listener.onRewarded(data.getZoneID());
        }
    }

    /**
     * A null response is accepted here and handled by the error path below.
     */
    public void showAd(AdColonyAd response) {
        Logger.debug(false, "AdColonyRewardedVideo", "show");

        if (response != null) {
            AdColonyInterstitial mRewardedVideo = response.interstitial;
            if (mRewardedVideo != null && !mRewardedVideo.isExpired()) {
                response.interstitial.show();
                return;
            }
        }
        // Reached when the stored interstitial is missing or expired. The error goes to the
        // listener under the response's zone id, or a null zone id when there is no response.
        String msg = "The ad wasn't loaded yet.";
        listener.onError(response != null ? response.zoneId : null, msg);
        Logger.error("AdColonyRewardedVideo", msg);
    }

    public static AdEventListener getListener(AdColonyRewardedLoader loader) {
        return loader.listener;
    }

}
