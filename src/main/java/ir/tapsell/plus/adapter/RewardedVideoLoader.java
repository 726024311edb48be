/*
 * Requests and shows Tapsell video ads. requestAd builds request options from the zone's cache
 * setting, or streamed caching when no zone is given, and reports the ad id as an AdResponse to a
 * one-shot AdCallback. showAd plays a loaded id with show options taken from the zone and forwards
 * opened, closed, rewarded and error events, tagged with the zone id, to the AdEventListener given
 * at construction.
 */
package ir.tapsell.plus.adapter;

import android.content.Context;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdEventListener;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class RewardedVideoLoader {
    /**
     * Receives every show event for ads played by this loader; TapsellAdapter passes one shared
     * listener that routes events by zone id.
     */
    public AdEventListener callback;

    public RewardedVideoLoader(AdEventListener listener) {
        this.callback = listener;
    }

    public void requestAd(final Context context,
                   final String zoneId,
                   final ZoneModel zone,
                   final AdCallback loadCallback) {
        Logger.log(false, "TapsellRewardedVideo", "request");
        TapsellAdRequestOptions options;
        // With no zone model there is no cache preference, so streamed caching is the fallback.
        if (zone == null) {
            options = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_STREAMED);
        } else {
            options = new TapsellAdRequestOptions(zone.getOptions().cache);
        }
        // Tags the request with the Tapsell Plus platform, as the banner requests also do.
        options.setSdkPlatform(SdkPlatformEnum.TAPSELL_PLUS);
        Tapsell.requestAd(context, zoneId, options, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String id) {
                Logger.log(false, "TapsellRewardedVideo", "onAdAvailable");
                // Only the ad id is kept; showAd later passes response.adId back to
                // Tapsell.showAd.
                AdResponse response = new AdResponse(id);
                loadCallback.onLoaded(response);
            }

            @Override
            public void onError(String error) {
                Logger.error("TapsellRewardedVideo", "onError " + error);
                loadCallback.onFailed(error);
            }
        });
    }

    public void showAd(Context context, String zoneId, final AdResponse response, ZoneModel zone) {
        Logger.log(false, "TapsellRewardedVideo", "show");
        // A default ZoneModel for zoneId supplies show options when none is given. Events and
        // Tapsell.showAd use zone.getZoneId().
        if (zone == null) {
            zone = new ZoneModel(AdNetworkEnum.TAPSELL, zoneId);
        }
        TapsellShowOptions showOptions = new TapsellShowOptions();
        showOptions.setImmersiveMode(zone.getOptions().immersive);
        showOptions.setBackDisabled(zone.getOptions().backDisabled);
        showOptions.setRotationMode(zone.getOptions().rotationMode);
        showOptions.setShowDialog(zone.getOptions().showDialog);
        // The anonymous listener needs an effectively final reference, and zone may have been
        // reassigned above.
        final ZoneModel finalZone = zone;
        Tapsell.showAd(context, zone.getZoneId(), response.adId, showOptions, new TapsellAdShowListener() {
            @Override
            public void onOpened() {
                callback.onOpened(finalZone.getZoneId());
            }

            @Override
            public void onClosed() {
                callback.onClosed(finalZone.getZoneId());
            }

            @Override
            public void onRewarded(boolean finished) {
                // A reward with finished false produces no callback, so the listener hears only
                // about completed views.
                if (finished) {
                    callback.onRewarded(finalZone.getZoneId());
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(finalZone.getZoneId(), error);
            }
        });
    }
}
