/*
 * Holds the mediation entry points and the process-wide state they share: the application from the
 * latest call, and a per-zone record of which waterfall entry holds a loaded ad. initialize should
 * run first, since requestRewardedVideo reads AppConfig.appId for the waterfall fetch.
 * requestRewardedVideo walks the waterfall through loadFrom, one network per step, and records the
 * winning entry; showAd consumes that record and calls the same network's adapter. Work after each
 * server reply or network callback is handed to TaskRunner.run.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.tapsell.plus.adapter.TapsellAdapter;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.chartboost.ChartboostAdapter;
import ir.tapsell.plus.admob.AdMobImp;
import ir.tapsell.plus.facebook.FacebookAdapter;
import ir.tapsell.plus.mediation.adcolony.AdColonyProvider;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.util.JsonCallback;
import ir.tapsell.plus.util.WebServices;
import ir.tapsell.plus.vungle.impl.VungleAdapter;
import okhttp3.Call;

/**
 * What the app calls. A zone's rewarded video is loaded through the zone's waterfall from the
 * mediation server: each network in turn until one loads; without a waterfall, Tapsell alone. The
 * ad is then shown through the network that loaded it.
 */
public class TapsellPlus {
    /**
     * Reported in the user agent, in clientInfo and in error logs.
     */
    public static final int SDK_VERSION = 33;
    private static final String TAG = "TapsellPlus";
    /**
     * Reassigned by initialize, requestRewardedVideo and showAd; the adapters' getInstance calls
     * receive whichever application was set last.
     */
    private static Application application;
    // key: Tapsell zone id; value: the waterfall entry whose network holds a loaded ad
    private static final Map<String, ZoneModel> loadedZones = new HashMap<>();

