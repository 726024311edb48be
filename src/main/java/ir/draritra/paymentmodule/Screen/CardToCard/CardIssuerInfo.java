package ir.draritra.paymentmodule.Screen.CardToCard;

/**
 * One issuer entry. GalleryAdapter passes issuerBin to BankResolver to pick the image and title.
 */
public final class CardIssuerInfo {
    @h.a.a.a.c(a = "IssuerBIN")
    public String issuerBin;
    @h.a.a.a.c(a = "TwoStepVerification")
    public boolean twoStepVerification;

    public CardIssuerInfo() {
    }

    public CardIssuerInfo(String issuerBin, boolean twoStepVerification) {
        this.issuerBin = issuerBin;
        this.twoStepVerification = twoStepVerification;
    }
}
