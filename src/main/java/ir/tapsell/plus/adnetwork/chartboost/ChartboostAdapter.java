/*
 * Runs Chartboost rewarded videos behind a process-wide adapter instance. Every public entry point
 * first checks that both the advertising-id client and the Chartboost SDK classes are present.
 * requestAd asks ChartboostRewardedVideo to cache an ad and stores the result in rewardedAds under
 * its appId. showAd records the caller's listener under the same appId, then shows and discards
 * the cached ad. SDK events return through the shared showListener, keyed by location, and are
 * routed to the listener stored for that key, so the same appId must be used for both the request
 * and the show.
 */
package ir.tapsell.plus.adnetwork.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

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

public class ChartboostAdapter  {

  public ChartboostRewardedVideo rewardedVideoHandler;
  /**
   * Cached ads are keyed by appId, the Chartboost location; an entry is removed once shown, so
   * each cached ad is shown at most once.
   */
  public HashMap<String, ChartboostAd> rewardedAds = new HashMap<>();
  /**
   * Show listeners are keyed by appId; a later showAd for the same appId replaces the entry, and
   * entries stay in place after the ad closes.
   */
  public HashMap<String, AdShowListener> showListeners = new HashMap<>();
  /**
   * The handler reports events with the location string, and each one is forwarded to the listener
   * stored under that same key in showListeners.
   */
  public AdEventListener showListener = new AdEventListener() {
    @Override
    public void onError(String zoneId, String errorMessage) {
      notifyError(zoneId, errorMessage);
    }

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
  };

  /**
   * volatile lets the unsynchronised null check in getInstance see a fully built adapter, and
   * createInstance re-checks under the class lock so two threads cannot both construct one.
   */
  public static volatile ChartboostAdapter instance;

  public ChartboostAdapter(Activity activity) {
    initialize(activity, AppConfig.getInstance().settings.chartBoostId, AppConfig.getInstance().settings.chartBoostSig);
  }

  /**
   * It will return the instance of the class. If instance not initialized, this method will
   * initialize instance.
   *
   * @return instance of the class.
   */
  public static ChartboostAdapter getInstance(Activity activity) {
    // Only the activity from the first call is used to start the SDK; once the instance exists,
    // the argument is ignored.
    if (instance == null) {
      createInstance(activity);
    }
    return instance;
  }

  /**
   * It will initialize class instance.
   *
   */
  public static synchronized void createInstance(Activity activity) {
    if (instance == null) {
      instance = new ChartboostAdapter(activity);
    }
  }

  private void enableLogging() {
    if (Logger.debugEnabled) {
      Chartboost.setLoggingLevel(CBLogging.Level.ALL);
    }
  }

