/*
 * Connects the ad mediation layer to Audience Network for interstitial and rewarded video
 * placements. One shared adapter is built through getInstance, which starts Audience Network
 * initialization. requestAd checks that the SDK classes are present, then loads through a lazily
 * created wrapper unless a usable ad is already stored for the placement id; a loaded ad goes into
 * loadedAds under that id. showAd records the caller's listener in showListeners, takes the stored
 * ad out of loadedAds and hands it to the wrapper. The wrappers report open, close, reward and
 * error events back through eventListener, which looks up the listener by placement id, so a show
 * needs an earlier successful request for the same id.
 */
package ir.tapsell.plus.facebook;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.AdRequestParameters;
import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.util.WebServices;
import ir.tapsell.plus.adnetwork.AdEventListener;
import ir.tapsell.plus.adnetwork.AdLoadCallback;

import java.util.HashMap;

public class FacebookAdapter {

    /**
     * getInstance reads this without a lock; createInstance is synchronized and checks for null
     * again, so two threads that both see null still build only one adapter.
     */
    public static volatile FacebookAdapter instance;
    public RewardedVideoWrapper rewardedVideo;
    public InterstitialWrapper interstitial;
    /**
     * Both wrappers share this listener. It forwards each event to the listener that showAd
     * registered for the same placement id; events for ids with no registered listener are
     * dropped, except that errors are still reported by notifyError.
     */
    public AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onClosed(String placementId) {
            notifyClosed(placementId);
        }

        @Override
        public void onOpened(String placementId) {
            notifyOpened(placementId);
        }

        @Override
        public void onRewarded(String placementId) {
            notifyRewarded(placementId);
        }

