/*
 * Creates a Tapsell banner view and decides when to insert it into the caller's container.
 * createBannerView builds the view through TaskRunner and listens for its events. A filled request
 * is tracked and passed to checkShowBanner, which uses the zone's waterfall to show now or wait;
 * no-ad, no-network and error events go straight to the callback's onFailed. showBanner adds the
 * view only to an empty container and then reports success. The createdAt time is the reference
 * point for any waiting.
 */
package ir.tapsell.plus.adapter;

import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.AdEventTracker;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.WaterfallManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class StandardBannerLoader {
    public static void createBannerView(final Context context, final ViewGroup container,
                                     final String bannerZoneId, final TapsellBannerType type,
                                     final long createdAt, final AdCallback callback) {
        Logger.log(false, "TapsellStandardBanner", "showBannerAd");
        // View construction and listener registration are handed to TaskRunner.run, the same
        // runner showBanner uses to touch the container.
        TaskRunner.run(() -> {
            final TapsellBannerView bannerView = new TapsellBannerView(
                    context, type, bannerZoneId, SdkPlatformEnum.TAPSELL_PLUS);
            bannerView.setEventListener(new TapsellBannerViewEventListener() {
                        @Override
                        public void onHideBannerView() {
                            // Hiding is only logged; the callback is not told.
                            Logger.log(false, "TapsellStandardBanner", "onHideBannerView");
                        }

                        @Override
                        public void onRequestFilled() {
                            Logger.log(false, "TapsellStandardBanner", "onRequestFilled");
                            AdEventTracker.getInstance().trackResponse(bannerZoneId, AdNetworkEnum.TAPSELL);
                            checkBannerGap(container, bannerView, bannerZoneId, createdAt, callback);
                        }

                        @Override
                        public void onNoAdAvailable() {
                            Logger.error("TapsellStandardBanner", "onNoAdAvailable");
                            callback.onFailed("NoAdAvailable");
                        }

                        @Override
                        public void onNoNetwork() {
                            Logger.error("TapsellStandardBanner", "onNoNetwork");
                            callback.onFailed("NoNetwork");
                        }

                        @Override
                        public void onError(String error) {
                            Logger.error("TapsellStandardBanner", "onError " + error);
                            callback.onFailed(error);
                        }
                    }
            );
        });
    }

    public static void checkBannerGap(
            ViewGroup container, TapsellBannerView view,
            String zoneId, long requestTime, AdCallback callback) {
        // Passes its arguments unchanged to checkShowBanner.
        checkShowBanner(container, view, zoneId, requestTime, callback);
    }

    // Shows the banner at once unless another network leads the waterfall,
    // in which case it waits until the primary gap time has passed.
    public static void checkShowBanner(
            ViewGroup container, TapsellBannerView view,
            String zoneId, long requestTime, AdCallback callback) {
        Logger.log(false, "TapsellStandardBanner", "checkShowBanner");
        WaterfallModel model = WaterfallManager.getInstance().findWaterfall(zoneId);
        // A zone with no waterfall has no competing network, so the banner shows at once.
        if (model == null) {
            showBanner(container, view, zoneId, callback);
            return;
        }
        if (model.getWaterfall().size() == 0 && callback != null) {
            callback.onFailed("can't find ad network in new waterfall");
            return;
        }
        AdNetworkEnum firstNetwork = ((ZoneModel) model.getWaterfall().get(0)).getName();
        // When Tapsell is the first waterfall entry it is the primary network and never waits.
        if (firstNetwork == AdNetworkEnum.TAPSELL) {
            showBanner(container, view, zoneId, callback);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: primary gap 3000 ms, request at t=1000, fill at t=2200 gives delayTime 1200;
        // that is not above 3000, so showing waits 3000 - 1200 = 1800 ms and lands at t=4000, the
        // request time plus the gap.
        long delayTime = currentTime - requestTime;
        if (delayTime > model.getPrimaryGapTime()) {
            showBanner(container, view, zoneId, callback);
            return;
        }
        TaskRunner.runDelayed(() -> showBanner(container, view, zoneId, callback),
                model.getPrimaryGapTime() - delayTime);
    }

    public static void showBanner(ViewGroup container, TapsellBannerView view,
                                       String zoneId, AdCallback callback) {
        Logger.log(false, "TapsellStandardBanner", "showBanner");
        TaskRunner.run(() -> {
                    // A container that already has a child is left as it is; the view is not added
                    // and neither trackShow nor onLoaded runs, so the callback hears nothing.
                    if (container.getChildCount() == 0) {
                        AdEventTracker.getInstance().trackShow(zoneId, AdNetworkEnum.TAPSELL);
                        container.addView(view);
                        // The empty AdResponse only signals success; a banner carries no ad id
                        // back to the caller.
                        AdResponse response = new AdResponse();
                        callback.onLoaded(response);
                    }
                }
        );
    }
}
