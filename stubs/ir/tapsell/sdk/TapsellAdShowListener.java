// Stand-in for the Tapsell SDK's ad show listener (ir.tapsell.sdk.TapsellAdShowListener).
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened();

    void onClosed();

    void onRewarded(boolean completed);

    void onError(String message);
}
