// Stand-in for the Vungle SDK's entry class (com.vungle.warren.Vungle): no network; it starts when
// given an app id, loads a placement at once, and "plays" it by reporting start and a full view.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> LOADED = new HashSet<>();
    private static boolean initialized;
    static Consent consent;

    public enum Consent { OPTED_IN, OPTED_OUT }

    public static void init(String appId, Context context, InitCallback callback) {
        MAIN.post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new IllegalArgumentException("app id is empty"));
                return;
            }
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() { return initialized; }

    /**
     * A load succeeds here without a prior init, whereas the Vungle SDK reports an error for loads
     * made before it is initialized.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        MAIN.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                callback.onError(placementId, new IllegalArgumentException("placement id is empty"));
                return;
            }
            LOADED.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) { return LOADED.contains(placementId); }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!LOADED.remove(placementId)) {
            MAIN.post(() -> callback.onError(placementId, new IllegalStateException("ad is not loaded")));
            return;
        }
        MAIN.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    /**
     * The version argument is ignored here, whereas the SDK keeps it with the status.
     */
    public static void updateConsentStatus(Consent status, String version) { consent = status; }
}