    /**
     * Keeps the app key (also Tapsell's own key until the server names another), asks the
     * mediation server for the app's network ids, then sets the adapters up with them.
     */
    public static void initialize(Context context, String appKey) {
        application = (Application) context.getApplicationContext();
        AppConfig config = AppConfig.getInstance();
        config.appId = appKey;
        // Seeds the default settings so the TAPSELL id equals the app key if the server list never
        // arrives.
        config.settings.tapsellId = appKey;
        config.clientInfo.put("packageName", application.getPackageName());
        config.clientInfo.put("sdkVersion", SDK_VERSION);
        WebServices.getAdNetworkList(appKey, new JsonCallback<AdNetworkListModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, AdNetworkListModel data) {
                if (data != null) {
                    // A server list with a null or empty tapsellId keeps the app key, e.g. a reply
                    // with tapsellId "" is stored with tapsellId = appKey.
                    if (ClassUtils.isEmpty(data.tapsellId)) {
                        data.tapsellId = appKey;
                    }
                    config.settings = data;
                }
                // Adapters are set up on all three outcomes, so they exist even when the list
                // fetch fails; on success they see the server's settings because config.settings
                // was replaced first.
                TaskRunner.run(TapsellPlus::setUpAdapters);
            }

            @Override
            public void onError(Call call, DefaultErrorModel error) {
                TaskRunner.run(TapsellPlus::setUpAdapters);
            }

            @Override
            public void onException(Call call, Throwable t) {
                Logger.log(false, TAG, "network list: " + t);
                TaskRunner.run(TapsellPlus::setUpAdapters);
            }
        });
    }

    /**
     * Creates each adapter's singleton; ChartboostAdapter is not created here and is obtained from
     * the activity in loadFrom and showAd.
     */
    private static void setUpAdapters() {
        TapsellAdapter.getInstance(application);
        AdMobImp.getInstance(application);
        FacebookAdapter.getInstance(application);
        VungleAdapter.getInstance(application);
        AdColonyProvider.getInstance();
    }

    /**
     * Fetches the zone's waterfall (a failed fetch uses the last one known, else Tapsell alone)
     * and loads from its networks in order. callback.response() once one loads; else
     * callback.error() with the last network's error.
     */
    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        // Refreshes the shared application from the activity before any adapter is reached.
        application = activity.getApplication();
        WebServices.getWaterfall(AppConfig.getInstance().appId, zoneId, new JsonCallback<WaterfallModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, WaterfallModel data) {
                // A null body keeps any waterfall stored earlier for the zone, which waterfallOf
                // then uses.
                if (data != null) {
                    WaterfallManager.getInstance().put(zoneId, data);
                }
                // This starting lastError reaches the app only when the waterfall list is empty,
                // since each network tried replaces it.
                TaskRunner.run(() -> loadFrom(activity, zoneId, waterfallOf(zoneId), 0,
                        "can't find ad network in new waterfall", callback));
            }

            @Override
            public void onError(Call call, DefaultErrorModel error) {
                // An error reply takes the exception path with a null throwable, so it logs
                // "waterfall: null" and loads from the stored or default waterfall.
                onException(call, null);
            }

            @Override
            public void onException(Call call, Throwable t) {
                Logger.log(false, TAG, "waterfall: " + t);
                TaskRunner.run(() -> loadFrom(activity, zoneId, waterfallOf(zoneId), 0,
                        "can't find ad network in new waterfall", callback));
            }
        });
    }

    /**
     * Returns the stored waterfall for the zone or, when none or a null list is stored, a single
     * TAPSELL entry for the app's zone id.
     */
    private static List<ZoneModel> waterfallOf(String zoneId) {
        WaterfallModel model = WaterfallManager.getInstance().findWaterfall(zoneId);
        if (model == null || model.getWaterfall() == null) {
            return Collections.singletonList(new ZoneModel(AdNetworkEnum.TAPSELL, zoneId));
        }
        return model.getWaterfall();
    }

    private static void loadFrom(Activity activity, String zoneId, List<ZoneModel> waterfall, int index,
                                 String lastError, AdRequestCallback callback) {
        // Ends the walk once the index passes the last entry. E.g. for [AD_MOB, TAPSELL] where
        // both fail, index goes 0, 1, 2 and error() carries the TAPSELL failure message.
        if (index >= waterfall.size()) {
            callback.error(lastError);
            return;
        }
        ZoneModel zone = waterfall.get(index);
        AdRequestParameters request = new AdRequestParameters();
        // TAPSELL entries load their own zone id; any other network is tracked under the app's
        // zone id, and its own id goes separately as networkZone.
        request.zoneId = zone.getName() == AdNetworkEnum.TAPSELL ? zone.getZoneId() : zoneId;
        request.zone = zone;
        request.adType = AdTypeEnum.REWARDED_VIDEO;
        // Each step of the walk gets its own start time, so a retry is not timed from the first
        // attempt.
        request.requestTime = System.currentTimeMillis();
        AdLoadCallback loadCallback = new AdLoadCallback() {
            @Override
            public void onLoaded(AdNetworkEnum network) {
                TaskRunner.run(() -> {
                    // Records the entry that loaded so showAd uses the same network; a later load
                    // for the same zone overwrites it.
                    loadedZones.put(zoneId, zone);
                    callback.response();
                });
            }

            @Override
            public void onError(String message) {
                Logger.log(false, TAG, zone.getName() + " failed: " + message);
                // Moves to the next entry, with this failure as the new lastError.
                TaskRunner.run(() -> loadFrom(activity, zoneId, waterfall, index + 1, message, callback));
            }
        };
        String networkZone = zone.getZoneId();
        switch (zone.getName()) {
            case TAPSELL:
                TapsellAdapter.getInstance(application).requestAd(activity, request, loadCallback);
                break;
            case AD_MOB:
                AdMobImp.getInstance(application).requestAd(activity, request, networkZone, loadCallback);
                break;
            case FACEBOOK:
                FacebookAdapter.getInstance(application).requestAd(activity, request, networkZone, loadCallback);
                break;
            case VUNGLE:
                VungleAdapter.getInstance(application).requestAd(request, networkZone, loadCallback);
                break;
            case CHART_BOOST:
                ChartboostAdapter.getInstance(activity).requestAd(request, networkZone, loadCallback);
                break;
            case AD_COLONY:
                AdColonyProvider.getInstance().requestAd(activity, request, networkZone, loadCallback);
                break;
            default:
                // A network with no rewarded video branch counts as a failure, so the walk goes on
                // to the next entry.
                loadCallback.onError(zone.getName() + " has no rewarded video");
        }
    }

    /**
     * Shows the zone's loaded ad through the network that loaded it; with none loaded, Tapsell
     * answers the listener that the ad is not ready.
     */
    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        application = activity.getApplication();
        // remove makes a loaded ad usable once: a second showAd for the zone without a new load
        // falls back to a TAPSELL entry.
        ZoneModel zone = loadedZones.remove(zoneId);
        if (zone == null) {
            zone = new ZoneModel(AdNetworkEnum.TAPSELL, zoneId);
        }
        AdShowRequest request = new AdShowRequest();
        // Same zone id choice as in loadFrom, so the show is tracked under the same id the load
        // used.
        request.zoneId = zone.getName() == AdNetworkEnum.TAPSELL ? zone.getZoneId() : zoneId;
        request.zone = zone;
        request.listener = listener;
        String networkZone = zone.getZoneId();
        switch (zone.getName()) {
            case TAPSELL:
                TapsellAdapter.getInstance(application).showAd(activity, request, AdTypeEnum.REWARDED_VIDEO);
                break;
            case AD_MOB:
                AdMobImp.getInstance(application).showAd(activity, request, networkZone, AdTypeEnum.REWARDED_VIDEO);
                break;
            case FACEBOOK:
                FacebookAdapter.getInstance(application).showAd(request, networkZone, AdTypeEnum.REWARDED_VIDEO);
                break;
            case VUNGLE:
                VungleAdapter.getInstance(application).showAd(activity, request, networkZone, AdTypeEnum.REWARDED_VIDEO);
                break;
            case CHART_BOOST:
                ChartboostAdapter.getInstance(activity).showAd(activity, request, networkZone, AdTypeEnum.REWARDED_VIDEO);
                break;
            case AD_COLONY:
                AdColonyProvider.getInstance().showAd(activity, request, networkZone, AdTypeEnum.REWARDED_VIDEO);
                break;
        }
    }
}
