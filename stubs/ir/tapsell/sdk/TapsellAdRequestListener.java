// Stand-in for the Tapsell SDK's ad request listener (ir.tapsell.sdk.TapsellAdRequestListener).
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(String adId);

    void onError(String message);
}
