package ir.draritra.paymentmodule.Model.response.card;

import h.a.a.a.c;

/**
 * One stored card, held in CardTokensResponse.cardTokens; hasExpDate reads false until set.
 */
public final class CardInfo {
    @c(a = "Token")
    public String token;
    @c(a = "PrimaryAccNo")
    public String primaryAccNo;
    @c(a = "HasExpDate")
    public boolean hasExpDate;
}
