/*
 * Receives a loaded Chartboost rewarded video, or an error text instead.
 */
package ir.tapsell.plus.adnetwork.chartboost;

public interface ChartboostVideoCallback {
    void onLoaded(ChartboostAd ad);

    void onError(String error);
}
