/*
 * Keeps one process-wide configuration: the app key set by initialize, the network ids (replaced
 * when the server list arrives), privacy flags, client details and a user id. getInstance creates
 * it lazily, so every caller shares the same instance.
 */
package ir.tapsell.plus;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import ir.tapsell.plus.model.AdNetworkListModel;

/**
 * The app's key, the ad network ids the mediation server gave for it, and privacy settings.
 */
public class AppConfig {
    private static AppConfig instance;
    public String appId;
    public AdNetworkListModel settings = new AdNetworkListModel();
    public boolean nonPersonalizedAds;
    public boolean gdprRequired;
    public Map<String, Object> clientInfo = new LinkedHashMap<>();
    /**
     * A fresh random UUID for each instance, so the id changes with each process instead of
     * lasting across launches.
     */
    private final String userId = UUID.randomUUID().toString();

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Gives e.g. "TapsellPlus/33 (Android <release>; <model>)" from SDK_VERSION and the device
     * build fields.
     */
    public String getUserAgent() {
        return "TapsellPlus/" + TapsellPlus.SDK_VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public String getUserId() {
        return userId;
    }
}
