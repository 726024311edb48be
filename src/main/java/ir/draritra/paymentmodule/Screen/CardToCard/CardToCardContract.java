/*
 * Declares both sides of the card-to-card screen: the view interface that the presenter drives,
 * and the callback interface that the presenter implements. The callback merges the REST callback
 * interfaces. Its default methods route each named reply to an onSuccess overload, picked by
 * response type, or to a numbered onStartN/onFinishN handler, so the presenter only implements
 * those. The screen's entry points, initialize, requestTransfer and verifyTransfer, likewise
 * forward to requestCardInit, checkAppBlock and transferCard.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardRequest;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.Rest.RestCallbacks.CardListCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.MerchantVerifyCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.RegisterBaleCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SdkConfigCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SimpleCallback;
import ir.draritra.paymentmodule.Screen.base.contract.BaseView;
import ir.draritra.paymentmodule.Screen.base.contract.BaseViewContract;

import java.util.ArrayList;

public final class CardToCardContract {
    /**
     * Operations the presenter calls on the screen, plus two queries it reads back: whether a card
     * save is required, and the card holder data.
     */
    public interface CardToCardView extends BaseViewContract {
        void setLoading(boolean isLoading);

        void showError(String error);

        void closeScreen();

        /**
         * Read after a successful transfer to decide whether the card is saved.
         */
        boolean isCardVerifyRequired();

        void clearError();

        void showCards(ArrayList<CardInfo> cards);

        /**
         * The presenter can pass null here, right before clearBankList.
         */
        void showBankList(BinSearchResult binSearchResult);

        void clearBankList();

        /**
         * Supplies the body of the card save request.
         */
        CardHolderInfo getCardHolderInfo();

        /**
         * Also receives the verify request that checkAppBlock built from the reply's ctcToken.
         */
        void showTransferInfo(TransferInfo transferInfo, CardToCardVerifyRequest transferRequest);

        void showTransferStatus(TransferStatus transferStatus);
    }

    /**
     * Implemented by the presenter, which passes itself to each REST call as that call's callback.
     */
    public interface CardToCardCallback extends SimpleCallback, RegisterBaleCallback, SdkConfigCallback, CardListCallback, MerchantVerifyCallback, BaseView {
        void requestCardInit();

        void checkAppBlock(CardToCardRequest request);

        void transferCard(CardToCardVerifyRequest request);

        // The screen's calls and the rest callbacks under the names the presenter implements:
        // onStartN is the network error or timeout, onFinishN the other failure, except for the
        // card save, whose success is onStart5 (it resets the retries) and failure onFinish5.
        default void initialize() { requestCardInit(); }

        default void requestTransfer(CardToCardRequest request) { checkAppBlock(request); }

        default void verifyTransfer(CardToCardVerifyRequest request) { transferCard(request); }

        /**
         * The four onSuccess overloads differ only by parameter type, so each default method
         * reaches the right one at compile time.
         */
        void onSuccess(InitResponse response);

        void onStart3();

        void onFinish3();

        default void onConfigReceived(InitResponse response) { onSuccess(response); }

        default void onConfigTimeout() { onStart3(); }

        default void onConfigError() { onFinish3(); }

        void onSuccess(WorkingKeyResponse response);

        void onStart4();

        void onFinish4();

        default void onWorkingKeyReceived(WorkingKeyResponse response) { onSuccess(response); }

        default void onWorkingKeyFailed() { onStart4(); }

        default void onWorkingKeyError() { onFinish4(); }

        void onSuccess(MerchantVerifyResponse response);

        void onStart();

        void onFinish();

        default void onMerchantVerified(MerchantVerifyResponse response) { onSuccess(response); }

        default void onMerchantVerifyTimeout() { onStart(); }

        default void onMerchantVerifyError() { onFinish(); }

        void onSuccess(CardTokensResponse response);

        void onStart2();

        void onFinish2();

        default void onCardListReceived(CardTokensResponse response) { onSuccess(response); }

        default void onCardListTimeout() { onStart2(); }

        default void onCardListError() { onFinish2(); }

        void onStart5();

        void onFinish5();

        default void onBalanceSuccess() { onStart5(); }

        default void onBalanceFailed() { onFinish5(); }
    }
}
