/*
 * Mediates AdColony rewarded-video and interstitial ads through one shared instance. requestAd
 * checks that the SDK is present, picks a lazily built loader by ad type, tracks request, fill and
 * error events, and stores each filled ad in loadedAds under its ad-network zone. showAd stores
 * the caller's AdShowListener in showListeners under the same key, then takes the stored ad out of
 * loadedAds and has the matching loader play it. Both loaders share one AdEventListener, which
 * routes open, close, reward and error events by zone to the stored show listener. A zone must be
 * requested and filled before showAd can play it.
 */
package ir.tapsell.plus.mediation.adcolony;

import android.app.Activity;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdRequestParameters;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.util.WebServices;

import java.util.HashMap;

public class AdColonyProvider {

    /**
     * volatile so that the unlocked null check in getInstance sees a fully built instance once
     * ensureInstance has published it.
     */
    public static volatile AdColonyProvider instance;
    public AdColonyRewardedLoader rewardedLoader;
    public AdColonyInterstitialLoader interstitialLoader;

    /**
     * Bridge handed to both loaders; each callback turns a zone id into a lookup in showListeners.
     */
    public AdEventListener listener = new AdEventListener() {

        @Override
        public void onClosed(String zoneId) {
            notifyClosed(zoneId);
        }

        @Override
        public void onOpened(String zoneId) {
            notifyOpened(zoneId);
        }

        @Override
        public void onRewarded(String zoneId) {
            notifyRewarded(zoneId);
        }

        @Override
        public void onError(String zoneId, String msg) {
            notifyError(zoneId, msg);
        }
    };

    /**
     * Holds at most one ad per ad-network zone; a new fill for the same zone replaces the earlier
     * entry.
     */
    public HashMap<String, AdColonyAd> loadedAds = new HashMap<>();
    /**
     * One listener per zone; a later showAd for the same zone overwrites it, so the earlier caller
     * stops getting events.
     */
    public HashMap<String, AdShowListener> showListeners = new HashMap<>();

