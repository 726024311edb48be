// Stand-in for the AppLovin SDK's instance (com.applovin.sdk.AppLovinSdk), one per SDK key.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();
    public final String sdkKey;

    private AppLovinSdk(String sdkKey) { this.sdkKey = sdkKey; }

    /**
     * The context argument is ignored here, so this stub only keeps one object per SDK key,
     * whereas the real AppLovin SDK uses the context to build its instance.
     */
    public static synchronized AppLovinSdk getInstance(String sdkKey, Context context) {
        AppLovinSdk sdk = INSTANCES.get(sdkKey);
        if (sdk == null) INSTANCES.put(sdkKey, sdk = new AppLovinSdk(sdkKey));
        return sdk;
    }
}
