/*
 * Receives the outcome of an ad load: a response or error text.
 */
package ir.tapsell.plus.adapter;

public interface AdCallback {
    void onLoaded(AdResponse response);

    void onFailed(String error);
}
