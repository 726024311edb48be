/*
 * Loads and shows native banners through the Tapsell SDK. loadNativeBanner asks
 * TapsellNativeBannerManager for an ad in the zone, turns the returned id into a
 * TapsellNativeBanner wrapped in an AdResponse for the caller's AdCallback, and sends errors to
 * onFailed. showNativeBanner later passes that banner to NativeManager, but only when the show
 * request carries a holder.
 */
package ir.tapsell.plus.adapter;

import android.content.Context;

import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class NativeBannerLoader {
    public void loadNativeBanner(final Context context, final String bannerZoneId, final AdCallback callback) {
        Logger.log(false, "TapsellNative", "request");
        TapsellNativeBannerManager.getAd(context, bannerZoneId, SdkPlatformEnum.TAPSELL_PLUS, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String id) {
                Logger.log(false, "TapsellNative", "onResponse");
                // The SDK reports only an id, so the banner object is fetched here with the same
                // zone before the response is built.
                AdResponse response = new AdResponse(fetchNativeBanner(context, id, bannerZoneId));
                callback.onLoaded(response);
            }

            @Override
            public void onError(String error) {
                Logger.error("TapsellNative", "onFailed " + error);
                callback.onFailed(error);
            }
        });
    }

    public void showNativeBanner(Context context, AdShowRequest request, AdResponse response, String zoneId) {
        Logger.log(false, "TapsellNative", "show");
        // With no holder view there is nowhere to render, so the request's listener gets an error
        // instead.
        if (request.holder == null) {
            deliverError(request, "Ad holder is null");
            return;
        }
        NativeManager.showAd(context, request, zoneId, response.nativeBanner);
    }

    private TapsellNativeBanner fetchNativeBanner(Context context, String id, String zoneId) {
        Logger.log(false, "TapsellNative", "getAdObject");
        return TapsellNativeBannerManager.getNativeBannerObject(context, zoneId, id);
    }

    private void deliverError(AdShowRequest request, String error) {
        Logger.log(false, "TapsellNative", "deliver error " + error);
        if (request.listener != null) {
            request.listener.onError(error);
            // Clearing the listener means a later failure on this request reports nothing more.
            request.listener = null;
        }
    }
}
