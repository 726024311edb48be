// Stand-in for the Tapsell SDK's native banner data (ir.tapsell.sdk.nativeads.TapsellNativeBanner).
package ir.tapsell.sdk.nativeads;

public class TapsellNativeBanner {
    public String adId, title, description, iconUrl, callToActionText, portraitImageUrl, landscapeImageUrl;
}
