// Stand-in for Google Mobile Ads' entry class (com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String appId;

    public static void initialize(Context context, String id) { appId = id; }
}
