// Stand-in for the Chartboost SDK's entry class (com.chartboost.sdk.Chartboost): no network; once
// started with an app id it caches a rewarded video for a location at once and "shows" it by
// reporting display, completion and dismissal to the delegate.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> CACHED = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static boolean started;
    static CBLogging.Level loggingLevel;
    static CBPIDataUseConsent consent;

    public enum CBPIDataUseConsent { YES_BEHAVIORAL, NO_BEHAVIORAL }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
    }

    public static void setLoggingLevel(CBLogging.Level level) { loggingLevel = level; }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent value) { consent = value; }

    public static void setDelegate(ChartboostDelegate value) { delegate = value; }

    public static void cacheRewardedVideo(String location) {
        // Once started, every location caches at once in this stub and NO_AD_FOUND is never
        // reported, unlike Chartboost, which loads over the network and can fail to find an ad.
        MAIN.post(() -> {
            if (!started) {
                if (delegate != null) delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                return;
            }
            CACHED.add(location);
            if (delegate != null) delegate.didCacheRewardedVideo(location);
        });
    }

    public static boolean hasRewardedVideo(String location) { return CACHED.contains(location); }

    public static void showRewardedVideo(String location) {
        if (!CACHED.remove(location)) return;
        MAIN.post(() -> {
            if (delegate == null) return;
            delegate.willDisplayVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
        });
    }
}