  /**
   * Unless both classes are on the classpath, the SDK is never started and only an error is
   * logged.
   */
  private void initialize(Activity activity, String chartboostId, String signature) {
    if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
        ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")){
      Logger.log(false, "ChartBoostImp", "initialize");
      Chartboost.startWithAppId(activity.getApplicationContext(), chartboostId, signature);
      enableLogging();
    } else {
      Logger.logError("ChartBoostImp", "chartboost imp error");
    }
  }

  /**
   * It will tell the chartboost what is the user accepted or denied for personalized ads.
   *
   * @param accept true if user accepted for personalized ads.
   */
  public static void setDataUseConsent(Context context,boolean accept) {
    // accept true maps to YES_BEHAVIORAL and false to NO_BEHAVIORAL.
    if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
        ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")){
      if (accept) {
        Chartboost.setPIDataUseConsent(context,Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
      } else {
        Chartboost.setPIDataUseConsent(context,Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
      }
    } else {
      Logger.logError("ChartBoostImp", "chartboost imp error");
    }
  }

  /**
   * It will request the ads from sdk.
   *
   * @param adRequest contains request information.
   * @param appId ad location at the ad network.
   * @param requestListener is used for notifying request success or error.
   */
  public void requestAd(AdRequestParameters adRequest, String appId,
      AdLoadCallback requestListener) {
    if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
        ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")){
      Logger.log(false, "ChartBoostImp", "requestAd");
      // Only REWARDED_VIDEO is dispatched; for any other type the method returns without calling
      // requestListener.
      switch (adRequest.adType) {
        case REWARDED_VIDEO:
          requestRewardedVideo(adRequest.zoneId, appId, requestListener);
          break;
      }
    } else {
      Logger.logError("ChartBoostImp", "chartboost imp error");
      // The missing-class case is both tracked as a load error and reported to the caller.
      AdEventTracker.getInstance().reportLoadError(adRequest.zoneId, AdNetworkEnum.CHART_BOOST, "chartboost imp error");
      requestListener.onError("chartboost imp error");
    }
  }

  /**
   * It will show the ad from sdk.
   *  @param activity activity is needed for presenting ad view.
   *  @param showRequest contains show info.
   * @param appId ad location at the ad network.
   * @param type ad type.
   */
  public void showAd(Activity activity, AdShowRequest showRequest, String appId, AdTypeEnum type) {
    if (ClassUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
        ClassUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) {
      // The listener is registered before the ad is shown, so opened, closed and rewarded events
      // from the handler can find it by appId.
      showListeners.put(appId, showRequest.listener);
      Logger.log(false, "ChartBoostImp", "showAd");
      switch (type) {
        case REWARDED_VIDEO:
          showRewardedVideo(activity, showRequest, appId);
          break;
      }
    } else {
      Logger.logError("ChartBoostImp", "chartboost imp error");
      WebServices.sendErrorReport(activity, "chartboost imp error",
          "PLUS_SHOW_ERROR");
      if (showRequest.listener != null) {
        showRequest.listener.onError("chartboost imp error");
      }
    }
  }

  private boolean isRewardedNotReady(String adId) {
    ChartboostAd ad = rewardedAds.get(adId);
    // An ad counts as ready only when one is cached for adId and its ready flag is set.
    return ad == null || !ad.ready;
  }

  private void requestRewardedVideo(final String placementId, final String appId,
      final AdLoadCallback requestListener) {
    Logger.log(false, "ChartBoostImp", "requestRewardedVideo");
    // If a ready ad is already cached, the caller gets onLoaded at once, and no new request or
    // tracker event is made.
    if (!isRewardedNotReady(appId)) {
      requestListener.onLoaded(AdNetworkEnum.CHART_BOOST);
      return;
    }
    AdEventTracker.getInstance().reportRequest(placementId, AdNetworkEnum.CHART_BOOST);
    getRewardedVideoHandler()
        .requestRewardedVideo(appId, new ChartboostVideoCallback() {
          @Override
          public void onLoaded(ChartboostAd video) {
            AdEventTracker.getInstance().reportLoaded(placementId, AdNetworkEnum.CHART_BOOST);
            // The ad is cached before onLoaded is called, so a show triggered from that callback
            // finds it.
            storeRewardedAd(appId, video, requestListener);
          }

          @Override
          public void onError(String message) {
            AdEventTracker.getInstance().reportLoadError(placementId, AdNetworkEnum.CHART_BOOST, message);
            requestListener.onError(message);
          }
        });
  }

  private void storeRewardedAd(String appId, ChartboostAd video, AdLoadCallback requestListener) {
    Logger.log(false, "ChartBoostImp", "rewardedVideoResponse");
    rewardedAds.put(appId, video);
    requestListener.onLoaded(AdNetworkEnum.CHART_BOOST);
  }

  private void showRewardedVideo(Activity activity, AdShowRequest showRequest, String appId) {
    Logger.log(false, "ChartBoostImp", "showRewardedVideo");
    ChartboostAd video = rewardedAds.get(appId);
    if (video != null) {
      getRewardedVideoHandler().showRewardedVideo(activity, video);
      // Removing the ad after it is passed to the handler means showing again needs a new request;
      // a second showAd without one ends in "Ad is not ready".
      rewardedAds.remove(appId);
    } else {
      deliverError(showRequest, "Ad is not ready");
    }
  }

  /**
   * The handler is created on first use and reused afterwards, with this adapter's showListener
   * field as the target for its events.
   */
  private ChartboostRewardedVideo getRewardedVideoHandler() {
    if (rewardedVideoHandler == null) {
      rewardedVideoHandler = new ChartboostRewardedVideo(showListener);
    }
    return rewardedVideoHandler;
  }

  private void notifyOpened(String adId) {
    AdShowListener showListener = showListeners.get(adId);
    if (showListener != null) {
      showListener.onOpened();
    }
  }

  private void notifyClosed(String adId) {
    AdShowListener showListener = showListeners.get(adId);
    if (showListener != null) {
      showListener.onClosed();
    }
  }

  private void notifyRewarded(String adId) {
    AdShowListener showListener = showListeners.get(adId);
    if (showListener != null) {
      showListener.onRewarded();
    }
  }

  private void notifyError(String adId, String error) {
    AdShowListener showListener = showListeners.get(adId);
    // Every show error goes to sendErrorReport, even when no listener is registered for adId.
    WebServices.sendErrorReport(null, error,
        "PLUS_SHOW_ERROR");
    if (showListener != null) {
      showListener.onError(error);
    }
  }

  private void deliverError(AdShowRequest showRequest, String error) {
    Logger.log(false, "ChartBoostImp", "deliver error " + error);
    WebServices.sendErrorReport(null, error,
        "PLUS_SHOW_ERROR");
    if (showRequest.listener != null) {
      showRequest.listener.onError(error);
      // Clearing the listener means a second error on the same request skips the callback instead
      // of firing it twice.
      showRequest.listener = null;
    }
  }
}
