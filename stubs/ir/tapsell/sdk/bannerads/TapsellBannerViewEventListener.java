// Stand-in for the Tapsell SDK's banner listener (ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener).
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onHideBannerView();

    void onRequestFilled();

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);
}
