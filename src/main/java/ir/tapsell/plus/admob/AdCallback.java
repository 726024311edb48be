/*
 * Receives an AdMob load outcome: a response or an error text.
 */
package ir.tapsell.plus.admob;

public interface AdCallback {
    void onLoaded(AdResponse response);

    void onError(String error);
}
