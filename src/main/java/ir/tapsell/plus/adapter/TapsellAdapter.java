/*
 * Connects the Tapsell Plus layer to the Tapsell SDK through one shared instance. requestAd sends
 * each request by ad type to the video, native or standard banner loader, tracks requests,
 * responses and errors, and caches loaded responses in pendingAds by zone id. showAd records the
 * request's listener in showListeners under its zone id, then plays or renders the cached ad and
 * removes the entry it uses. Video show events return through the shared AdEventListener and reach
 * the app's listener by zone id. requestAd, showAd and setGdprConsent first check that the Tapsell
 * SDK class is present.
 */
package ir.tapsell.plus.adapter;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdRequestParameters;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusNativeBanner;
import ir.tapsell.plus.adnetwork.AdEventListener;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.util.WebServices;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.bannerads.TapsellBannerType;

import java.util.HashMap;

public class TapsellAdapter {
    /**
     * volatile makes the instance written inside synchronized ensureInstance visible to the
     * unlocked read in getInstance.
     */
    public static volatile TapsellAdapter instance;
    /**
     * Loaded ads keyed by zone id; one per zone, so a new load for the same zone replaces the old
     * entry.
     */
    public HashMap<String, AdResponse> pendingAds;
    /**
     * Rendered native banners keyed by the banner's adId, so they can be shown again without a new
     * load.
     */
    public HashMap<String, AdResponse> shownNativeBanners;
    /**
     * Latest show listener per zone id; a new show on the same zone replaces the previous one.
     */
    public HashMap<String, AdShowListener> showListeners;
    public RewardedVideoLoader rewardedVideoLoader;
    public NativeBannerLoader nativeBannerLoader;

