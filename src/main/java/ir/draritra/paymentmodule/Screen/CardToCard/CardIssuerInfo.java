/*
 * Gson model of one card issuer: its BIN, which GalleryAdapter resolves to a bank logo and title,
 * and a two-step verification flag.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

public final class CardIssuerInfo {
    @com.google.gson.annotations.SerializedName("IssuerBIN")
    public String issuerBin;
    @com.google.gson.annotations.SerializedName("TwoStepVerification")
    public boolean twoStepVerification;

    public CardIssuerInfo() {
    }

    public CardIssuerInfo(String issuerBin, boolean twoStepVerification) {
        this.issuerBin = issuerBin;
        this.twoStepVerification = twoStepVerification;
    }
}
