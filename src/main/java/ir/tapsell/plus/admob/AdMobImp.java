/*
 * Adapts AdMob to the Tapsell Plus request and show flow. requestAd sends each load, by ad type,
 * to the interstitial, rewarded, native or standard-banner helper, and showAd later displays what
 * was loaded. Loaded interstitial, rewarded and native responses get a numbered response id and
 * wait in readyAds under their AdMob ad unit id until a show takes them out. Shown native ads move
 * to shownNativeAds, keyed by response id, so they can be shown again. Show events from the
 * helpers return through the shared adEventListener and go to the AdShowListener that showAd
 * stored for the same ad unit id.
 */
package ir.tapsell.plus.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AdRequestParameters;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.util.WebServices;
import ir.tapsell.plus.adnetwork.AdEventListener;
import ir.tapsell.plus.adnetwork.AdLoadCallback;

import java.util.HashMap;

/**
 * Mobile Ads(AdMob).
 */
public class AdMobImp {

    /**
     * Lazily created singleton; volatile so the unlocked null check in getInstance sees an
     * instance fully published by ensureInstance.
     */
    public static volatile AdMobImp instance;

    /**
     * Double-checked creation: the cheap null test skips the lock once the instance exists, and
     * ensureInstance repeats the test under its lock so two racing callers build only one
     * instance.
     */
    public static AdMobImp getInstance(Application application) {
    if (instance == null) {
      ensureInstance(application);
    }

    return instance;
  }


    /**
     * Helpers are created on first use by the private getters at the end of the class; the
     * interstitial and rewarded helpers receive adEventListener so their show events reach this
     * class.
     */
    public AdMobInterstitial interstitialImp;
    public NativeBannerImp nativeBannerImp;
    public AdMobRewardedVideo rewardedVideoImp;

    /**
     * One bridge shared by the interstitial and rewarded helpers; each event carries the ad unit
     * id, which is the key used to find the waiting show listener in showListeners.
     */
    public AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onOpened(String adUnitId) {
            notifyOpened(adUnitId);
        }

        @Override
        public void onClosed(String adUnitId) {
            notifyClosed(adUnitId);
        }

        @Override
        public void onRewarded(String adUnitId) {
            notifyRewarded(adUnitId);
        }

