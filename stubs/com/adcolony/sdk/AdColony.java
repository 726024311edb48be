// Stand-in for the AdColony SDK's entry class (com.adcolony.sdk.AdColony): no network; once
// configured with an app id and zones it fills a request for a configured zone at once.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> ZONES = new HashSet<>();
    static AdColonyRewardListener rewardListener;
    static AdColonyAppOptions options;

    public static boolean configure(Activity activity, AdColonyAppOptions appOptions, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty()) return false;
        options = appOptions;
        ZONES.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        MAIN.post(() -> {
            if (ZONES.contains(zoneId)) listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }
}
