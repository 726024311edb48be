// Stand-in for the Tapsell ad SDK's entry class (ir.tapsell.sdk.Tapsell): no network; a request
// for a zone answers with a new ad id, showing an ad shows a plain dialog and reports
// opened, rewarded and closed.
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Tapsell {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> AVAILABLE = new HashSet<>();
    private static String appKey;
    private static boolean gdpr, gdprConsent;

    public static void setGDPR(boolean enabled) { gdpr = enabled; }

    public static void setGDPRConsent(boolean consent) { gdprConsent = consent; }

    public static void initialize(Application app, String key) { appKey = key; }

    /**
     * The request options are ignored here, unlike the Tapsell SDK, which applies them.
     */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        MAIN.post(() -> {
            if (appKey == null || appKey.isEmpty()) listener.onError("Tapsell is not initialized");
            else if (zoneId == null || zoneId.isEmpty()) listener.onError("zone id is empty");
            else {
                String adId = UUID.randomUUID().toString();
                AVAILABLE.add(adId);
                listener.onAdAvailable(adId);
            }
        });
    }

    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        if (!AVAILABLE.remove(adId)) {
            MAIN.post(() -> listener.onError("ad is not available"));
            return;
        }
        AlertDialog dialog = context instanceof Activity
                ? new AlertDialog.Builder(context).setMessage("Ad " + zoneId).show() : null;
        MAIN.post(() -> {
            listener.onOpened();
            // This always reports a completed reward at once, unlike the SDK, where completed says
            // whether the user watched to the end.
            listener.onRewarded(true);
            if (dialog != null) dialog.dismiss();
            listener.onClosed();
        });
    }
}