        @Override
        public void onError(String pId, String errorMsg) {
            notifyError(pId, errorMsg);
        }
    };

    /**
     * Holds at most one ad per placement id; a new load overwrites the old entry, and the entry is
     * removed as soon as a show hands it off.
     */
    public HashMap<String, LoadedAd> loadedAds;
    /**
     * Each showAd replaces the entry for its placement id, so events always reach the most recent
     * caller for that id.
     */
    public HashMap<String, AdShowListener> showListeners;

    public FacebookAdapter(Application application) {
        loadedAds = new HashMap<>();
        showListeners = new HashMap<>();
        initAudienceNetwork(application);
    }

    public synchronized static void createInstance(Application application) {
        if (instance == null) {
            instance = new FacebookAdapter(application);
        }
    }

    /**
     * The application argument is only used when the adapter is first built; later calls return
     * the existing adapter and ignore it.
     */
    public static FacebookAdapter getInstance(Application application) {
        if (instance == null)
            createInstance(application);
        return instance;
    }

    public static void addTestDevice(String deviceHash) {
        AdSettings.addTestDevice(deviceHash);
    }

    /**
     * Works without an adapter instance and does nothing when either SDK class is missing or no
     * facebookId is configured; the application id is set before sdkInitialize so initialization
     * runs with it.
     */
    public static void initSdk(Context context, boolean autoLogAppEvents) {
        if (!ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                || !ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            Logger.log("FacebookImp", "facebook imp error");
            return;
        }
        String facebookId = AppConfig.getInstance().settings.facebookId;
        if (ClassUtils.isEmpty(facebookId)) {
            return;
        }
        FacebookSdk.setApplicationId(facebookId);
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.setAutoLogAppEventsEnabled(autoLogAppEvents);
    }

    /**
     * Lets the anonymous load listeners in the request methods pass a loaded ad to the enclosing
     * adapter's storeResponse.
     */
    private static void forwardResponse(FacebookAdapter a, String pId, LoadedAd ad, AdLoadCallback cb) {
        a.storeResponse(pId, ad, cb);
    }

    public static void logInitResult(AudienceNetworkAds.InitResult initResult) {
        Logger.log(false, "FacebookImp", "AudienceNetworkInitializeReady" + initResult.getMessage());
    }

    /**
     * Called once per adapter from the constructor; the init result is only logged by
     * logInitResult, and requests are not held back until it arrives.
     */
    private void initAudienceNetwork(Application application) {
        if (!ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                || !ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            Logger.log("FacebookImp", "facebook imp error");
            return;
        }
        Logger.log(false, "FacebookImp", "initialize");
        AudienceNetworkAds.buildInitSettings(application)
                .withInitListener(FacebookAdapter::logInitResult)
                .initialize();
    }

    /**
     * When the SDK classes are missing, the error is tracked and the caller gets onError without a
     * load. Ad types other than rewarded video and interstitial match no case, so loadCallback is
     * never called for them.
     */
    public void requestAd(Context context, AdRequestParameters ad, String pId, AdLoadCallback loadCallback) {
        if (!ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                || !ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            Logger.log("FacebookImp", "facebook imp error");
            AdEventTracker.getInstance().trackError(ad.zoneId, AdNetworkEnum.FACEBOOK, "facebook imp error");
            loadCallback.onError("facebook imp error");
            return;
        }
        Logger.log(false, "FacebookImp", "requestAd");
        switch (ad.adType) {
            case REWARDED_VIDEO:
                requestRewardedVideo(context, ad.zoneId, pId, loadCallback);
                break;
            case INTERSTITIAL:
                requestInterstitial(context, ad.zoneId, pId, loadCallback);
                break;
        }
    }

    /**
     * The listener is stored before the class check, so later events for this placement id still
     * reach it. On missing classes it gets onError directly; unmatched ad types do nothing
     * further.
     */
    public void showAd(AdShowRequest showRequest, String pId, AdTypeEnum requestedAdType) {
        Logger.log(false, "FacebookImp", "showAd");
        showListeners.put(pId, showRequest.listener);
        if (!ClassUtils.isClassPresent("com.facebook.ads.AudienceNetworkAds")
                || !ClassUtils.isClassPresent("com.facebook.FacebookSdk")) {
            Logger.log("FacebookImp", "facebook imp error");
            WebServices.sendErrorReport(null, "facebook imp error", "PLUS_SHOW_ERROR");
            AdShowListener showListener = showRequest.listener;
            if (showListener != null) {
                showListener.onError("facebook imp error");
            }
            return;
        }
        switch (requestedAdType) {
            case REWARDED_VIDEO:
                showRewardedVideo(pId);
                break;
            case INTERSTITIAL:
                showInterstitial(pId);
                break;
        }
    }

    /**
     * If a usable ad is already stored, the caller is told it loaded at once, with no new network
     * request and no tracking. Otherwise the request is tracked, and the outcome is tracked as
     * loaded or error; a success is stored and replaces any earlier entry.
     */
    private void requestInterstitial(Context context, String tapsellId, final String pId, final AdLoadCallback loadCallback) {
        Logger.log(false, "FacebookImp", "requestInterstitial");
        if (isAdUnavailable(pId)) {
            AdEventTracker.getInstance().trackRequest(tapsellId, AdNetworkEnum.FACEBOOK);
            getInterstitial().loadInterstitial(context, pId, new FacebookLoadListener() {
                @Override
                public void onLoaded(LoadedAd loadedAd) {
                    AdEventTracker.getInstance().trackLoaded(tapsellId, AdNetworkEnum.FACEBOOK);
                    forwardResponse(FacebookAdapter.this, pId, loadedAd, loadCallback);
                }

                @Override
                public void onError(String errMessage) {
                    AdEventTracker.getInstance().trackError(tapsellId, AdNetworkEnum.FACEBOOK, errMessage);
                    loadCallback.onError(errMessage);
                }
            });
        } else {
            loadCallback.onLoaded(AdNetworkEnum.FACEBOOK);
        }
    }

    /**
     * Same flow as requestInterstitial; error messages from this wrapper arrive with a
     * "FailedToLoad " prefix.
     */
    private void requestRewardedVideo(Context context, String tapsellId, final String pId, final AdLoadCallback loadCallback) {
        Logger.log(false, "FacebookImp", "requestRewardedVideoAd");
        if (isAdUnavailable(pId)) {
            AdEventTracker.getInstance().trackRequest(tapsellId, AdNetworkEnum.FACEBOOK);
            getRewardedVideo().loadRewardedVideo(context, pId, new FacebookLoadListener() {
                @Override
                public void onLoaded(LoadedAd loadedAd) {
                    AdEventTracker.getInstance().trackLoaded(tapsellId, AdNetworkEnum.FACEBOOK);
                    forwardResponse(FacebookAdapter.this, pId, loadedAd, loadCallback);
                }

                @Override
                public void onError(String errMsg) {
                    AdEventTracker.getInstance().trackError(tapsellId, AdNetworkEnum.FACEBOOK, errMsg);
                    loadCallback.onError(errMsg);
                }
            });
        } else {
            loadCallback.onLoaded(AdNetworkEnum.FACEBOOK);
        }
    }

    /**
     * The entry is removed right after the hand-off, even when the wrapper then reports the ad as
     * expired, so a repeat show for the id gets "Ad is not ready" until a new request succeeds.
     */
    private void showInterstitial(final String pId) {
        Logger.log(false, "FacebookImp", "showInterstitial");
        LoadedAd loadedAd = loadedAds.get(pId);
        if (loadedAd != null) {
            getInterstitial().show(loadedAd);
            loadedAds.remove(pId);
        } else {
            notifyError(pId, "Ad is not ready");
        }
    }

    /**
     * Like showInterstitial, a stored ad is used for only one show attempt.
     */
    private void showRewardedVideo(final String pId) {
        Logger.log(false, "FacebookImp", "showRewardedVideo");
        LoadedAd loadedAd = loadedAds.get(pId);
        if (loadedAd != null) {
            getRewardedVideo().show(loadedAd);
            loadedAds.remove(pId);
        } else {
            notifyError(pId, "Ad is not ready");
        }
    }

    // true when no usable ad is stored for this placement yet
    private boolean isAdUnavailable(String pId) {
        // An entry whose available flag is false counts as no entry, so a request loads again and
        // overwrites it.
        LoadedAd savedLoadedAd = loadedAds.get(pId);
        return savedLoadedAd == null || !savedLoadedAd.available;
    }

    private void storeResponse(String pId, LoadedAd loadedAd, AdLoadCallback loadCallback) {
        Logger.log(false, "FacebookImp", "requestResponse " + pId);
        // The ad is stored before onLoaded runs, so a caller that shows from inside that callback
        // finds it.
        loadedAds.put(pId, loadedAd);
        loadCallback.onLoaded(AdNetworkEnum.FACEBOOK);
    }

    private void notifyRewarded(String pId) {
        AdShowListener showListener = showListeners.get(pId);
        if (showListener != null)
            showListener.onRewarded();
    }

    private void notifyOpened(String pId) {
        AdShowListener showListener = showListeners.get(pId);
        if (showListener != null)
            showListener.onOpened();
    }

    private void notifyClosed(String pId) {
        AdShowListener showListener = showListeners.get(pId);
        if (showListener != null)
            showListener.onClosed();
    }

    /**
     * The error report is sent even when no listener is registered for the placement id.
     */
    private void notifyError(String pId, String error) {
        AdShowListener showListener = showListeners.get(pId);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
        if (showListener != null)
            showListener.onError(error);
    }

    /**
     * Built on first use; one wrapper serves every interstitial placement and sends its events to
     * eventListener.
     */
    private InterstitialWrapper getInterstitial() {
        if (interstitial == null)
            interstitial = new InterstitialWrapper(eventListener);
        return interstitial;
    }

    private RewardedVideoWrapper getRewardedVideo() {
        if (rewardedVideo == null)
            rewardedVideo = new RewardedVideoWrapper(eventListener);
        return rewardedVideo;
    }
}
