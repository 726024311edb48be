package ir.draritra.paymentmodule.Model.response.card;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.util.ArrayList;

public final class CardTokensResponse extends ResponseBase {
    @c(a = "Succssed")
    public boolean succeeded;
    /**
     * No initializer, so this stays null until assigned; check it before iterating.
     */
    @c(a = "CardTokens")
    public ArrayList<CardInfo> cardTokens;
}
