/*
 * Receives a filled AdColony ad, or an error text instead.
 */
package ir.tapsell.plus.mediation.adcolony;

public interface AdColonyLoadCallback {
    void onLoaded(AdColonyAd ad);

    void onError(String error);
}
