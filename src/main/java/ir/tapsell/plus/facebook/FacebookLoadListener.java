/*
 * Receives a loaded Audience Network ad, or an error text instead.
 */
package ir.tapsell.plus.facebook;

public interface FacebookLoadListener {
    void onLoaded(LoadedAd ad);

    void onError(String error);
}
