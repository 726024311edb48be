/*
 * One saved card inside CardTokensResponse: its token, card number text and whether an expiry date
 * is stored.
 */
package ir.draritra.paymentmodule.Model.response.card;

import com.google.gson.annotations.SerializedName;

public final class CardInfo {
    @SerializedName("Token")
    public String token;
    @SerializedName("PrimaryAccNo")
    public String primaryAccNo;
    @SerializedName("HasExpDate")
    public boolean hasExpDate;
}
