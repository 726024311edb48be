// Stand-in for the Tapsell SDK's native banner loader (ir.tapsell.sdk.nativeads.TapsellNativeBannerManager):
// no network; a request for a zone gives a plain text banner under a new id.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellNativeBannerManager {
    private static final Map<String, TapsellNativeBanner> ADS = new HashMap<>();

    public static void getAd(Context context, String zoneId, SdkPlatformEnum platform, TapsellAdRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                listener.onError("zone id is empty");
                return;
            }
            TapsellNativeBanner banner = new TapsellNativeBanner();
            banner.adId = UUID.randomUUID().toString();
            // Title, description and button text are fixed strings here; the Tapsell SDK fills
            // them from the ad fetched for the zone.
            banner.title = "Ad";
            banner.description = "Ad of zone " + zoneId;
            banner.callToActionText = "Open";
            ADS.put(zoneId + "/" + banner.adId, banner);
            listener.onAdAvailable(banner.adId);
        });
    }

    public static TapsellNativeBanner getNativeBannerObject(Context context, String zoneId, String adId) {
        return ADS.get(zoneId + "/" + adId);
    }
}
