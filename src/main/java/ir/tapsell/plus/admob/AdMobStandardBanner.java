/*
 * Loads an AdMob banner view and uses the waterfall for the request to decide when to attach it to
 * the caller's container. loadAdMobBanner builds and loads the AdView through TaskRunner; once it
 * loads, it tracks the response and calls showBanner. showBanner checks the waterfall and either
 * attaches at once or waits out the primary network's remaining gap time. The view is added only
 * when the container is still empty, and only then is the callback told the banner loaded.
 */
package ir.tapsell.plus.admob;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;

public class AdMobStandardBanner {

  public static void showBanner(ViewGroup viewGroup, AdView adView, String requestId,
                         long requestTime, final AdCallback callback) {
    loadWaterfallBanner(viewGroup, adView, requestId, requestTime, callback);
  }

  /**
   * With no waterfall, or with AdMob first in it, the banner is attached at once. When another
   * network leads, attaching waits until primaryGapTime has passed since requestTime. Example: a
   * gap of 3000 ms with 1200 ms elapsed delays attaching by 1800 ms, while 3500 ms elapsed
   * attaches at once. An empty waterfall reports an error and attaches nothing.
   */
  public static void loadWaterfallBanner(final ViewGroup viewGroup, final AdView adView,
                                  final String requestId, long requestTime, final AdCallback callback) {
    WaterfallModel waterfallModel = WaterfallManager.getInstance().getWaterfallModel(requestId);
    if (waterfallModel == null) {
      addFallbackView(viewGroup, adView, requestId, callback);
    } else if (waterfallModel.getWaterfall().size() == 0 && callback != null) {
      callback.onError("can't find ad network in new waterfall");
    } else if (waterfallModel.getWaterfall().get(0).getName() == AdNetworkEnum.AD_MOB) {
      addFallbackView(viewGroup, adView, requestId, callback);
    } else {
      long sendingTime = System.currentTimeMillis() - requestTime;
      long primaryGapTime = (long) waterfallModel.getPrimaryGapTime();
      if (sendingTime > primaryGapTime) {
        addFallbackView(viewGroup, adView, requestId, callback);
      } else {
        // another network comes first in the waterfall; wait out its gap time
        TaskRunner.runDelayed(new Runnable() {
          @Override
          public void run() {
            addFallbackView(viewGroup, adView, requestId, callback);
          }
        }, primaryGapTime - sendingTime);
      }
    }
  }


  /**
   * The AdView, its listener and the request are all created inside the TaskRunner task. Open,
   * close and leave-application events are only logged, and a load failure goes to the callback
   * with its error code.
   */
  public static void loadAdMobBanner(final Context c, final ViewGroup viewGroup, final String adId,
                              final AdSize adSize, final String requestId,
                              final long requestTime, final AdCallback callback) {
    Logger.log(false, AdMobStandardBanner.class.getSimpleName(), "showBannerAd");

    TaskRunner.run(new Runnable() {

      @Override
      public void run() {

        final AdView adView = new AdView(c);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            Logger.log(false, AdMobStandardBanner.class.getSimpleName(), "onAdLoaded");
            AdEventTracker.getInstance().trackResponse(requestId, AdNetworkEnum.AD_MOB);
            showBanner(viewGroup, adView, requestId, requestTime, callback);
          }

          @Override
          public void onAdClosed() {
            Logger.log(false, AdMobStandardBanner.class.getSimpleName(), "onAdClosed");
          }

          @Override
          public void onAdOpened() {
            Logger.log(false, AdMobStandardBanner.class.getSimpleName(), "onAdOpened");
          }

          @Override
          public void onAdLeftApplication() {
            Logger.log(false, AdMobStandardBanner.class.getSimpleName(), "onAdLeftApplication");
          }

          @Override
          public void onAdFailedToLoad(int errorCode) {
            Logger.logError(AdMobStandardBanner.class.getSimpleName(), "onAdFailedToLoad " + errorCode);
            callback.onError("onAdFailedToLoad " + errorCode);
          }
        });
        Bundle extras = new Bundle();
        if (AppConfig.getInstance().nonPersonalizedAds) {
          extras.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);
      }
    });
  }

  /**
   * The empty-container check means the first banner to arrive wins: if another view was added
   * during the gap wait, this view is dropped, no show is tracked and the callback is not called.
   * On success the callback gets an empty AdResponse.
   */
  public static void addFallbackView(final ViewGroup viewGroup, final AdView adView,
                              final String requestId, final AdCallback callback) {
    TaskRunner.run(new Runnable() {
      @Override
      public void run() {
        if (viewGroup.getChildCount() == 0) {
          AdEventTracker.getInstance().trackShow(requestId, AdNetworkEnum.AD_MOB);
          viewGroup.addView(adView);
          callback.onLoaded(new AdResponse());
        }
      }
    });
  }
}