        @Override
        public void onError(String adUnitId, String error) {
            notifyError(adUnitId, error);
        }
    };

    // key : adNetwork ad unit id
    public HashMap<String, AdResponse> readyAds = new HashMap<>();

    // key : adNetwork ad unit id
    public HashMap<String, AdShowListener> showListeners = new HashMap<>();

    // key : response id
    public HashMap<String, AdResponse> shownNativeAds = new HashMap<>();

    /**
     * Incremented before each stored response, so response ids run "1", "2", "3" in load order
     * across all ad types and units.
     */
    public int responseCounter;

    /**
     * Reads the AdMob app id from AppConfig settings, so those settings must be loaded before the
     * first instance is built.
     */
    public AdMobImp(Application application) {
        String adMobId = AppConfig.getInstance().settings.adMobId;
        initSdk(application, adMobId);
    }

    /**
     * Synchronized on the class so only one thread at a time can test and assign the instance.
     */
    public static synchronized void ensureInstance(Application application) {
        if (instance == null) {
            instance = new AdMobImp(application);
        }
    }

    /**
     * Entry point for loading. If the AdMob SDK class is absent, the failure is logged, tracked
     * against the zone and reported to adLoadCallback, and nothing loads. Otherwise the ad type
     * picks the loader. A standard banner is loaded and attached to the caller's view in one step,
     * while the other types are only loaded and wait for showAd. Unlisted ad types fall to the
     * default branch and the callback is never called.
     */
    public void requestAd(Context context, AdRequestParameters requestParameters, String adNetworkAdId,
                                AdLoadCallback adLoadCallback) {
        // sdk is not in app
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            String msg = "admob imp error";
            Logger.logError(AdMobImp.class.getSimpleName(), msg);
            AdEventTracker.getInstance().trackError(requestParameters.zoneId, AdNetworkEnum.AD_MOB, msg);
            adLoadCallback.onError(msg);
            return;
        }

        Logger.log(false, AdMobImp.class.getSimpleName(), "requestAd");

        switch (requestParameters.adType) {
            case NATIVE_BANNER:
                requestNativeBanner(context, requestParameters.zoneId, adNetworkAdId, adLoadCallback);
                break;
            case STANDARD_BANNER:
                showStandardBanner(context, requestParameters.zoneId, requestParameters.viewGroup,
                        requestParameters.bannerType, adNetworkAdId, requestParameters.requestTime, adLoadCallback);
                break;
            case REWARDED_VIDEO:
                requestRewardedVideo(context, requestParameters.zoneId, adNetworkAdId, adLoadCallback);
                break;
            case INTERSTITIAL:
                requestInterstitial(context, requestParameters.zoneId, adNetworkAdId, adLoadCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for showing. The listener is stored under the ad unit id before dispatch so
     * events that arrive later through adEventListener can find it; a later show for the same unit
     * replaces it. Standard banners have no case here because requestAd already attached them.
     */
    public void showAd(Activity activity, AdShowRequest showRequest,
                             String adNetworkAdId, AdTypeEnum adType) {
        // sdk is not in app
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            String msg = "admob imp error";
            Logger.logError(AdMobImp.class.getSimpleName(), msg);
            WebServices.sendErrorReport(activity, msg, "PLUS_SHOW_ERROR");
            if (showRequest.listener != null) {
                showRequest.listener.onError(msg);
            }
            return;
        }

        showListeners.put(adNetworkAdId, showRequest.listener);

        Logger.log(false, AdMobImp.class.getSimpleName(), "showAd");
        switch (adType) {
            case NATIVE_BANNER:
                showNativeBanner(adNetworkAdId, showRequest);
                break;
            case REWARDED_VIDEO:
                showRewardedVideo(activity, adNetworkAdId, showRequest);
                break;
            case INTERSTITIAL:
                showInterstitial(adNetworkAdId, showRequest);
                break;
            default:
                break;
        }
    }

    /**
     * When a ready response is already waiting for this unit, its existing response id is returned
     * at once with no new request or tracking; otherwise a fresh load is tracked and its result
     * stored through storeResponse.
     */
    private void requestNativeBanner(Context context, String requestId, String adId, AdLoadCallback adLoadCallback) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "requestNativeBanner");
        // already loaded
        if (!needsLoad(adId)) {
            adLoadCallback.onResponse(AdNetworkEnum.AD_MOB, adId, readyAds.get(adId).responseId);
            return;
        }
        AdEventTracker.getInstance().trackRequest(requestId, AdNetworkEnum.AD_MOB);
        getNativeBanner().loadAd(context, adId, new AdCallback() {
            @Override
            public void onLoaded(AdResponse adResponse) {
                AdEventTracker.getInstance().trackResponse(requestId, AdNetworkEnum.AD_MOB);
                storeResponse(adId, adResponse, adLoadCallback);
            }

            @Override
            public void onError(String msg) {
                AdEventTracker.getInstance().trackError(requestId, AdNetworkEnum.AD_MOB, msg);
                adLoadCallback.onError(msg);
            }
        });
    }

    /**
     * Tracks the request, maps the banner type to an AdSize and hands loading and placement to
     * AdMobStandardBanner. Success is reported with onLoaded rather than onResponse because
     * banners are never placed in readyAds.
     */
    private void showStandardBanner(Context context, String requestId,
                                    ViewGroup viewGroup, TapsellPlusBannerType bannerType, String adId,
                                    long requestTime, AdLoadCallback adLoadCallback) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "showBannerAd");
        AdEventTracker.getInstance().trackRequest(requestId, AdNetworkEnum.AD_MOB);
        AdSize adSize = toAdSize(bannerType);
        // Banner types without an AdMob size end here with an "invalid ad size" error, before any
        // view is created.
        if (adSize == null) {
            String msg = "invalid ad size";
            Logger.logError(AdMobImp.class.getSimpleName(), msg);
            AdEventTracker.getInstance().trackError(requestId, AdNetworkEnum.AD_MOB, msg);
            adLoadCallback.onError(msg);
            return;
        }
        AdMobStandardBanner.loadAdMobBanner(context, viewGroup, adId, adSize, requestId, requestTime, new AdCallback() {
            @Override
            public void onLoaded(AdResponse adResponse) {
                adLoadCallback.onLoaded(AdNetworkEnum.AD_MOB);
            }

            @Override
            public void onError(String msg) {
                AdEventTracker.getInstance().trackError(requestId, AdNetworkEnum.AD_MOB, msg);
                adLoadCallback.onError(msg);
            }
        });
    }

    /**
     * A response id already in shownNativeAds is shown again from that map without touching
     * readyAds. Otherwise the ready ad for the unit is taken from readyAds, shown, and recorded
     * under its response id, so the next load for that unit requests a new ad while this one can
     * still be redisplayed.
     */
    private void showNativeBanner(String adNetworkId, AdShowRequest showRequest) {
        Logger.log(false, AdMobImp.class.getSimpleName(),
                "showNative " + showRequest.responseId);
                 AdResponse response = shownNativeAds.get(showRequest.responseId);
                 if (response != null) {
                     getNativeBanner().show(null, showRequest, response, adNetworkId);
         return;
                 }
    // remove rather than get: the native ad leaves the ready pool the first time it is shown.
    response = readyAds.remove(adNetworkId);
    if (response == null) {
      failShow(showRequest, "Ad is not ready");
        return;
                 }

        getNativeBanner().show(null, showRequest, response, adNetworkId);
                 shownNativeAds.put(response.responseId, response);
    }

    /**
     * Same flow as the native loader, but an ad that is already ready is reported with onLoaded
     * instead of onResponse, so the caller gets no response id in that case.
     */
    private void requestRewardedVideo(Context context, String requestId, String adId,
                                      AdLoadCallback loadCallback) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "requestRewardedVideoAd");
        // already loaded
        if (!needsLoad(adId)) {
            loadCallback.onLoaded(AdNetworkEnum.AD_MOB);
            return;
        }
        AdEventTracker.getInstance().trackRequest(requestId, AdNetworkEnum.AD_MOB);
        getRewardedVideo().loadAd(context, adId, new AdCallback() {
            @Override
            public void onLoaded(AdResponse adResponse) {
                AdEventTracker.getInstance().trackResponse(requestId, AdNetworkEnum.AD_MOB);
                storeResponse(adId, adResponse, loadCallback);
            }

            @Override
            public void onError(String msg) {
                AdEventTracker.getInstance().trackError(requestId, AdNetworkEnum.AD_MOB, msg);
                loadCallback.onError(msg);
            }
        });
    }

    /**
     * The ad is handed to the helper and then dropped from readyAds, so one loaded rewarded ad is
     * not offered twice; if none is ready, the show listener gets "Ad is not ready".
     */
    private void showRewardedVideo(Activity activity, String adNetworkId, AdShowRequest showRequest) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "showRewardedVideo");
        AdResponse readyAd = readyAds.get(adNetworkId);
        if (readyAd != null) {
            getRewardedVideo().showRewardedVideo(activity, readyAd);
            readyAds.remove(adNetworkId);
            return;
        }
        failShow(showRequest, "Ad is not ready");
    }

    /**
     * Same flow as requestRewardedVideo, using the interstitial helper.
     */
    private void requestInterstitial(Context context, String requestId, String adId,
                                     AdLoadCallback loadCallback) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "requestInterstitial");
        // already loaded
        if (!needsLoad(adId)) {
            loadCallback.onLoaded(AdNetworkEnum.AD_MOB);
            return;
        }
        AdEventTracker.getInstance().trackRequest(requestId, AdNetworkEnum.AD_MOB);
        getInterstitial().loadAd(context, adId, new AdCallback() {
            @Override
            public void onLoaded(AdResponse response) {
                AdEventTracker.getInstance().trackResponse(requestId, AdNetworkEnum.AD_MOB);
                storeResponse(adId, response, loadCallback);
            }

            @Override
            public void onError(String msg) {
                AdEventTracker.getInstance().trackError(requestId, AdNetworkEnum.AD_MOB, msg);
                loadCallback.onError(msg);
            }
        });
    }

    /**
     * Mirrors showRewardedVideo; the helper's own isLoaded check can still report an error through
     * adEventListener after the entry has left readyAds.
     */
    private void showInterstitial(String adNetworkId, AdShowRequest showRequest) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "showInterstitial");
        AdResponse readyAd = readyAds.get(adNetworkId);
        if (readyAd != null) {
            getInterstitial().showInterstitial(readyAd);
            readyAds.remove(adNetworkId);
            return;
        }
        failShow(showRequest, "Ad is not ready");
    }

    /**
     * Example: with responseCounter at 4, the response gets id "5", replaces any earlier entry for
     * adId in readyAds, and "5" goes to onResponse for use in later show requests.
     */
    private void storeResponse(String adId, AdResponse adResponse, AdLoadCallback adLoadCallback) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "requestResponse " + adId);
        adResponse.responseId = String.valueOf(++responseCounter);
        readyAds.put(adId, adResponse);
        adLoadCallback.onResponse(AdNetworkEnum.AD_MOB, adId, adResponse.responseId);
    }

    /**
     * True when nothing is waiting for adId or the waiting response's ready flag is false; this
     * class reads that flag but never sets it.
     */
    private boolean needsLoad(String adId) {
        AdResponse adResponse = readyAds.get(adId);
        return (adResponse == null || !adResponse.ready);
    }

    /**
     * Reports the error to the web service and the caller, then clears showRequest.listener so a
     * second failShow on the same request does not call it again; the entry already stored in
     * showListeners is kept.
     */
    private void failShow(AdShowRequest showRequest, String error) {
        Logger.log(false, AdMobImp.class.getSimpleName(), "deliver error " + error);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (showRequest.listener != null) {
            showRequest.listener.onError(error);
            showRequest.listener = null;
        }
    }

    /**
     * Skips initialization when the AdMob SDK is not on the classpath, so building the instance
     * does not fail on a missing class.
     */
    private void initSdk(Application application, String adMobId) {
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.logError(AdMobImp.class.getSimpleName(), "admob imp error");
            return;
        }
        Logger.log(false, AdMobImp.class.getSimpleName(), "initialize");
        MobileAds.initialize(application, adMobId);
    }

    /**
     * Each notify method looks up the listener that showAd stored for the unit and ignores units
     * with none. Entries are never removed here, so later events for the same unit reach the same
     * listener.
     */
    private void notifyOpened(String adNetworkId) {
        AdShowListener listener = showListeners.get(adNetworkId);
        if (listener != null) {
            listener.onOpened();
        }
    }

    private void notifyClosed(String adNetworkId) {
        AdShowListener listener = showListeners.get(adNetworkId);
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * Unlike the other notify methods, this sends the error to the web service even when no
     * listener is waiting.
     */
    private void notifyError(String adNetworkId, String errorMsg) {
        AdShowListener listener = showListeners.get(adNetworkId);
        WebServices.sendErrorReport(null, errorMsg, "PLUS_SHOW_ERROR");
        if (listener != null) {
            listener.onError(errorMsg);
        }
    }

    private void notifyRewarded(String adNetworkId) {
        AdShowListener listener = showListeners.get(adNetworkId);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    /**
     * Maps each supported Tapsell size to the AdMob constant of the same dimensions, e.g.
     * BANNER_300x250 becomes MEDIUM_RECTANGLE; any other type yields null, which
     * showStandardBanner turns into an error.
     */
    private AdSize toAdSize(TapsellPlusBannerType bannerType) {
        switch (bannerType) {
            case BANNER_320x50:
                return AdSize.BANNER;
            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_728x90:
                return AdSize.LEADERBOARD;
            case BANNER_468x60:
                return AdSize.FULL_BANNER;
            case BANNER_320x100:
                return AdSize.LARGE_BANNER;
            default:
                return null;
        }
    }

    /**
     * Created once and reused for every interstitial load and show, wired to adEventListener.
     */
    private AdMobInterstitial getInterstitial() {
        if (interstitialImp == null) {
            interstitialImp = new AdMobInterstitial(adEventListener);
        }
        return interstitialImp;
    }

    private AdMobRewardedVideo getRewardedVideo() {
        if (rewardedVideoImp == null) {
            rewardedVideoImp = new AdMobRewardedVideo(adEventListener);
        }
        return rewardedVideoImp;
    }

    /**
     * The native helper gets no event listener, so native shows never reach showListeners through
     * adEventListener.
     */
    private NativeBannerImp getNativeBanner() {
        if (nativeBannerImp == null) {
            nativeBannerImp = new NativeBannerImp();
        }
        return nativeBannerImp;
    }
}
