package ir.tapsell.plus.adnetwork;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * Result of an adapter's requestAd. onResponse also names the network's ad id and the response id
 * of a newly stored ad.
 */
public abstract class AdLoadCallback {
    public abstract void onLoaded(AdNetworkEnum network);

    public void onResponse(AdNetworkEnum network, String adNetworkId, String responseId) {
        onLoaded(network);
    }

    public abstract void onError(String message);
}
