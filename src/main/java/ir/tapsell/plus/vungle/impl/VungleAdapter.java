/*
 * Bridges the Tapsell Plus ad flow to the Vungle SDK for rewarded video and interstitial
 * placements. One adapter is created through initInstance or getInstance, and creating it starts
 * SDK initialisation. requestAd loads an ad through the matching helper and caches the resulting
 * VungleAd by placement id. showAd registers the caller's listener under that same id, then plays
 * and removes the cached ad. Both helpers send playback events through one shared AdEventListener,
 * whose callbacks find the registered listener by placement id.
 */
package ir.tapsell.plus.vungle.impl;

import android.app.Activity;
import android.app.Application;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdRequestParameters;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.util.WebServices;

import java.util.HashMap;

public class VungleAdapter {
    /**
     * Volatile so a thread that reads it outside initInstance's lock sees a fully built adapter.
     */
    public static volatile VungleAdapter instance;

    public VungleRewardedVideo rewardedVideoAd;
    public VungleInterstitial interstitialAd;
    /**
     * Loaded ads keyed by placement id; an entry is added when a load succeeds and removed once
     * the ad is handed to a helper for playback.
     */
    public HashMap<String, VungleAd> ads;
    /**
     * Show listeners keyed by placement id, replaced by each showAd for that placement and read by
     * the notify methods when playback events arrive.
     */
    public HashMap<String, AdShowListener> listeners;
    /**
     * Shared by both helpers; each callback receives the ad's placement id, so the lookups match
     * the keys stored in listeners.
     */
    public AdEventListener listener = new AdEventListener() {


        @Override
        public void onClosed(String zoneId) {
            // CLOSED
            notifyClosed(zoneId);
        }

        @Override
        public void onOpened(String zoneId) {
            // OPENED
            notifyOpened(zoneId);
        }

        @Override
        public void onRewarded(String zoneId) {
            // REWARDED
            notifyRewarded(zoneId);
        }

        @Override
        public void onError(String zoneId, String message) {
            // ERROR
            notifyError(zoneId, message);
        }
    };


    /**
     * Reads the Vungle app id from the global config and starts SDK initialisation, which finishes
     * later through the InitCallback.
     */
    public VungleAdapter(Application application) {
        ads = new HashMap<>();
        listeners = new HashMap<>();
        initVungle(application, AppConfig.getInstance().settings.vungleId);
    }

