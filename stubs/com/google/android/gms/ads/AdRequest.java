// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest). A load with an
// empty ad unit id fails with ERROR_CODE_INVALID_REQUEST.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public final Map<Class<?>, Bundle> extras;

    AdRequest(Map<Class<?>, Bundle> extras) { this.extras = extras; }

    static boolean valid(String adUnitId) { return adUnitId != null && !adUnitId.isEmpty(); }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public AdRequest build() { return new AdRequest(extras); }
    }
}
