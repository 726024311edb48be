/*
 * Loads and shows AdMob rewarded ads for AdMobImp, doing the work through TaskRunner. A load
 * creates a RewardedAd for the unit and reports either an AdResponse or "FailedToLoad <code>" to
 * the per-load AdCallback. A show needs the loaded ad and an Activity. Its open, reward, close and
 * show-failure events go to the AdEventListener given at construction, each tagged with the
 * response's ad unit id.
 */
package ir.tapsell.plus.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class AdMobRewardedVideo {

  public AdMobRewardedVideo(AdEventListener listener) {
    this.listener = listener;
  }

  public AdEventListener listener;

  public void loadAd(final Context c, final String adId, final AdCallback callback) {
    Logger.log(false, AdMobRewardedVideo.class.getSimpleName(), "requestRewardedVideoAd");

    TaskRunner.run(new Runnable() {

      @Override
      public void run() {
          loadRewardedVideo(c, adId, callback);
      }
    });
  }

  /**
   * The npa extra is added when AppConfig's nonPersonalizedAds flag is on; the extras bundle is
   * attached to the request either way, empty or not.
   */
  private void loadRewardedVideo(Context c, final String adId, final AdCallback callback) {
      final RewardedAd rewardedAd = new RewardedAd(c, adId);
      Bundle extras = new Bundle();
      if (AppConfig.getInstance().nonPersonalizedAds) {
          extras.putString("npa", "1");
      }
      AdRequest adRequest = new AdRequest.Builder()
              .addNetworkExtrasBundle(AdMobAdapter.class, extras)
              .build();
      rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback(){
          @Override
          public void onRewardedAdLoaded() {
              // Ad successfully loaded.
              Logger.log(false, AdMobRewardedVideo.class.getSimpleName(), "onRewardedVideoAdLoaded");
              callback.onLoaded(new AdResponse(rewardedAd, adId));
          }
          @Override
          public void onRewardedAdFailedToLoad(int errorCode) {
              // Ad failed to load.
              Logger.logError(AdMobRewardedVideo.class.getSimpleName(), "onRewardedVideoAdFailedToLoad " + errorCode);
              callback.onError("FailedToLoad " + errorCode);
          }
      });

  }

  public void showRewardedVideo(final Activity activity, final AdResponse adResponse) {
    Logger.log(false, AdMobRewardedVideo.class.getSimpleName(), "show");

    TaskRunner.run(new Runnable() {

      @Override
      public void run() {
        showLoadedAd(adResponse, activity);
      }
    });
  }

  /**
   * If the rewarded ad is missing or no longer loaded, the error goes to the listener and nothing
   * is shown.
   */
  private void showLoadedAd(final AdResponse adResponse, Activity activity) {
      if (adResponse.rewardedAd == null || !adResponse.rewardedAd.isLoaded()) {
          Logger.logError(AdMobRewardedVideo.class.getSimpleName(), "The ad wasn't loaded yet.");
          listener.onError(adResponse.adUnitId, "The ad wasn't loaded yet.");
          return;
      }
      // A new callback is built for each show so every event carries this response's ad unit id,
      // which AdMobImp uses to find the show listener.
      RewardedAdCallback adCallback = new RewardedAdCallback() {

          @Override
          public void onRewardedAdClosed() {
              Logger.log(false, AdMobRewardedVideo.class.getSimpleName(), "onRewardedVideoAdClosed");
              getListener(AdMobRewardedVideo.this).onClosed(adResponse.adUnitId);
          }

          // Only the ad unit id is passed on; the RewardItem's type and amount are not forwarded.
          @Override
          public void onUserEarnedReward(RewardItem reward) {
              Logger.log(false, AdMobRewardedVideo.class.getSimpleName(), "onRewarded");
              getListener(AdMobRewardedVideo.this).onRewarded(adResponse.adUnitId);
          }

          @Override
          public void onRewardedAdFailedToShow(int errorCode) {
              // Ad failed to display
              Logger.logError(AdMobRewardedVideo.class.getSimpleName(), "onRewardedAdFailedToShow " + errorCode);
              getListener(AdMobRewardedVideo.this).onError(adResponse.adUnitId, "onRewardedAdFailedToShow " + errorCode);
          }

          @Override
          public void onRewardedAdOpened() {
              Logger.log(false, AdMobRewardedVideo.class.getSimpleName(), "onRewardedVideoAdOpened");
              getListener(AdMobRewardedVideo.this).onOpened(adResponse.adUnitId);
          }
      };
      adResponse.rewardedAd.show(activity, adCallback);
  }

  public static AdEventListener getListener(AdMobRewardedVideo adMobRewardedVideo) {
    return adMobRewardedVideo.listener;
  }
}
