/*
 * A loaded Vungle placement by its id, marked ready when it is constructed.
 */
package ir.tapsell.plus.vungle.impl;

/**
 * A loaded Vungle placement.
 */
public class VungleAd {
    public String placementId;
    public boolean ready;

    public VungleAd(String placementId) {
        this.placementId = placementId;
        this.ready = true;
    }
}
