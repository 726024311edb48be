/*
 * Declares what the card-to-card presenter can ask of its screen: a timer to start and stop,
 * messages, card suggestions, issuer lookup results, the transfer inquiry and success, and whether
 * the user chose to save the card.
 */
package ir.draritra.paymentmodule.Screen.base.contract;

import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.Screen.CardToCard.BinSearchResult;

import java.util.ArrayList;

/**
 * The card-to-card screen's own names for what its presenter asks of it.
 */
public interface BaseViewContract {
    void startTimer();

    void cancelTimer();

    void showMessage(String message);

    void showCardSuggestions(ArrayList<CardInfo> cards);

    void showCardIssuers(BinSearchResult result);

    void showSuccess(TransferStatus response);

    void showEstelam(TransferInfo transferInfo, CardToCardVerifyRequest req);

    boolean isAddCardChecked();
}
