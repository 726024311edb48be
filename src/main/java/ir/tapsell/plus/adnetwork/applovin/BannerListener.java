/*
 * Told when an AppLovin banner has shown, or given an error text.
 */
package ir.tapsell.plus.adnetwork.applovin;

public interface BannerListener {
    void onShown(BannerAd ad);

    void onError(String error);
}
