package ir.tapsell.plus.adnetwork;

/**
 * Show events of a network's ads, keyed by the network's ad id.
 */
public interface AdEventListener {
    void onOpened(String id);

    void onClosed(String id);

    void onRewarded(String id);

    void onError(String id, String message);
}
