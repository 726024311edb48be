// Stand-in for Google Mobile Ads' ad listener (com.google.android.gms.ads.AdListener).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdOpened() {}

    public void onAdLeftApplication() {}

    public void onAdFailedToLoad(int errorCode) {}
}
