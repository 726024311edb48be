package ir.draritra.paymentmodule.Screen.CardToCard;

import java.util.ArrayList;

/**
 * The results list reaches GalleryAdapter through showBankList.
 */
public class BinSearchResult {
    @h.a.a.a.c(a = "Results")
    public ArrayList<CardIssuerInfo> results;
}
