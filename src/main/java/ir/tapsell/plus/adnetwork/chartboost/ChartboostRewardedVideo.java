package ir.tapsell.plus.adnetwork.chartboost;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

/**
 * Wraps Chartboost's static rewarded-video API. It keeps one pending callback per placement,
 * so a newer request replaces only the callback of an earlier request for the same placement.
 */
public class ChartboostRewardedVideo {

  public AdEventListener showListener;
  private final Map<String, ChartboostVideoCallback> callbacks = new HashMap<>();
  public ChartboostDelegate delegate = new ChartboostDelegate() {
    @Override
    public void didCacheRewardedVideo(String location) {
      super.didCacheRewardedVideo(location);
      Logger.log(false, "ChartboostRewardedVideo", "didCacheRewardedVideo");
      // The ad is built from the location argument and sent to that location's callback.
      ChartboostVideoCallback locationCallback = callbacks.remove(location);
      if (locationCallback != null) {
        locationCallback.onLoaded(new ChartboostAd(location));
      }
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
      super.didFailToLoadRewardedVideo(location, error);
      Logger.logError("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());
      ChartboostVideoCallback locationCallback = callbacks.remove(location);
      if (locationCallback != null) {
        locationCallback.onError(error.name());
      }
    }

    @Override
    public void willDisplayVideo(String location) {
      super.willDisplayVideo(location);
      Logger.log(false, "ChartboostRewardedVideo", "willDisplayVideo");
      showListener.onOpened(location);
    }

    @Override
    public void didDismissRewardedVideo(String location) {
      super.didDismissRewardedVideo(location);
      Logger.log(false, "ChartboostRewardedVideo", "didDismissRewardedVideo");
      showListener.onClosed(location);
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
      super.didCompleteRewardedVideo(location, reward);
      Logger.log(false, "ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);
      showListener.onRewarded(location);
    }
  };

  public ChartboostRewardedVideo(AdEventListener showListener) {
    this.showListener = showListener;
  }

  /**
   * It will store callback, request ad from sdk and then set delegate.
   *
   * @param appId ad location at the ad network.
   * @param callback is used for communication with its listener in adapter.
   */
  public void requestRewardedVideo(String appId, ChartboostVideoCallback callback) {
    Logger.log(false, "ChartboostRewardedVideo", "request");
    callbacks.put(appId, callback);
    Chartboost.cacheRewardedVideo(appId);
    // Chartboost keeps one global delegate, which is set again on every request.
    Chartboost.setDelegate(delegate);
  }

  /**
   * It will present rewarded video to the user.
   *
   * @param video ad.
   */
  public void showRewardedVideo(Activity activity, ChartboostAd video) {
    Logger.log(false, "ChartboostRewardedVideo", "show");
    // Readiness is checked for the same location as the ad shown, video.location.
    if (Chartboost.hasRewardedVideo(video.location)) {
      Chartboost.showRewardedVideo(video.location);
    } else {
      Logger.logError("ChartboostRewardedVideo", "Ad is not ready");
      showListener.onError(video.location, "Ad is not ready");
    }
  }

}