    public TapsellAdapter(Application context) {
        // If the SDK class is missing the maps stay null and Tapsell is not initialized; requestAd
        // and showAd return early on the same check before touching them.
        if (!ClassUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.error("TapsellImp", "tapsell imp error");
            return;
        }
        pendingAds = new HashMap<>();
        showListeners = new HashMap<>();
        shownNativeBanners = new HashMap<>();
        initialize(context, AppConfig.getInstance().settings.tapsellId);
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized void ensureInstance(Application context) {
        if (instance == null) {
            instance = new TapsellAdapter(context);
        }
    }

    public static TapsellAdapter getInstance(Application context) {
        // Fast path reads the volatile field without locking; ensureInstance checks again under
        // the lock.
        if (instance == null) {
            ensureInstance(context);
        }
        return instance;
    }

    /**
     * One listener shared by every video show; the zone id it receives is the only key used to
     * find the app's AdShowListener.
     */
    public AdEventListener listener = new AdEventListener() {
        @Override
        public void onClosed(String tapsellZoneId) {
            TapsellAdapter.this.onAdClosed(tapsellZoneId);
        }

        @Override
        public void onOpened(String tapsellZoneId) {
            TapsellAdapter.this.onAdOpened(tapsellZoneId);
        }

        @Override
        public void onRewarded(String tapsellZoneId) {
            TapsellAdapter.this.onAdRewarded(tapsellZoneId);
        }

        @Override
        public void onError(String tapsellZoneId, String errorMessage) {
            TapsellAdapter.this.onAdError(tapsellZoneId, errorMessage);
        }
    };

    private void initialize(Application context, String tapsellKey) {
        Logger.log(false, "TapsellImp", "initialize");
        // GDPR mode is switched on before initialize; the consent value itself is set through
        // setGdprConsent.
        Tapsell.setGDPR(true);
        Tapsell.initialize(context, tapsellKey);
    }

    public static void setGdprConsent(boolean consent) {
        if (!ClassUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.error("TapsellImp", "tapsell imp error");
            return;
        }
        Tapsell.setGDPRConsent(consent);
    }

    public void requestAd(Context context, AdRequestParameters request, AdLoadCallback callback) {
        Logger.log(false, "TapsellImp", "requestAd");
        if (!ClassUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.error("TapsellImp", "tapsell imp error");
            AdEventTracker.getInstance().trackError(request.zoneId, AdNetworkEnum.TAPSELL, "tapsell imp error");
            callback.onError("tapsell imp error");
            return;
        }
        // Interstitials use the same loader as rewarded video. A standard banner has no separate
        // load step: its view is created and shown within the request.
        switch (request.adType) {
            case REWARDED_VIDEO:
            case INTERSTITIAL:
                requestRewardedVideo(context, request.zoneId, request.zone, callback);
                break;
            case NATIVE_BANNER:
                requestNativeBanner(context, request.zoneId, callback);
                break;
            case STANDARD_BANNER:
                showBannerAd(context, request.zoneId, request.viewGroup, request.bannerType, request.requestTime, callback);
                break;
        }
    }

    private void requestRewardedVideo(Context context, String tapsellZoneId, ZoneModel zone, AdLoadCallback callback) {
        Logger.log(false, "TapsellImp", "requestRewardedVideo");
        // A ready cached ad for the zone is reused, so the caller gets onLoaded with no new SDK
        // request.
        if (!isAdNotReady(tapsellZoneId)) {
            callback.onLoaded(AdNetworkEnum.TAPSELL);
            return;
        }
        AdEventTracker.getInstance().trackRequest(tapsellZoneId, AdNetworkEnum.TAPSELL);
        getRewardedVideoLoader().requestAd(context, tapsellZoneId, zone, new AdCallback() {
            @Override
            public void onLoaded(AdResponse response) {
                AdEventTracker.getInstance().trackResponse(tapsellZoneId, AdNetworkEnum.TAPSELL);
                cacheResponse(tapsellZoneId, response, callback);
            }

            @Override
            public void onFailed(String error) {
                AdEventTracker.getInstance().trackError(tapsellZoneId, AdNetworkEnum.TAPSELL, error);
                callback.onError(error);

            }
        });
    }

    private void requestNativeBanner(Context context, String zoneId, AdLoadCallback callback) {
        Logger.log(false, "TapsellImp", "requestNativeBanner");
        // A ready cached native ad is reported by its id through onResponse, the same call a fresh
        // load ends with.
        if (!isAdNotReady(zoneId)) {
            AdResponse ad = pendingAds.get(zoneId);
            callback.onResponse(AdNetworkEnum.TAPSELL, zoneId, ad.getId());
            return;
        }
        AdEventTracker.getInstance().trackRequest(zoneId, AdNetworkEnum.TAPSELL);
        getNativeBannerLoader().loadNativeBanner(context, zoneId, new AdCallback() {
            @Override
            public void onLoaded(AdResponse response) {
                AdEventTracker.getInstance().trackResponse(zoneId, AdNetworkEnum.TAPSELL);
                cacheResponse(zoneId, response, callback);

            }

            @Override
            public void onFailed(String error) {
                AdEventTracker.getInstance().trackError(zoneId, AdNetworkEnum.TAPSELL, error);
                callback.onError(error);

            }
        });
    }

    private void showBannerAd(Context context, String tapsellZoneId, ViewGroup group,
                              TapsellPlusBannerType size, long gap, AdLoadCallback callback) {
        Logger.log(false, "TapsellImp", "showBannerAd");
        AdEventTracker.getInstance().trackRequest(tapsellZoneId, AdNetworkEnum.TAPSELL);
        // toBannerType returns null for any size outside the four it maps; such a request is
        // tracked and failed before any view is created.
        final TapsellBannerType bannerType = toBannerType(size);
        if (bannerType == null) {
            Logger.error("TapsellImp", "invalid ad size");
            AdEventTracker.getInstance().trackError(tapsellZoneId, AdNetworkEnum.TAPSELL, "invalid ad size");
            callback.onError("invalid ad size");
            return;
        }
        // The request time is passed as createdAt, so the primary gap wait in StandardBannerLoader
        // counts from when the request was made.
        StandardBannerLoader.createBannerView(context, group, tapsellZoneId, bannerType, gap, new AdCallback() {
            @Override
            public void onLoaded(AdResponse response) {
                callback.onLoaded(AdNetworkEnum.TAPSELL);
            }

            @Override
            public void onFailed(String error) {
                callback.onError(error);
                AdEventTracker.getInstance().trackError(tapsellZoneId, AdNetworkEnum.TAPSELL, error);
            }
        });
    }


    private void cacheResponse(String zoneId, AdResponse response, AdLoadCallback callback) {
        Logger.log(false, "TapsellImp", "requestResponse");
        // Stored before the callback runs, so a show started from onResponse already finds the ad.
        pendingAds.put(zoneId, response);
        callback.onResponse(AdNetworkEnum.TAPSELL, zoneId, response.getId());
    }

    public void showAd(Context context, AdShowRequest request, AdTypeEnum adType) {
        if (!ClassUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.error("TapsellImp", "tapsell imp error");
            WebServices.sendErrorReport(null, "tapsell imp error", "PLUS_SHOW_ERROR");
            if (request.listener != null)
                request.listener.onError("tapsell imp error");
            return;
        }
        // Registered before dispatch so events raised during the show can find the listener; for
        // STANDARD_BANNER nothing more happens because the banner was added during the request.
        showListeners.put(request.zoneId, request.listener);
        Logger.log(false, "TapsellImp", "showAd");
        switch (adType) {
            case REWARDED_VIDEO:
            case INTERSTITIAL:
                showRewardedVideo(context, request);
                break;
            case STANDARD_BANNER:
                break;
            case NATIVE_BANNER:
                showNativeBanner(context, request);
                break;
        }
    }


    private void showRewardedVideo(Context context, AdShowRequest request) {
        Logger.log(false, "TapsellImp", "showRewardedVideo");
        AdResponse response = pendingAds.get(request.zoneId);
        if (response != null) {
            getRewardedVideoLoader().showAd(context, request.zoneId, response, request.zone);
            // The entry is removed after the show starts, so each loaded video plays once and a
            // second show on the zone gets "Ad is not ready".
            pendingAds.remove(request.zoneId);
            return;
        }
        deliverError(request, "Ad is not ready");
    }

    // True when no ad is cached for the zone or the cached one is not ready yet.
    private boolean isAdNotReady(String zoneId) {
        AdResponse response = pendingAds.get(zoneId);
        return response == null || !response.ready;
    }

    private void showNativeBanner(Context context, AdShowRequest request) {
        Logger.log(false, "TapsellImp", "showNativeBanner");
        AdResponse shownResponse = shownNativeBanners.get(request.key);
        // A banner already rendered for this request's key is shown again from shownNativeBanners,
        // leaving pendingAds untouched.
        if (shownResponse != null) {
            getNativeBannerLoader().showNativeBanner(context, request, shownResponse, request.zoneId);
            return;
        }
        // remove both reads and consumes the cached ad, which then moves into shownNativeBanners
        // under its adId.
        AdResponse response = pendingAds.remove(request.zoneId);
        if (response != null) {
            getNativeBannerLoader().showNativeBanner(context, request, response, request.zoneId);
            shownNativeBanners.put(response.nativeBanner.adId, response);
            return;
        }
        deliverError(request, "Ad is not ready");
    }

    /**
     * Copies the cached banner's fields into a TapsellPlusNativeBanner for the app to lay out
     * itself, then removes the cache entry, so this and showNativeBanner cannot both use one load.
     */
    public TapsellPlusNativeBanner getNativeBannerView(AdShowRequest request) {
        Logger.log(false, "TapsellImp", "get banner object");
        AdResponse response = pendingAds.get(request.zoneId);
        if (response != null) {
            TapsellPlusNativeBanner banner =
                    new TapsellPlusNativeBanner(request.zoneId,
                            response.nativeBanner.adId,
                            response.nativeBanner.title,
                            response.nativeBanner.description,
                            response.nativeBanner.iconUrl,
                            response.nativeBanner.callToActionText,
                            response.nativeBanner.portraitImageUrl,
                            response.nativeBanner.landscapeImageUrl);
            pendingAds.remove(request.zoneId);
            return banner;
        }
        deliverError(request, "Ad is not ready");
        // The error-flagged object is returned after the listener has been told, so callers always
        // get a non-null value.
        return new TapsellPlusNativeBanner(true, "Ad is not ready");
    }

    private TapsellBannerType toBannerType(TapsellPlusBannerType type) {
        switch (type) {
            case BANNER_320x50:
                return TapsellBannerType.BANNER_320x50;
            case BANNER_250x250:
                return TapsellBannerType.BANNER_250x250;
            case BANNER_300x250:
                return TapsellBannerType.BANNER_300x250;
            case BANNER_320x100:
                return TapsellBannerType.BANNER_320x100;
        }
        return null;
    }

    /**
     * Created lazily and bound to the shared listener, so all video show events come back through
     * it.
     */
    private RewardedVideoLoader getRewardedVideoLoader() {
        if (rewardedVideoLoader == null) {
            rewardedVideoLoader = new RewardedVideoLoader(listener);
        }
        return rewardedVideoLoader;
    }

    private NativeBannerLoader getNativeBannerLoader() {
        Logger.log(false, "TapsellImp", "getNativeBanner");
        if (nativeBannerLoader == null) {
            nativeBannerLoader = new NativeBannerLoader();
        }
        return nativeBannerLoader;
    }

    private void onAdOpened(String tapsellZoneId) {
        AdShowListener listener = showListeners.get(tapsellZoneId);
        if (listener != null) {
            listener.onOpened();
        }
    }

    private void onAdClosed(String tapsellZoneId) {
        AdShowListener listener = showListeners.get(tapsellZoneId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void onAdRewarded(String tapsellZoneId) {
        AdShowListener listener = showListeners.get(tapsellZoneId);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    private void onAdError(String tapsellZoneId, String error) {
        AdShowListener listener = showListeners.get(tapsellZoneId);
        // Each show error is reported to the web service even when no listener is registered for
        // the zone.
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(error);
        }

    }

    /**
     * Unlike the loader's version this also sends an error report; clearing the listener means it
     * is told at most once.
     */
    private void deliverError(AdShowRequest request, String error) {
        Logger.log(false, "TapsellImp", "deliver error " + error);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (request.listener != null) {
            request.listener.onError(error);
            request.listener = null;
        }
    }
}
