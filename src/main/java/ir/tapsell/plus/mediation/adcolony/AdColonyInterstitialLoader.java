/*
 * Requests and shows AdColony interstitial ads, one zone per call. loadAd configures the SDK and
 * registers a listener. That listener sends fill or no-fill to the per-call AdColonyLoadCallback,
 * and sends open and close events to the AdEventListener given to the constructor. showAd later
 * plays the ad inside a filled AdColonyAd, or reports an error to that same listener under the
 * ad's zone id.
 */
package ir.tapsell.plus.mediation.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class AdColonyInterstitialLoader {

    public AdEventListener listener;

    public AdColonyInterstitialLoader(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, String zoneId, AdColonyLoadCallback callback) {

        Logger.debug(false, "AdColonyInterstitial", "requestInterstitialAd");
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        if (AppConfig.getInstance().gdprRequired) {
            appOptions.setGDPRConsentString("0").setGDPRRequired(true);
        }
        // configure runs on every request, before requestInterstitial, with the app-wide AdColony
        // id from AppConfig and only the requested zone.
        AdColony.configure(activity, appOptions, AppConfig.getInstance().settings.adColonyId, zoneId);

        AdColony.requestInterstitial(zoneId, new AdColonyInterstitialListener() {

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                Logger.debug(false, "AdColonyInterstitial", "onInterstitialAdClicked");

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                Logger.debug(false, "AdColonyInterstitial", "onInterstitialAdExpiring");
                // When a loaded ad is about to expire, this same listener is registered on a new
                // request for that zone, so a later fill calls callback.onLoaded again with a
                // fresh AdColonyAd.
                AdColony.requestInterstitial(ad.getZoneID(), this);
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                Logger.debug(false, "AdColonyInterstitial", "onInterstitialAdRequestFilled");
                // The zone id kept in the AdColonyAd is the one passed to loadAd, and showAd uses
                // it when reporting errors.
                callback.onLoaded(new AdColonyAd(ad, zoneId));
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                Logger.debug(false, "AdColonyInterstitial", "onInterstitialAdClosed");
                // Close and open events carry the requested zoneId, not ad.getZoneID(), so the
                // receiver gets the same key it used for the request.
                getListener(AdColonyInterstitialLoader.this).onClosed(zoneId);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                Logger.debug(false, "AdColonyInterstitial", "onInterstitialAdOpened");
                getListener(AdColonyInterstitialLoader.this).onOpened(zoneId);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Logger.debug(false, "AdColonyInterstitial", "onInterstitialAdRequestNotFilled");
                // No-fill reaches only the load callback; the event listener is not told.
                callback.onError("RequestNotFilled");
            }
        });

    }

    public void showAd(AdColonyAd response) {
        Logger.debug(false, "AdColonyInterstitial", "show");

        // response is read without a null check, so callers must pass a non-null ad.
        AdColonyInterstitial mInterstitial = response.interstitial;
        // An ad plays only when the SDK object exists and has not expired; both failures produce
        // the same error message.
        if (mInterstitial != null && !mInterstitial.isExpired()) {
            response.interstitial.show();
        } else {
            String msg = "The ad wasn't loaded yet.";
            Logger.error("AdColonyInterstitial", msg);
            listener.onError(response.zoneId, msg);
        }
    }

    /**
     * The anonymous listener reaches the loader's listener field through this accessor when each
     * event fires, so changing the field after loadAd changes where later events go.
     */
    public static AdEventListener getListener(AdColonyInterstitialLoader loader) {
        return loader.listener;
    }
}
