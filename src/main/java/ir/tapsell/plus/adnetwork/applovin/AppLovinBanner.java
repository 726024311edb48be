/*
 * Loads an AppLovin banner into a given container and reports load and show events to
 * AdEventTracker. loadBannerAd builds an AppLovinAdView, attaches its listeners and starts loading
 * it. When an ad arrives, showBanner passes it to showBannerAfterGap. That method reads the
 * placement's waterfall and either shows the banner at once or delays it until the waterfall's
 * primary gap time has passed since showStartTime. showLoadedBanner adds the view through
 * TaskRunner and calls onShown only when the container was empty.
 */
package ir.tapsell.plus.adnetwork.applovin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLovinBanner {

  public static final AtomicInteger nextId = new AtomicInteger(1);

  public static void showBanner(final ViewGroup container, AppLovinAdView ad, final String placementId, final long showStartTime,
      final BannerListener showListener) {
    showBannerAfterGap(container, ad, placementId, showStartTime, showListener);
  }

  // Waits out the waterfall's primary gap time unless AppLovin is first in the waterfall.
  public static void showBannerAfterGap(final ViewGroup container, final AppLovinAdView ad,
      final String placementId, final long showStartTime, final BannerListener listener) {
    // With no waterfall for the placement there is no gap to wait out, so the banner is shown
    // right away.
    WaterfallModel wfm = WaterfallManager.getInstance().getWaterfall(placementId);
    if (wfm == null) {
      showLoadedBanner(container, ad, placementId, listener);
    } else {
      if (wfm.getWaterfall().size() == 0 && listener != null) {
        listener.onError("can't find ad network in new waterfall");
        return;
      }
      // When AppLovin is the first entry in the waterfall, the banner does not wait on the gap
      // meant for the other networks.
      if (((ZoneModel) wfm.getWaterfall().get(0)).getName() == AdNetworkEnum.APPLOVIN) {
        showLoadedBanner(container, ad, placementId, listener);
      } else {
        // Example: a primary gap of 3000 ms and a load that finished 1200 ms after showStartTime
        // give a delay of 1800 ms; if 3500 ms had passed, the banner would show at once, and an
        // elapsed time exactly equal to the gap takes the delayed branch with a zero delay.
        long elapsedTime = System.currentTimeMillis() - showStartTime;
        if (elapsedTime > wfm.getPrimaryGapTime()) {
          showLoadedBanner(container, ad, placementId, listener);
        } else {
          TaskRunner.postDelayed(() -> {
            showLoadedBanner(container, ad, placementId, listener);
          }, wfm.getPrimaryGapTime() - elapsedTime);
        }
      }
    }
  }

  public static void loadBannerAd(final Context context, final ViewGroup container, final String appLovinId,
      final AppLovinAdSize adSize, final String placementId, final long showStartTime, final BannerListener listener) {
    Logger.log(false, "AppLovinStandardBanner", "showBannerAd");
    // The SDK is looked up with the app-wide id from AppConfig, while the appLovinId argument is
    // what the view itself is built with.
    final AppLovinSdk sdk =
        AppLovinManager.getInstance(context).getSdk(context, AppConfig.getInstance().settings.appLovinId);
    // Without an SDK nothing is created or loaded, and the listener gets the error immediately.
    if (sdk == null){
      Logger.logError("AppLovinStandardBanner", "sdk not initialized");
      listener.onError("sdk not initialized");
      return;
    }
    TaskRunner.post(() -> {
      final AppLovinAdView adView = new AppLovinAdView(sdk, adSize, appLovinId, context);
      // newViewId gives this view an id that does not collide with ids generated the same way for
      // other views.
      adView.setId(newViewId());
      adView.setAdLoadListener(new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
          Logger.log(false, "AppLovinStandardBanner", "adReceived : Banner loaded");
          AdEventTracker.getInstance().reportLoaded(placementId, AdNetworkEnum.APPLOVIN);
          // A received ad is not added directly; it goes through showBanner so the waterfall gap
          // still applies.
          showBanner(container, adView, placementId, showStartTime, listener);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
          Logger.logError("AppLovinStandardBanner",
              "failedToReceiveAd : Banner failed to load with error code " + errorCode);
          // The numeric SDK error code is carried in the message passed to the listener.
          listener.onError("failedToReceiveAd " + errorCode);
        }
      });
      adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
          Logger.log(false, "AppLovinStandardBanner", "Banner Displayed");
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
          Logger.log(false, "AppLovinStandardBanner", "Banner Hidden");
        }
      });
      // Clicks are only logged, and the display, hide and fullscreen events below also only log;
      // adFailedToDisplay does not reach the listener.
      adView.setAdClickListener(AppLovinBanner::onBannerClicked);
      adView.setAdViewEventListener(new AppLovinAdViewEventListener() {
        @Override
        public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
          Logger.log(false, "AppLovinStandardBanner", "Banner opened fullscreen");
        }

        @Override
        public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
          Logger.log(false, "AppLovinStandardBanner", "Banner closed fullscreen");
        }

        @Override
        public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
          Logger.log(false, "AppLovinStandardBanner", "Banner left application");
        }

        @Override
        public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView,
            AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {
          Logger.log(false, "AppLovinStandardBanner",
              "Banner failed to display with error code" + appLovinAdViewDisplayErrorCode);
        }
      });
      // Loading starts only after every listener is attached, so the adReceived or
      // failedToReceiveAd callback for this request has a handler to reach.
      adView.loadNextAd();
    });
  }

  public static void showLoadedBanner(final ViewGroup container, final AppLovinAdView adView,
      final String placementId, final BannerListener listener) {
    TaskRunner.post(() -> {
      // If the container already holds any child, the banner is not added, no shown event is
      // reported and onShown is not called.
      if (container.getChildCount() == 0) {
        AdEventTracker.getInstance().reportShown(placementId, AdNetworkEnum.APPLOVIN);
        container.addView(adView);
        listener.onShown(new BannerAd());
      }
    });
  }

  public static int newViewId() {
    return View.generateViewId();
  }

  public static void onBannerClicked(AppLovinAd appLovinAd) {
    Logger.log(true, "AppLovinStandardBanner", "Banner Clicked");
  }
}
