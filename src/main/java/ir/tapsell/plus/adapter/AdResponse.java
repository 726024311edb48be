package ir.tapsell.plus.adapter;

import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

/**
 * A loaded Tapsell ad: its id, and for a native banner the banner itself.
 */
public class AdResponse {
    public String adId;
    public TapsellNativeBanner nativeBanner;
    public boolean ready;

    public AdResponse() {
    }

    public AdResponse(String adId) {
        this.adId = adId;
        this.ready = true;
    }

    public AdResponse(TapsellNativeBanner nativeBanner) {
        this(nativeBanner.adId);
        this.nativeBanner = nativeBanner;
    }

    public String getId() {
        return adId;
    }
}
