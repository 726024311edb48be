/*
 * Loads and shows AdMob interstitials for AdMobImp, handing each load and show to TaskRunner. A
 * load builds a fresh InterstitialAd, reports success as an AdResponse or failure as the error
 * code to the per-load AdCallback, and sends open and close events to the AdEventListener given at
 * construction, tagged with the ad unit id.
 */
package ir.tapsell.plus.admob;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.adnetwork.AdEventListener;

public class AdMobInterstitial {

  public AdEventListener listener;

  public AdMobInterstitial(AdEventListener listener) {
    this.listener = listener;
  }

  public void loadAd(final Context c, final String adId, final AdCallback callback) {

    Logger.log(false, AdMobInterstitial.class.getSimpleName(), "requestInterstitial");

    TaskRunner.run(new Runnable() {

      @Override
      public void run() {
          loadInterstitial(c, adId, callback);
      }
    });
  }

  /**
   * Each call creates a new InterstitialAd, so repeated loads for one unit produce separate ads;
   * the npa extra is added only when AppConfig's nonPersonalizedAds flag is on.
   */
  private void loadInterstitial(Context c, final String adId, final AdCallback callback) {
      Bundle extras = new Bundle();
      if (AppConfig.getInstance().nonPersonalizedAds) {
          extras.putString("npa", "1");
      }

      final InterstitialAd interstitialAd = new InterstitialAd(c);
      interstitialAd.setAdUnitId(adId);
      AdRequest adRequest=new AdRequest.Builder()
              .addNetworkExtrasBundle(AdMobAdapter.class, extras)
              .build();
      interstitialAd.loadAd(adRequest);

      interstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
              Logger.log(false, AdMobInterstitial.class.getSimpleName(), "onInterstitialLoaded");
              callback.onLoaded(new AdResponse(interstitialAd, adId));
          }

          @Override
          public void onAdOpened() {
              Logger.log(false, AdMobInterstitial.class.getSimpleName(), "onInterstitialOpened");
              getListener(AdMobInterstitial.this).onOpened(adId);
          }

          @Override
          public void onAdClosed() {
              Logger.log(false, AdMobInterstitial.class.getSimpleName(), "onInterstitialClosed");
              getListener(AdMobInterstitial.this).onClosed(adId);
          }

          // The numeric AdMob error code is passed on as bare text, e.g. code 3 becomes "3".
          @Override
          public void onAdFailedToLoad(int errorCode) {
              Logger.logError(AdMobInterstitial.class.getSimpleName(), "onInterstitialFailedToLoad " + errorCode);
              callback.onError("" + errorCode);
          }

          @Override
          public void onAdLeftApplication() {
              Logger.log(false, AdMobInterstitial.class.getSimpleName(), "onInterstitialLeftApplication");
          }
      });
  }

  public void showInterstitial(final AdResponse adResponse) {

    Logger.log(false, AdMobInterstitial.class.getSimpleName(), "show");

    TaskRunner.run(new Runnable() {

      @Override
      public void run() {
        showLoadedAd(adResponse);
      }
    });
  }

  /**
   * Instead of showing, reports an error through the shared listener when the response, its
   * interstitial, or its loaded state is missing; a null response is reported with a null ad unit
   * id.
   */
  private void showLoadedAd(AdResponse adResponse) {
      if (adResponse == null || adResponse.interstitialAd == null
              || !adResponse.interstitialAd.isLoaded()) {
          Logger.logError(AdMobInterstitial.class.getSimpleName(), "The ad wasn't loaded yet.");
          listener.onError(adResponse == null ? null : adResponse.adUnitId, "The ad wasn't loaded yet.");
          return;
      }

      adResponse.interstitialAd.show();
  }

  /**
   * Static accessor the anonymous AdListener uses to reach the enclosing instance's listener.
   */
  public static AdEventListener getListener(AdMobInterstitial adMobInterstitial) {
    return adMobInterstitial.listener;
  }
}
