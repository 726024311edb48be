package ir.tapsell.plus.adnetwork.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;

/**
 * Wraps Chartboost's static rewarded-video API. It holds one pending placement and one callback,
 * so a newer request replaces the callback of an earlier one.
 */
public class ChartboostRewardedVideo {

  public String placement;
  public ChartboostVideoCallback callback;
  public AdEventListener showListener;
  public ChartboostDelegate delegate = new ChartboostDelegate() {
    @Override
    public void didCacheRewardedVideo(String location) {
      super.didCacheRewardedVideo(location);
      Logger.log(false, "ChartboostRewardedVideo", "didCacheRewardedVideo");
      // The ad is built from the stored placement, not from the location argument.
      callback.onLoaded(new ChartboostAd(placement));
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
      super.didFailToLoadRewardedVideo(location, error);
      Logger.logError("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());
      callback.onError(error.name());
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
    this.callback = callback;
    this.placement = appId;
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
    // Readiness is checked for the most recently requested placement, while the ad shown is
    // video.location.
    if (Chartboost.hasRewardedVideo(placement)) {
      Chartboost.showRewardedVideo(video.location);
    } else {
      Logger.logError("ChartboostRewardedVideo", "Ad is not ready");
      showListener.onError(video.location, "Ad is not ready");
    }
  }

}