    private void notifyRewarded(String zoneId) {
        AdShowListener listener = listeners.get(zoneId);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    // True when no loaded ad is cached for the placement, so a new request is needed.
    private boolean isAdNotReady(String placementId) {
        VungleAd ad = ads.get(placementId);
        // A missing entry and an entry whose ready flag is false both count as not ready.
        return ad == null || !ad.ready;
    }

    /**
     * Synchronized and rechecks null, so concurrent first calls create only one adapter and start
     * SDK initialisation once.
     */
    public static synchronized void initInstance(Application application) {
        if (instance == null) {
            instance = new VungleAdapter(application);
        }
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists; after the first
     * creation the Application argument is ignored.
     */
    public static VungleAdapter getInstance(Application application) {
        if (instance == null) {
            initInstance(application);
        }
        return instance;
    }

    private void requestRewardedVideo(final String requestId, final String placementId, final AdLoadCallback callback) {
        Logger.log(false, "VungleImp", "requestRewardedVideoAd");
        // A cached ad marked ready ends the request early: the callback gets onLoaded at once and
        // nothing is reported to the tracker.
        if (!isAdNotReady(placementId)) {
            callback.onLoaded(AdNetworkEnum.VUNGLE);
            return;
        }
        // The request id here is the zone id, so the success or failure reported below is recorded
        // against that same id.
        AdEventTracker.getInstance().reportRequest(requestId, AdNetworkEnum.VUNGLE);

        getRewardedVideo().loadAd(placementId, new LoadCallback() {
            @Override
            public void onLoaded(VungleAd ad) {
                AdEventTracker.getInstance().reportSuccess(requestId, AdNetworkEnum.VUNGLE);
                cacheAd(placementId, ad, callback);
            }

            @Override
            public void onFailed(String errorMessage) {
                AdEventTracker.getInstance().reportFailure(requestId, AdNetworkEnum.VUNGLE, errorMessage);
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Static so consent can be set before any adapter exists; the opt-in or opt-out status is sent
     * together with a fixed version string.
     */
    public static void setConsent(boolean hasConsent) {
        if (!ClassUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
            return;
        }

        if (hasConsent) {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
        } else {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
        }
    }

    /**
     * Created on first use and then reused for every rewarded placement.
     */
    private VungleRewardedVideo getRewardedVideo() {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new VungleRewardedVideo(listener);
        }
        return rewardedVideoAd;
    }

    private void initVungle(Application application, String appId) {
        if (!ClassUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
            return;
        }
        Logger.log(false, "VungleImp", "initialize");
        // The init callbacks only log; a failed init is not retried here, and the helpers reject
        // loads for as long as Vungle reports it is not initialized.
        Vungle.init(appId, application.getApplicationContext(), new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                Logger.error("VungleImp", new StringBuilder("Initialization error occurred : ").append(throwable.getMessage()).toString());
            }

            @Override
            public void onSuccess() {
                Logger.log(false, "VungleImp", "Initialization has succeeded");
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                Logger.log(false, "VungleImp", "onAutoCacheAdAvailable : " + placementId);

            }
        });

    }

    private void showRewardedVideo(final String placementId, final AdShowRequest request) {
        Logger.log(false, "VungleImp", "showRewardedVideo");
        VungleAd ad = this.ads.get(placementId);
        if (ad != null) {
            // The entry is removed right after the play call, so the next request for this
            // placement goes to the SDK again, even if playback later fails.
            getRewardedVideo().showAd(ad);
            ads.remove(placementId);
        } else {
            // No cached ad means no load has succeeded for this placement, or the ad was already
            // shown.
            deliverError(request, "Ad is not ready");
        }
    }

    public void requestAd(final AdRequestParameters adRequest, final String placementId, final AdLoadCallback callback) {
        if (!ClassUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
            // Failure is reported against the zone id, so the tracker records the attempt even
            // though no request reached the SDK.
            AdEventTracker.getInstance().reportFailure(adRequest.zoneId, AdNetworkEnum.VUNGLE, "vungle imp error");
            callback.onError("vungle imp error");
            return;
        }
        Logger.log(false, "VungleImp", "requestAd");
        // Only rewarded video and interstitial are handled; for any other type nothing is loaded
        // and the callback is not called.
        switch (adRequest.adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(adRequest.zoneId, placementId, callback);
                break;
            case INTERSTITIAL:
                requestInterstitial(adRequest.zoneId, placementId, callback);
                break;
        }
    }

    private void notifyOpened(String zoneId) {
        AdShowListener listener = listeners.get(zoneId);
        if (listener != null) {
            listener.onOpened();
        }
    }

    public void showAd(Activity activity, AdShowRequest request, String placementId, AdTypeEnum adTypeEnum) {
        if (!ClassUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
            WebServices.sendErrorReport(activity, "vungle imp error", "PLUS_SHOW_ERROR");
            if (request.listener != null)
                request.listener.onError("vungle imp error");
            return;
        }
        // Registered before the type switch so the listener is in place when SDK callbacks start
        // arriving; it replaces any earlier listener for the placement.
        listeners.put(placementId, request.listener);
        Logger.log(false, "VungleImp", "showAd");
        switch (adTypeEnum) {
            case REWARDED_VIDEO:
                showRewardedVideo(placementId, request);
                break;
            case INTERSTITIAL:
                showInterstitial(placementId, request);
                break;
        }
    }

    private void requestInterstitial(final String requestId, final String placementId, final AdLoadCallback callback) {
        Logger.log(false, "VungleImp", "requestInterstitial");

        if (!isAdNotReady(placementId)) {
            callback.onLoaded(AdNetworkEnum.VUNGLE);
            return;
        }
        AdEventTracker.getInstance().reportRequest(requestId, AdNetworkEnum.VUNGLE);
        getInterstitial().loadAd(placementId, new LoadCallback() {
            @Override
            public void onLoaded(VungleAd ad) {
                AdEventTracker.getInstance().reportSuccess(requestId, AdNetworkEnum.VUNGLE);
                cacheAd(placementId, ad, callback);
            }

            @Override
            public void onFailed(String errorMessage) {
                AdEventTracker.getInstance().reportFailure(requestId, AdNetworkEnum.VUNGLE, errorMessage);
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Stores the ad before notifying the caller, so a showAd issued from inside onLoaded finds it.
     */
    private void cacheAd(String placementId, VungleAd ad, AdLoadCallback callback) {
        Logger.log(false, "VungleImp", "requestResponse " + placementId);
        this.ads.put(placementId, ad);
        callback.onLoaded(AdNetworkEnum.VUNGLE);
    }

    private VungleInterstitial getInterstitial() {
        if (interstitialAd == null) {
            interstitialAd = new VungleInterstitial(listener);
        }
        return interstitialAd;
    }

    private void showInterstitial(final String placementId, final AdShowRequest request) {
        Logger.log(false, "VungleImp", "showInterstitial");
        VungleAd ad = this.ads.get(placementId);
        if (ad != null) {
            getInterstitial().showAd(ad);
            ads.remove(placementId);
        } else {
            deliverError(request, "Ad is not ready");
        }
    }

    private void notifyClosed(String zoneId) {
        AdShowListener listener = listeners.get(zoneId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void notifyError(String zoneId, String errorMessage) {
        AdShowListener listener = listeners.get(zoneId);
        // Each playback error is reported to the server with a null context, even when no listener
        // is registered.
        WebServices.sendErrorReport(null, errorMessage, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }

    private void deliverError(AdShowRequest request, String errorMessage) {
        Logger.log(false, "VungleImp", "deliver error " + errorMessage);
        WebServices.sendErrorReport(null, errorMessage, "PLUS_SHOW_ERROR");
        if (request.listener != null) {
            request.listener.onError(errorMessage);
            // Clearing the request's listener means a later error delivered through the same
            // request is only reported, not passed to the caller again.
            request.listener = null;
        }
    }
}
