/*
 * Lists what the presenter asks of the payment screen: reading the entered ticket and balance
 * inputs, showing startup data such as config, merchant and cards, and reporting loading, errors,
 * confirmations and the final receipt.
 */
package ir.draritra.paymentmodule.Screen.Main.contract;

import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.purchase.PurchaseRequest;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;

import java.util.ArrayList;

/**
 * The payment screen as its presenter drives it.
 */
public interface PaymentView {
    void showLoading(boolean visible);

    void close();

    CardPaymentTicket getPaymentInfo();

    /**
     * Takes a ticket such as getPaymentInfo returns, so the purchase request is built from what
     * the screen has already read.
     */
    PurchaseRequest createPurchaseRequest(CardPaymentTicket ticket);

    CardHolderInfo getBalanceRequest();

    boolean isBalanceRefreshNeeded();

    void showConfig(InitResponse initResponse);

    void showMerchant(MerchantVerifyResponse merchantVerifyResponse);

    void prepareActivation();

    void finishCardLoading();

    void setCards(ArrayList<CardInfo> cards);

    void showError(String message);

    void showUnavailableMessage(String message);

    /**
     * The amount travels as a long beside the message text; showTrackingInfo uses the same pair.
     */
    void showChargeConfirmation(String text, long amount);

    void showTrackingInfo(String text, long amount);

    void showReceipt(PaymentResult paymentResult);
}
