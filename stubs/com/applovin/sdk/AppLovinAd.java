// Stand-in for the AppLovin SDK's ad (com.applovin.sdk.AppLovinAd).
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
