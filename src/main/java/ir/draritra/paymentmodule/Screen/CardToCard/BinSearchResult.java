/*
 * Gson model of a BIN search reply, holding its issuer list.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import java.util.ArrayList;

public class BinSearchResult {
    @com.google.gson.annotations.SerializedName("Results")
    public ArrayList<CardIssuerInfo> results;
}