    /**
     * Double-checked creation: the fast path skips the lock once instance is set, and
     * ensureInstance checks again under the class lock so only one provider is built.
     */
    public static AdColonyProvider getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new AdColonyProvider();
        }
    }

    /**
     * Created on first use and reused for all later rewarded requests and shows, always wired to
     * the shared listener.
     */
    private AdColonyRewardedLoader getRewardedLoader() {
        if (rewardedLoader == null) {
            rewardedLoader = new AdColonyRewardedLoader(listener);
        }
        return rewardedLoader;
    }

    public void showAd(Activity activity, AdShowRequest request, String adNetworkZone, AdTypeEnum adType) {
        // Handles the AdColony SDK being absent at runtime: the error is logged, reported, and
        // passed to the request's listener if there is one, and nothing is stored.
        if (!ClassUtils.classExists("com.adcolony.sdk.AdColony")) {
            Logger.error("AdColonyImp", "adcolony imp error");
            WebServices.sendErrorReport(activity, "adcolony imp error", "PLUS_SHOW_ERROR");
            if (request.listener != null) {
                request.listener.onError("adcolony imp error");
            }
            return;
        }
        // The listener is stored before the type switch, so even an ad type outside the two cases
        // stays registered for the zone, and nothing else happens for it.
        showListeners.put(adNetworkZone, request.listener);
        Logger.debug(false, "AdColonyImp", "showAd");
        switch (adType) {
            case REWARDED_VIDEO:
                showRewardedVideo(adNetworkZone, request);
                break;
            case INTERSTITIAL:
                showInterstitial(adNetworkZone, request);
                break;
        }
    }


    private AdColonyInterstitialLoader getInterstitialLoader() {
        if (interstitialLoader == null) {
            interstitialLoader = new AdColonyInterstitialLoader(listener);
        }
        return interstitialLoader;
    }


    public void requestAd(Activity activity, AdRequestParameters request, String adNetworkZone, AdLoadCallback callback) {
        // Same presence check as showAd, but the failure is tracked against the mediation zone and
        // sent to the load callback.
        if (!ClassUtils.classExists("com.adcolony.sdk.AdColony")) {
            Logger.error("AdColonyImp", "adcolony imp error");
            AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.AD_COLONY, "adcolony imp error");
            callback.onError("adcolony imp error");
            return;
        }
        Logger.debug(false, "AdColonyImp", "requestAd");
        switch (request.adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(activity, request.zoneId, adNetworkZone, callback);
                break;
            case INTERSTITIAL:
                requestInterstitial(activity, request.zoneId, adNetworkZone, callback);
                break;
        }
    }

    private void requestInterstitial(Activity activity, String tapsellZoneId, String adNetworkZone, AdLoadCallback callback) {
        Logger.debug(false, "AdColonyImp", "requestInterstitial");
        // Skipped when the stored ad is not yet consumed. The caller still receives
        // onComplete, exactly as after a fresh load.
        if (!isRequestable(adNetworkZone)) {
            callback.onLoaded(AdNetworkEnum.AD_COLONY);
            return;
        }

        // Tracking happens only for real network requests and not for the early return above, so
        // reused ads add no request count.
        AdEventTracker.getInstance().trackRequest(tapsellZoneId, AdNetworkEnum.AD_COLONY);

        getInterstitialLoader().loadAd(activity, adNetworkZone, new AdColonyLoadCallback() {
            @Override
            public void onLoaded(AdColonyAd response) {
                AdEventTracker.getInstance().trackFill(tapsellZoneId, AdNetworkEnum.AD_COLONY);
                // The ad is stored before the caller is told, so a show started from inside the
                // callback finds it.
                storeResponse(adNetworkZone, response, callback);
            }

            @Override
            public void onError(String message) {
                AdEventTracker.getInstance().trackError(tapsellZoneId, AdNetworkEnum.AD_COLONY, message);
                callback.onError(message);
            }
        });
    }

    private void requestRewardedVideo(Activity activity, String tapsellZoneId, String adNetworkZone, AdLoadCallback callback) {
        Logger.debug(false, "AdColonyImp", "requestRewardedVideo");
        // Same reuse rule as for interstitials: an unconsumed stored ad answers the load at once.
        if (!isRequestable(adNetworkZone)) {
            callback.onLoaded(AdNetworkEnum.AD_COLONY);
            return;
        }
        AdEventTracker.getInstance().trackRequest(tapsellZoneId, AdNetworkEnum.AD_COLONY);

        getRewardedLoader().loadAd(activity, adNetworkZone, new AdColonyLoadCallback() {
            @Override
            public void onLoaded(AdColonyAd response) {
                AdEventTracker.getInstance().trackFill(tapsellZoneId, AdNetworkEnum.AD_COLONY);
                storeResponse(adNetworkZone, response, callback);
            }

            @Override
            public void onError(String message) {
                AdEventTracker.getInstance().trackError(tapsellZoneId, AdNetworkEnum.AD_COLONY, message);
                callback.onError(message);
            }
        });
    }

    /**
     * True when nothing is stored for the zone, or when the stored ad is consumed.
     */
    private boolean isRequestable(String adNetworkZone) {
        // Example: after a fill for zone "z1", loadedAds holds an ad with consumed false, so a
        // second request returns early. Once showAd removes the entry, the lookup gives null and
        // the next request goes to the network.
        AdColonyAd tmp = loadedAds.get(adNetworkZone);
        return tmp == null || tmp.consumed;
    }

    private void notifyRewarded(String adNetworkZone) {
        AdShowListener tmp = showListeners.get(adNetworkZone);
        if (tmp != null) {
            tmp.onRewarded();
        }
    }

    private void storeResponse(String adNetworkZone, AdColonyAd response, AdLoadCallback callback) {
        Logger.debug(false, "AdColonyImp", "requestResponse " + adNetworkZone);
        loadedAds.put(adNetworkZone, response);
        callback.onLoaded(AdNetworkEnum.AD_COLONY);
    }

    private void showInterstitial(String adNetworkZone, AdShowRequest request) {
        Logger.debug(false, "AdColonyImp", "showInterstitial");
        AdColonyAd mInterstitial = loadedAds.get(adNetworkZone);

        if (mInterstitial != null) {
            // The entry is removed right after the loader is asked to show, whether or not it
            // actually played, so an expired ad is not offered again.
            getInterstitialLoader().showAd(mInterstitial);
            loadedAds.remove(adNetworkZone);
        } else {
            // A missing ad is reported straight to the request's listener, not through the shared
            // event listener.
            deliverError(request, "Ad is not ready");
        }
    }

    private void showRewardedVideo(String adNetworkZone, AdShowRequest request) {
        Logger.debug(false, "AdColonyImp", "showRewardedVideo");
        AdColonyAd mRewardedVideo = loadedAds.get(adNetworkZone);

        if (mRewardedVideo != null) {
            getRewardedLoader().showAd(mRewardedVideo);
            loadedAds.remove(adNetworkZone);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    private void notifyClosed(String adNetworkZone) {
        AdShowListener tmp = showListeners.get(adNetworkZone);
        if (tmp != null) {
            tmp.onClosed();
        }
    }

    /**
     * Every error is also sent as a PLUS_SHOW_ERROR report with no context, even when no listener
     * is stored for the zone.
     */
    private void notifyError(String adNetworkZone, String msg) {
        AdShowListener tmp = showListeners.get(adNetworkZone);
        WebServices.sendErrorReport(null, msg, "PLUS_SHOW_ERROR");

        if (tmp != null) {
            tmp.onError(msg);
        }
    }

    /**
     * Clears request.listener after one delivery, so a second call on the same request sends the
     * report but does not call back again. The entry stored earlier in showListeners is left as it
     * is.
     */
    private void deliverError(AdShowRequest request, String msg) {
        Logger.debug(false, "AdColonyImp", "deliver error");

        WebServices.sendErrorReport(null, msg, "PLUS_SHOW_ERROR");

        if (request.listener != null) {
            request.listener.onError(msg);
            request.listener = null;
        }
    }

    private void notifyOpened(String adNetworkZone) {
        AdShowListener tmp = showListeners.get(adNetworkZone);

        if (tmp != null) {
            tmp.onOpened();
        }

    }


}
