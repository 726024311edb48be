/*
 * Holds one native banner for the app, in one of two forms. The first constructor fills the zone,
 * ids, texts and image URLs of a loaded ad. The second fills only the error flag and message.
 * Fields the chosen constructor leaves out stay null or false.
 */
package ir.tapsell.plus;

/**
 * A native banner's content handed to the app, or an error in its place.
 */
public class TapsellPlusNativeBanner {
    public String zoneId, adId, title, description, iconUrl, callToActionText, portraitImageUrl, landscapeImageUrl;
    public boolean error;
    public String errorMessage;

    public TapsellPlusNativeBanner(String zoneId, String adId, String title, String description, String iconUrl,
                                   String callToActionText, String portraitImageUrl, String landscapeImageUrl) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
    }

    /**
     * error is stored as given, so passing false yields an object with neither content nor an
     * error set.
     */
    public TapsellPlusNativeBanner(boolean error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
    }
}
