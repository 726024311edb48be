/*
 * Lazily creates one shared manager, then hands out the AppLovin SDK instance for a key, bound to
 * the application context. An empty key yields null, so callers must check the result.
 */
package ir.tapsell.plus.adnetwork.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.ClassUtils;

/**
 * Hands out the AppLovin SDK for a key; none without a key.
 */
public class AppLovinManager {
    private static AppLovinManager instance;

    public static synchronized AppLovinManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinManager();
        }
        return instance;
    }

    public AppLovinSdk getSdk(Context context, String sdkKey) {
        if (ClassUtils.isEmpty(sdkKey)) {
            return null;
        }
        // Passes the application context, not the caller's, so the SDK is not handed a short-lived
        // Activity.
        return AppLovinSdk.getInstance(sdkKey, context.getApplicationContext());
    }
}
