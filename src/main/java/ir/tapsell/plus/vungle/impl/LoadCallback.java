/*
 * Receives a loaded Vungle placement, or an error text instead.
 */
package ir.tapsell.plus.vungle.impl;

public interface LoadCallback {
    void onLoaded(VungleAd ad);

    void onFailed(String error);
}
