/*
 * Drives the card-to-card screen through a chain of REST calls, each started from the previous
 * step's callback. The chain runs SDK config, then merchant verification, then either the stored
 * working key or phone registration for a new one, then the saved card list and finally the bank
 * list. Replies arrive through the CardToCardCallback methods, where most failure handlers repeat
 * the failed step until its counter reaches maxRetries and then fall back or close the screen with
 * a failed PaymentState. A transfer takes two calls: checkAppBlock signs and authorizes it,
 * storing authToken and transferRequest, and transferCard then sends the verify request with that
 * token. Retry counters and tokens are fields shared by all callbacks.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Helper.SessionStore2;
import ir.draritra.paymentmodule.Helper.StringHolder;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.ClientInfo;
import ir.draritra.paymentmodule.Model.request.activation.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.activation.TerminalInfo;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderIdRequest;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardRequest;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.transfer.CtcSignResult;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.Rest.ApiInterface;
import ir.draritra.paymentmodule.Rest.AppBlockCallbackImpl;
import ir.draritra.paymentmodule.Rest.AuthorizeCallbackImpl;
import ir.draritra.paymentmodule.Rest.BankListCallbackImpl;
import ir.draritra.paymentmodule.Rest.RestCalls;
import ir.draritra.paymentmodule.Rest.RestCallbacks;
import ir.draritra.paymentmodule.Rest.RetrofitClients;
import ir.draritra.paymentmodule.Rest.TransferCallbackImpl;
import ir.draritra.paymentmodule.Screen.CardToCard.CardToCardContract.CardToCardCallback;
import ir.draritra.paymentmodule.Screen.CardToCard.CardToCardContract.CardToCardView;
import ir.draritra.paymentmodule.Screen.Main.PaymentPresenter.PaymentState;
import ir.draritra.paymentmodule.Screen.base.BasePresenter;
import ir.draritra.paymentmodule.session.ResultListener;

import java.util.ArrayList;

public final class CardToCardPresenter extends BasePresenter<CardToCardView> implements CardToCardCallback {

    /**
     * Counters are bumped before this check, so a step runs at most three times: the first two
     * failures bring the counter to 1 and 2 and retry, and the third gives up.
     */
    public final int maxRetries = 3;
    public Context context;
    public String merchantName;
    public String terminalId;
    public String invoiceNumber;
    public String returnUrl;
    /**
     * Doubles as the phone number in the client info, the phone registration, the session check
     * and the saved phone number.
     */
    public String sessionKey;
    /**
     * The card number and pin go both into the config request's client info and into merchant
     * verification.
     */
    public String cardNumber;
    public String cardPin;
    /**
     * Saved cards from the last card-list reply, as passed to showCards.
     */
    public ArrayList<CardInfo> bankList;
    public int[] weights = new int[]{1, 3, 3, 5, 5, 7, 9};
    /**
     * Built from the ctcToken of a successful app-block reply and handed to the view with the
     * transfer info.
     */
    public CardToCardVerifyRequest transferRequest;
    /**
     * Transfer signature from the last app-block reply; transferCard sends it, so it stays empty
     * until checkAppBlock has succeeded.
     */
    public String authToken = "";

    /**
     * Attaches the view before anything else, so getView works in every later call; the
     * constructor sends no request itself.
     */
    public CardToCardPresenter(CardToCardView view, Context context, String merchantName, String terminalId, String invoiceNumber, String returnUrl, String sessionKey, String cardNumber, String cardPin) {
        super();
        attachView(view);
        this.context = context;
        this.merchantName = merchantName;
        this.terminalId = terminalId;
        this.invoiceNumber = invoiceNumber;
        this.returnUrl = returnUrl;
        this.sessionKey = sessionKey;
        this.cardNumber = cardNumber;
        this.cardPin = cardPin;
    }

    /**
     * First step of the chain and its own retry target: onStart3 and onFinish3 call it again while
     * initRetries stays under maxRetries.
     */
    @Override
    public void requestCardInit() {
        getView().setLoading(true);
        // Clears the stored server time, so only the value from the new config reply is kept.
        SessionStore.saveServerTime(context, "");
        ClientInfo clientInfo = new ClientInfo();
        // The constructor's card number, card pin and session key fill the terminal, acquirer and
        // phone fields of the client info.
        clientInfo.terminalId = cardNumber;
        clientInfo.cardAcqId = cardPin;
        clientInfo.phoneNo = sessionKey;
        clientInfo.phoneNumber = sessionKey;
        clientInfo.version = "1";
        clientInfo.applicationName = "SDK;Android;3;SAMPLE_CLIENT1";
        clientInfo.packageName = context.getPackageName();
        RestCalls.requestSdkConfig(context, clientInfo, this);
    }

    /**
     * Last step of the init chain, also reached when the card list fails; both callbacks end the
     * loading state, and the list is cleared before new results are shown.
     */
    private void loadBankList() {
        RetrofitClients.createC2cService(context, "").create(ApiInterface.class).cardToCardBankList().enqueue(new BankListCallbackImpl(new RestCallbacks.CardToCardScreenCallback() {
            @Override
            public void onStart() {
                getView().setLoading(false);
                // This path passes null to showBankList and then clears the list, leaving the view
                // with no banks.
                getView().showBankList(null);
                getView().clearBankList();
            }

            @Override
            public void onSuccess(BinSearchResult result) {
                getView().setLoading(false);
                getView().clearBankList();
                getView().showBankList(result);
            }
        }));
    }

    /**
     * One counter per retried step, each compared to maxRetries: initRetries for the config,
     * configRetries for the working key, transferRetries for merchant verification,
     * bankListRetries for the card list, cardRetries for the card save and delayedRetries for the
     * app-block call.
     */
    public int initRetries = 0, configRetries = 0, pollRetries = 0, bankListRetries = 0, cardRetries = 0, statusRetries = 0, balanceRetries = 0, delayedRetries = 0, tokenRetries = 0, transferRetries = 0, verifyRetries = 0;

    /**
     * Registers the phone number for a working key; success goes to onSuccess(WorkingKeyResponse),
     * and onStart4 calls this again after a timeout.
     */
    private void requestOtp(String phoneNumber) {
        getView().setLoading(true);
        getView().clearError();
        String platform = SessionStore.getPlatform();
        String androidId = SessionStore.getAndroidId(context);
        RetrofitClients.getConfig();
        ActivationRequest request = new ActivationRequest(
                context,
                "00000",
                platform,
                androidId,
                ResultListener.getClientKey(),
                "");
        request.phoneNumber = phoneNumber;
        request.phoneNo = phoneNumber;
        // userId stays null here; the working-key reply supplies the user id, which
        // onSuccess(WorkingKeyResponse) saves.
        request.userId = null;
        request.appId = merchantName;
        RestCalls.registerBale(context, request, this);
    }

    /**
     * Fetches the saved cards for the user id read from SessionStore, which
     * onSuccess(WorkingKeyResponse) writes.
     */
    private void requestTerminalInfo() {
        CardHolderIdRequest request = new CardHolderIdRequest(context, SessionStore.getUserId(context));
        RestCalls.getCardList(context, request, this);
    }

    /**
     * Results go to onSuccess(MerchantVerifyResponse), and failures go to onStart/onFinish, which
     * retry this call.
     */
    private void requestCodeVerify(String cardNumber, String cardPin) {
        TerminalInfo request =
                new TerminalInfo(cardNumber, cardPin);
        RestCalls.verifyMerchant(context, request, this);
    }

    /**
     * Saves the card described by the view's holder info; it runs after a transfer when the view
     * asks for it, and again from onFinish5 after a failure.
     */
    public final void sendCardData() {
        RestCalls.addCard(context, getView().getCardHolderInfo(), this);
    }

    /**
     * Stores the new working key, user id, phone number and app id, then makes the working key the
     * request config before fetching the card list.
     */
    @Override
    public void onSuccess(WorkingKeyResponse response) {
        configRetries = 0;
        SessionStore.saveWorkingKey(context, response.workingKey);
        // A userId that isn't a decimal long throws NumberFormatException here, after the working
        // key has already been saved.
        SessionStore.saveUserId(context, Long.parseLong(response.userId));
        SessionStore.savePhoneNumber(context, sessionKey);
        SessionStore.saveAppId(context, merchantName);
        RetrofitClients.setConfig(new ResultListener(response.workingKey));

        requestTerminalInfo();
    }

    /**
     * Resets the card-list retry counter, shows the cards and moves on to the bank list.
     */
    @Override
    public void onSuccess(CardTokensResponse response) {
        bankListRetries = 0;
        bankList = response.cardTokens;
        getView().showCards(bankList);
        loadBankList();
    }

    /**
     * A working-key error ends the flow at once with FAILED_INIT, without the retries that a
     * timeout gets in onStart4.
     */
    @Override
    public void onFinish4() {
        finishWith(PaymentState.FAILED_INIT, null);
        getView().closeScreen();
    }

    /**
     * Config timeout; onFinish3 handles errors the same way, and initRetries is reset only in
     * onSuccess(InitResponse).
     */
    @Override
    public void onStart3() {
        initRetries++;
        if (initRetries < maxRetries) {
            requestCardInit();
        } else {
            getView().setLoading(false);
            finishWith(PaymentState.FAILED_INIT, null);
            getView().closeScreen();
        }
    }

    @Override
    public void onFinish3() {
        initRetries++;
        if (initRetries < maxRetries) {
            requestCardInit();
        } else {
            getView().setLoading(false);
            finishWith(PaymentState.FAILED_INIT, null);
            getView().closeScreen();
        }
    }

    /**
     * A card-list timeout skips the remaining card steps and loads the bank list directly, with no
     * retry.
     */
    @Override
    public void onStart2() {
        loadBankList();
    }

    /**
     * Card-list error: bankListRetries values 1 and 2 refetch, and at 3 the screen moves on to the
     * bank list without cards.
     */
    @Override
    public void onFinish2() {
        bankListRetries++;
        if (bankListRetries < maxRetries) {
            requestTerminalInfo();
        } else {
            loadBankList();
        }
    }

    /**
     * Stores the OTP timer and registration URL from the config, checks the server time against
     * the fixed moment, saves the server time and moves on to merchant verification.
     */
    @Override
    public void onSuccess(InitResponse response) {
        SessionStore2.otpTimer = response.otpTimer;
        StringHolder.value = response.registrationUrl;
        String.format("onGetConfigurationSuccess(%s)", response.serverTimeStamp);

        // 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
        long days30 = 30L * 24 * 60 * 60 * 1000;
        // marks the session as expired once the server time is more than 30 days past this fixed moment
        if (response.serverTimeStamp - 1582699588486L > days30) {
            getView().setLoading(false);
            finishWith(PaymentState.EXPIRED, null);
            getView().closeScreen();
        }

        // Reset only after a config reply, so the three attempts count failures since the last
        // success.
        initRetries = 0;
        SessionStore.saveServerTime(context, response.serverTime);
        // The assignment sets the static field, and the same value is passed to
        // saveServerTimeStamp.
        SessionStore2.saveServerTimeStamp(SessionStore2.serverTimeStamp = response.serverTimeStamp);
        requestCodeVerify(cardNumber, cardPin);
    }

    /**
     * Card-save failure: retried while cardRetries stays under maxRetries; after the third failure
     * nothing more is shown or sent.
     */
    @Override
    public void onFinish5() {
        cardRetries++;
        if (cardRetries < maxRetries) {
            sendCardData();
        }
    }

    @Override
    public void onStart5() {
        cardRetries = 0;
    }

    /**
     * Working-key timeout: registration runs up to three times in all, and then the flow ends with
     * FAILED_INIT.
     */
    @Override
    public void onStart4() {
        configRetries++;
        if (configRetries < maxRetries) {
            requestOtp(sessionKey);
        } else {
            finishWith(PaymentState.FAILED_INIT, null);
            getView().closeScreen();
        }
    }

    /**
     * A valid merchant with a valid session reuses the stored working key and goes straight to the
     * card list; otherwise phone registration fetches a new key. An invalid merchant ends the flow
     * with FAILED_MERCHANT.
     */
    @Override
    public void onSuccess(MerchantVerifyResponse response) {
        if (response.merchantVerify.isValid) {
            if (isSessionValid(context, sessionKey)) {
                RetrofitClients.setConfig(new ResultListener(SessionStore.getWorkingKey(context)));
                requestTerminalInfo();
            } else {
                requestOtp(sessionKey);
            }
        } else {
            getView().setLoading(false);
            Log.d("PAYMENT SDK", "RESULT_2 <-> Server Internal Error");
            finishWith(PaymentState.FAILED_MERCHANT, null);
            getView().closeScreen();
        }
    }

    /**
     * Merchant-verification timeout, counted in transferRetries; onFinish does the same for
     * errors, and only the logged text differs.
     */
    @Override
    public void onStart() {
        transferRetries++;
        if (transferRetries < maxRetries) {
            requestCodeVerify(cardNumber, cardPin);
        } else {
            getView().setLoading(false);
            Log.d("PAYMENT SDK", "RESULT_2 <-> Server Timeout");
            finishWith(PaymentState.FAILED_MERCHANT, null);
            getView().closeScreen();
        }
    }

    @Override
    public void onFinish() {
        transferRetries++;
        if (transferRetries < maxRetries) {
            requestCodeVerify(cardNumber, cardPin);
        } else {
            getView().setLoading(false);
            Log.d("PAYMENT SDK", "RESULT_2 <-> Server Internal Error");
            finishWith(PaymentState.FAILED_MERCHANT, null);
            getView().closeScreen();
        }
    }

    /**
     * First half of a transfer: createC2cService is given the request as JSON, and the app-block
     * reply must carry both signatures. transferSignData is kept in authToken for transferCard,
     * and authorizeSignData signs the authorize call built from ctcToken.
     */
    @Override
    public void checkAppBlock(final CardToCardRequest request) {
        getView().setLoading(true);
        RetrofitClients.createC2cService(context, RestCalls.toJson(request)).create(ApiInterface.class).cardToCardAppBlock(request).enqueue(new AppBlockCallbackImpl(new RestCallbacks.CardToCardAppBlockCallback() {
            @Override
            public void onSuccess(CtcSignResult response) {
                // A success resets the failure counter, so a later transfer again gets the full
                // retries.
                delayedRetries = 0;
                String errorMessage = "عملیات ناموفق بود. لطفا لحظاتی دیگر مجددا تلاش نمایید";
                // If either signature is empty the flow stops with a fixed error message, and
                // neither authToken nor transferRequest is changed.
                if (TextUtils.isEmpty(response.authorizeSignData) || TextUtils.isEmpty(response.transferSignData)) {
                    getView().setLoading(false);
                    getView().showError(errorMessage);
                    return;
                }
                authToken = response.transferSignData;
                transferRequest = new CardToCardVerifyRequest(context, response.ctcToken);
                String authorizeSign = response.authorizeSignData == null ? "" : response.authorizeSignData;
                RetrofitClients.createC2cService(context, authorizeSign).create(ApiInterface.class).cardToCardAuthorize(transferRequest).enqueue(new AuthorizeCallbackImpl(new RestCallbacks.CardToCardAuthorizeCallback() {
                    @Override
                    public void onSuccess(TransferInfo transferInfo) {
                        getView().setLoading(false);
                        getView().showTransferInfo(transferInfo, transferRequest);
                    }

                    @Override
                    public void onFailure(String error) {
                        getView().setLoading(false);
                        // Error text mapping: "nonet" gives a connection message, an empty string
                        // gives a generic failure message, and any other text is shown as
                        // received.
                        switch (error) {
                            case "nonet":
                                getView().showError("بروز خطا در ارتباط، دوباره تلاش کنید");
                                break;
                            case "":
                                getView().showError("عملیات ناموفق بود");
                                break;
                            default:
                                getView().showError(error);
                                break;
                        }
                    }
                }));
            }

            @Override
            public void onFailure(String error) {
                // App-block failure: the call is repeated after 500 ms with the request's session
                // key refreshed from SessionStore2, and only the third failure in a row shows an
                // error.
                getView().setLoading(false);
                delayedRetries++;
                if (delayedRetries < maxRetries) {
                    // Posted to the main looper, so the retry and the view calls it makes run on
                    // the UI thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            request.sessionKey = SessionStore2.getSessionKey();
                            checkAppBlock(request);
                        }
                    }, 500);
                } else {
                    // Same error mapping as the authorize failure above.
                    switch (error) {
                        case "nonet":
                            getView().showError("بروز خطا در ارتباط، دوباره تلاش کنید");
                            break;
                        case "":
                            getView().showError("عملیات ناموفق بود");
                            break;
                        default:
                            getView().showError(error);
                            break;
                    }
                }
            }

        }));
    }

    /**
     * Second half of a transfer: sends the verify request signed with authToken, so it depends on
     * an earlier successful checkAppBlock; a null token is sent as an empty string.
     */
    @Override
    public void transferCard(CardToCardVerifyRequest request) {
        getView().setLoading(true);
        String token = authToken == null ? "" : authToken;
        RetrofitClients.createC2cService(context, token).create(ApiInterface.class).cardToCardTransfer(request).enqueue(new TransferCallbackImpl(new RestCallbacks.CardToCardTransferCallback() {
            @Override
            public void onSuccess(TransferStatus transferStatus) {
                getView().setLoading(false);
                getView().showTransferStatus(transferStatus);
                // The card is saved only after a successful transfer and only if the view asks for
                // it; the save result goes to onStart5/onFinish5.
                if (getView().isCardVerifyRequired()) sendCardData();
            }

            @Override
            public void onFailure(String error) {
                getView().setLoading(false);
                // Same error mapping as in checkAppBlock, but with no retry.
                switch (error) {
                    case "nonet":
                        getView().showError("بروز خطا در ارتباط، دوباره تلاش کنید");
                        break;
                    case "":
                        getView().showError("عملیات ناموفق بود");
                        break;
                    default:
                        getView().showError(error);
                        break;
                }
            }

        }));
    }
}
