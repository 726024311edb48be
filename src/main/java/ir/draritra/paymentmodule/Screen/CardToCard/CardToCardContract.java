package ir.draritra.paymentmodule.Screen.CardToCard;

import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardRequest;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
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

/**
 * The view side and the callback side of the card-to-card screen.
 */
public final class CardToCardContract {
    public interface CardToCardView extends BaseViewContract {
        void setLoading(boolean isLoading);

        void showError(String error);

        void closeScreen();

        /**
         * Checked after a successful transfer. True makes the presenter send the card holder data.
         */
        boolean isCardVerifyRequired();

        void clearError();

        void showCards(ArrayList<CardInfo> cards);

        /**
         * May receive null, because the bank list load passes null when its request starts.
         */
        void showBankList(BinSearchResult binSearchResult);

        void clearBankList();

        CardHolderInfo getCardHolderInfo();

        /**
         * The request given here is handed back unchanged to transferCard.
         */
        void showTransferInfo(TransferInfo transferInfo, CardToCardVerifyRequest transferRequest);

        void showTransferStatus(TransferStatus transferStatus);
    }

    /**
     * One object takes the results of every rest call this screen makes.
     */
    public interface CardToCardCallback extends SimpleCallback, RegisterBaleCallback, SdkConfigCallback, CardListCallback, MerchantVerifyCallback, BaseView {
        /**
         * Starts the chain: sdk config, merchant verify, then OTP or the stored session, then card
         * list, then bank list.
         */
        void requestCardInit();

        void checkAppBlock(CardToCardRequest request);

        /**
         * Must follow checkAppBlock, which stores the token this call sends.
         */
        void transferCard(CardToCardVerifyRequest request);
    }
}
