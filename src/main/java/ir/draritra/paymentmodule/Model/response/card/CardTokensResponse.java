/*
 * List of saved cards with a success flag.
 */
package ir.draritra.paymentmodule.Model.response.card;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.util.ArrayList;

public final class CardTokensResponse extends ResponseBase {
    /**
     * The JSON key is spelled "Succssed" and must stay so for Gson to fill succeeded; when absent
     * it stays false.
     */
    @SerializedName("Succssed")
    public boolean succeeded;
    @SerializedName("CardTokens")
    public ArrayList<CardInfo> cardTokens;
}
