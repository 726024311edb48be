/*
 * Drives one payment session through a chain of asynchronous REST calls, where each callback
 * starts the next step: SDK config, a merchant check by key and secret or by token, activation
 * that yields a working key, the saved card list, then a follow-up chosen by flowType, which each
 * constructor fixes. startPayment sends the flow's request. A token result then leads to a verify
 * call with timed retries, and success shows a receipt. Stages retry up to maxAttempts and reset
 * their counter on success; when a stage gives up, the presenter sends a PaymentState and closes
 * the view. The static retryCounter is shared with TrackingCallback.
 */
package ir.draritra.paymentmodule.Screen.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import ir.draritra.paymentmodule.Helper.BillInfoHelper;
import ir.draritra.paymentmodule.Helper.RetryTimer;
import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Helper.SessionStore2;
import ir.draritra.paymentmodule.Helper.StringHolder;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.ClientInfo;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.request.bill.BillPaymentRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderIdRequest;
import ir.draritra.paymentmodule.Model.request.activation.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.activation.TerminalInfo;
import ir.draritra.paymentmodule.Model.request.activation.TokenRequest;
import ir.draritra.paymentmodule.Model.request.organization.InquiryTokenRequest;
import ir.draritra.paymentmodule.Model.request.organization.InvoiceRequest;
import ir.draritra.paymentmodule.Model.request.organization.TokenPaymentRequest;
import ir.draritra.paymentmodule.Model.request.purchase.PurchaseRequest;
import ir.draritra.paymentmodule.Model.request.topup.TopupInitRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupCategoryRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupPurchaseRequest;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;
import ir.draritra.paymentmodule.Model.response.topup.operator.OperatorInfo;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupOperatorsResponse;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupSerialResult;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupService;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;
import ir.draritra.paymentmodule.Model.response.tracking.TollPaymentResponse;
import ir.draritra.paymentmodule.Multiplexing;
import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Rest.ApiInterface;
import ir.draritra.paymentmodule.Rest.BuyRequestCallbackImpl;
import ir.draritra.paymentmodule.Rest.BuyVerifyCallbackImpl;
import ir.draritra.paymentmodule.Rest.SimpleResponseCallbackImpl;
import ir.draritra.paymentmodule.Rest.BillVerifyCallbackImpl;
import ir.draritra.paymentmodule.Rest.ChargeRequestCallbackImpl;
import ir.draritra.paymentmodule.Rest.ChargeVerifyCallbackImpl;
import ir.draritra.paymentmodule.Rest.OrganizationInquiryCallbackImpl;
import ir.draritra.paymentmodule.Rest.MerchantVerifyCallbackImpl;
import ir.draritra.paymentmodule.Rest.OrganizationVerifyCallbackImpl;
import ir.draritra.paymentmodule.Rest.RestCalls;
import ir.draritra.paymentmodule.Rest.RetrofitClients;
import ir.draritra.paymentmodule.Rest.TopupVerifyCallbackImpl;
import ir.draritra.paymentmodule.Rest.OrganizationTrackingCallbackImpl;
import ir.draritra.paymentmodule.Rest.RestCallbacks.BaseResponseCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.BillCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.ChargeCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.ChargeCatalogCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.ChargeVerifyCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.OrganizationPaymentCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.OrganizationTrackingCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.OrganizationVerifyCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.PaymentCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SimpleResponseCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.TopupCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.TopupVerifyCallback;
import ir.draritra.paymentmodule.Screen.Main.contract.PaymentContract;
import ir.draritra.paymentmodule.Screen.Main.contract.PaymentView;
import ir.draritra.paymentmodule.Screen.base.BasePresenter;
import ir.draritra.paymentmodule.session.ResultListener;

import java.util.ArrayList;

public final class PaymentPresenter extends BasePresenter<PaymentView> implements SimpleResponseCallback, BillCallback, PaymentCallback, OrganizationPaymentCallback, ChargeCallback, ChargeVerifyCallback, ChargeCatalogCallback, TopupCallback, TopupVerifyCallback, PaymentContract {
    /**
     * Static, so every presenter instance shares it. requestTrackingInit resets it to 0 and
     * TrackingCallback.onRetry raises it through nextRetryCount to bound the re-inquiries of the
     * tracking step.
     */
    public static int retryCounter;
    /**
     * With the counter reset to 0, nextRetryCount returns 1, 2 and so on, and TrackingCallback
     * retries only while the count is below this value. With 15, at most 14 delayed re-inquiries
     * are scheduled, and the 15th retry request ends the session.
     */
    public static int maxRetries = 15;

    /**
     * This class sends only EXPIRED, FAILED_INIT and FAILED_MERCHANT through sendResult, and each
     * one is followed by closing the view.
     */
    public enum PaymentState {
        DISABLED, EXPIRED, CANCELED, FAILED_INIT, FAILED_MERCHANT, FAILED_PAYMENT, SUCCESS
    }

    public String phoneNumber, merchantKey, merchantSecret, reference, topupOperator, topupMobile, tokenCode;
    /**
     * For flows other than 4, a non-empty billNumber makes onConfigReceived and the
     * merchant-verify retries go through verifyWithToken(billNumber) instead of the key and
     * secret. The flow 3 and 8 constructors reuse it to hold the operator id.
     */
    public String callbackScheme, serviceName, chargeId, billNumber, description = "", trackingCode, chargeToken;
    public TollPaymentResponse serviceDetail;
    /**
     * In flow 3, null means a direct charge request. Otherwise it is a service code looked up in
     * serviceInfo by findChargeOption. Flow 8 cannot pay without it.
     */
    public Integer selectedItemId = null;
    /**
     * amount is filled by TrackingCallback.onSuccess from the tracking inquiry. chargeAmount is
     * the base price in flow 3, before the option's percentage fee is added.
     */
    public long amount, chargeAmount;
    public boolean isTest;
    /**
     * Set once by the constructor used: 1 and 4 go through a purchase request, 2 a bill, 3 a
     * charge, 5 a tracking inquiry followed by a token payment, 6 a token payment with a bill
     * number, and 8 a catalog option priced by the catalog. onConfigReceived, the card list
     * callbacks and startPayment all branch on it.
     */
    public int flowType;
    /**
     * Empty until the tracking request succeeds and stores its requestUniqueId here.
     * requestTokenPayment then sends it.
     */
    public String referenceNo = "";
    public Context context;
    public int serviceCode;
    public ArrayList<CardInfo> items;
    /**
     * The topup catalog stored by onOperatorsReceived. In flows 3 (with a selected item) and 8,
     * startPayment reads it to find the selected option, so it must arrive before payment starts.
     */
    public TopupOperatorsResponse serviceInfo;
    public Multiplexing multiplexing;

    /**
     * Charge constructor
     */

    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, boolean debug, String chargeId, long amount, String chargeToken, Integer selectedItemId, String operatorId) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.chargeId = chargeId;
        this.chargeAmount = amount;
        this.chargeToken = chargeToken;
        this.selectedItemId = selectedItemId;
        // Flow 3: the amount argument becomes chargeAmount. It feeds the fee calculation in
        // startPayment and the total shown in onOperatorsReceived.
        flowType = 3;
        // Storing the operator id in billNumber means a non-empty operatorId sends merchant
        // verification through verifyWithToken. It is also passed as the bill number in the charge
        // and topup requests.
        billNumber = operatorId;
    }

    /**
     * Internet package constructor
     */

    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, boolean debug, String chargeId, String chargeToken, Integer selectedItemId, String operatorId) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.chargeId = chargeId;
        this.chargeToken = chargeToken;
        this.selectedItemId = selectedItemId;
        // Flow 8 has no amount argument; the price comes from the matching catalog option's
        // amount.
        flowType = 8;
        billNumber = operatorId;
    }


    /**
     * One bound for all the counters below. Each handler increments its counter first and retries
     * only while it is below 3, so a stage is tried three times in all: fail → 1, retry; fail → 2,
     * retry; fail → 3, give up. configAttempts guards config, initAttempts activation,
     * paymentAttempts the card list, tokenAttempts the balance refresh and verifyAttempts the
     * merchant check.
     */
    public final int maxAttempts = 3;
    public int configAttempts = 0;
    public int initAttempts = 0;
    public int paymentAttempts = 0;
    public int tokenAttempts = 0;
    public int verifyAttempts = 0;

    /**
     * Normal constructor
     */
    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, Multiplexing multiplexing, boolean debug, String callbackScheme) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.callbackScheme = callbackScheme;
        this.multiplexing = multiplexing;
        // Flow 1 stores the callback scheme and multiplexing object; the payment itself goes
        // through the same purchase request as flow 4.
        flowType = 1;
    }

    /**
     * Bill constructor
     * Create Presenter class to call restApi
     *
     * @param debug       true = testMode - false: no test
     * @param context     Context
     */
    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, boolean debug, String topupMobile, String topupOperator, String billNumber) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.topupMobile = topupMobile;
        this.topupOperator = topupOperator;
        // Flow 2 keeps the bill data in the topup fields. topupMobile is the pay id that
        // BillInfoHelper reads the amount from and that becomes the receipt's payId, and
        // topupOperator becomes the receipt's billId.
        this.flowType = 2;
        this.billNumber = billNumber;
    }

    /**
     * Flow 5: serviceCode and serviceName are joined into the invoice id by requestTrackingInit,
     * and serviceName also appears in the tracking message TrackingCallback builds.
     */
    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, boolean debug, String serviceName, int serviceCode, final TollPaymentResponse serviceDetail) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.serviceName = serviceName;
        this.serviceCode = serviceCode;
        this.serviceDetail = serviceDetail;
        flowType = 5;
    }

    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, boolean debug, String serviceName, String billNumber) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.serviceName = serviceName;
        flowType = 6;
        // The same bill number goes into description, which requestTokenPayment sends, and into
        // billNumber, which switches merchant verification to the token path.
        this.description = billNumber;
        this.billNumber = billNumber;
    }

    private void initCommon(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String reference, boolean debug) {
        // The view is attached before anything else, so getView() works in every later call; each
        // constructor starts here.
        attachView(view);
        this.phoneNumber = phone;
        this.merchantKey = merchantKey;
        this.merchantSecret = merchantSecret;
        this.reference = reference;
        this.isTest = debug;
        this.context = context;
    }

    public static int nextRetryCount() {
        // Pre-increment: the first call after a reset returns 1, not 0.
        return ++retryCounter;
    }

    public static int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Token constructor
     */

    public PaymentPresenter(PaymentView view, Context context, String phone, String merchantKey, String merchantSecret, String token, String reference, boolean debug) {
        initCommon(view, context, phone, merchantKey, merchantSecret, reference, debug);
        this.tokenCode = token;
        // With an empty token, flow 4 still verifies by merchant key and secret; only a non-empty
        // tokenCode takes the token path.
        flowType = 4;
    }

    // Init: request the SDK configuration
    @Override
    public void initialize() {
        getView().showLoading(true);
        // Clears any previously stored server time while the new config is requested;
        // onConfigReceived stores the fresh value once the expiry check passes.
        SessionStore.saveServerTime(context, "");

        ClientInfo clientInfo = new ClientInfo();
        clientInfo.terminalId = merchantKey;
        clientInfo.cardAcqId = merchantSecret;
        // Both phone fields carry the merchant reference, not the phoneNumber field.
        clientInfo.phoneNo = clientInfo.phoneNumber = reference;
        clientInfo.version = "1";
        clientInfo.applicationName = "SDK;Android;3;DEMO_APP1";
        clientInfo.packageName = context.getPackageName();
        // The presenter is the callback, so the response lands in onConfigReceived,
        // onConfigTimeout or onConfigError.
        RestCalls.requestSdkConfig(context, clientInfo, this);
    }

    @Override
    public void onConfigReceived(InitResponse result) {
        // The OTP timer and registration URL go into static holders, which outlive this presenter
        // instance.
        SessionStore2.otpTimer = result.otpTimer;
        getView().showConfig(result);
        StringHolder.value = result.registrationUrl;
        String.format("onGetConfigurationSuccess(%s)", Long.valueOf(result.serverTimeStamp));

        // Expiry is judged by two server-supplied times rather than the device clock. If
        // serverTime is after sdkExpireTime, the session ends as EXPIRED with no retry.
        if (SessionStore2.parseDate(result.serverTime, true).after(SessionStore2.parseDate(result.sdkExpireTime, true))) {
            getView().showLoading(false);
            sendResult(PaymentState.EXPIRED, null);
            getView().close();
            return;
        }

        // Only a config that passed the expiry check resets the attempt counter.
        configAttempts = 0;
        SessionStore.saveServerTime(context, result.serverTime);
        // The timestamp is assigned to the static field and saved in one statement, so both hold
        // the same value.
        SessionStore2.saveServerTimeStamp(SessionStore2.serverTimeStamp = result.serverTimeStamp);
        // Chooses the merchant check: flow 4 keys on tokenCode, the others on billNumber, and an
        // empty value falls back to key and secret. onMerchantVerifyTimeout and
        // onMerchantVerifyError repeat this choice, so all three must stay in step.
        if (flowType == 4) {
            if (TextUtils.isEmpty(tokenCode)) {
                verifyMerchant(merchantKey, merchantSecret);
            } else {
                verifyWithToken(tokenCode);
            }
        } else {
            if (TextUtils.isEmpty(billNumber)) {
                verifyMerchant(merchantKey, merchantSecret);
            } else {
                verifyWithToken(billNumber);
            }
        }
    }

    @Override
    public void onConfigTimeout() {
        // Timeout and error are handled alike: initialize is rerun, including the loading state
        // and clearing the server time, until configAttempts reaches maxAttempts, and then the
        // session ends as FAILED_INIT.
        configAttempts++;
        if (configAttempts < maxAttempts) {
            initialize();
            return;
        }

        getView().showLoading(false);
        sendResult(PaymentState.FAILED_INIT, null);
        getView().close();
    }

    @Override
    public void onConfigError() {
        // Shares configAttempts with onConfigTimeout, so a mix of timeouts and errors also gives
        // up after three tries in total.
        configAttempts++;
        if (configAttempts < maxAttempts) {
            initialize();
            return;
        }

        getView().showLoading(false);
        sendResult(PaymentState.FAILED_INIT, null);
        getView().close();
    }

    // Merchant verification

    private void verifyMerchant(String merchantKey, String merchantSecret) {
        TerminalInfo request = new TerminalInfo(merchantKey, merchantSecret);
        // The answer arrives in onMerchantVerified, onMerchantVerifyTimeout or
        // onMerchantVerifyError.
        RestCalls.verifyMerchant(context, request, this);
    }

    @Override
    public void onMerchantVerified(MerchantVerifyResponse result) {
        // Only a valid merchant moves on to activation with the reference. An invalid one ends the
        // session at once, with no retry.
        if (result.merchantVerify.isValid) {
            getView().showMerchant(result);
            requestActivation(this.reference);
        } else {
            getView().showLoading(false);
            Log.d("PAYMENT SDK", "RESULT_2 <-> Server Internal Error");
            sendResult(PaymentState.FAILED_MERCHANT, null);
            getView().close();
        }
    }

    // Activation

    private void requestActivation(String reference) {
        getView().showLoading(true);
        // The view is told to prepare before the activation request goes out; onWorkingKeyFailed
        // calls this method again, so this runs on every retry.
        getView().prepareActivation();
        Context context = this.context;
        String deviceInfo = SessionStore.getPlatform();
        String phone = SessionStore.getPhoneNumber(this.context);
        RetrofitClients.getConfig();
        ActivationRequest request = new ActivationRequest(context, "00000", deviceInfo, phone, ResultListener.getClientKey(), "");
        // After construction, both phone fields are overwritten with the reference, userId is
        // cleared, and appId takes the phoneNumber field.
        request.phoneNumber = request.phoneNo = reference;
        request.userId = null;
        request.appId = this.phoneNumber;
        // Results come back as onWorkingKeyReceived, onWorkingKeyFailed (retried up to
        // maxAttempts) or onWorkingKeyError (ends at once).
        RestCalls.registerBale(this.context, request, this);
    }

    @Override
    public void onWorkingKeyReceived(final WorkingKeyResponse result) {
        // Persists the working key, user id, reference and phone number. It then installs a
        // ResultListener built on the working key into RetrofitClients before the card list
        // request is sent.
        initAttempts = 0;
        SessionStore.saveWorkingKey(context, result.workingKey);
        // Long.parseLong throws NumberFormatException if userId is not numeric.
        SessionStore.saveUserId(context, Long.valueOf(Long.parseLong(result.userId)));
        SessionStore.saveReference(context, this.reference);
        SessionStore.savePhoneNumber(context, this.phoneNumber);
        RetrofitClients.setConfig(new ResultListener(result.workingKey));
        sendTokenRequest();
    }

    @Override
    public void onBalanceFailed() {
        tokenAttempts++;
        if (tokenAttempts < maxAttempts) {
            requestBalance();
        }
    }

    @Override
    public void onBalanceSuccess() {
        tokenAttempts = 0;
    }

    private void sendTokenRequest() {
        Context context = this.context;
        // Reads back the user id that onWorkingKeyReceived saved just before.
        CardHolderIdRequest request = new CardHolderIdRequest(context, SessionStore.getUserId(context));
        RestCalls.getCardList(this.context, request, this);
    }

    @Override
    public void onCardListReceived(CardTokensResponse result) {
        // A card list received resets its counter. The flow then decides what follows: flow 5
        // starts the tracking request, and flows 3 and 8 with a selected item fetch the catalog
        // (category "1" for flow 3, "2" for flow 8) with loading still shown. Any other case hides
        // loading and waits for startPayment.
        paymentAttempts = 0;
        items = result.cardTokens;
        getView().finishCardLoading();
        getView().setCards(items);
        if (flowType == 5) {
            requestTrackingInit();
        } else if ((flowType == 3 || flowType == 8) && selectedItemId != null) {
            requestTopupCategory(new TopupCategoryRequest(context, flowType == 3 ? "1" : "2"));
        } else {
            getView().showLoading(false);
        }
    }

    @Override
    public void onCardListTimeout() {
        // Retries the card list until paymentAttempts reaches maxAttempts, then handles it like an
        // error.
        paymentAttempts++;
        if (paymentAttempts < maxAttempts) {
            sendTokenRequest();
            return;
        }
        onCardListError();
    }

    @Override
    public void onCardListError() {
        // A missing card list does not end the session: loading is hidden, and the same follow-up
        // as in onCardListReceived still runs for flows 5, 3 and 8. paymentAttempts is not reset
        // here.
        getView().showLoading(false);
        getView().finishCardLoading();
        if (flowType == 5) {
            requestTrackingInit();
        } else if ((flowType == 3 || flowType == 8) && selectedItemId != null) {
            requestTopupCategory(new TopupCategoryRequest(context, flowType == 3 ? "1" : "2"));
        }
    }

    @Override
    public void onBillRequestError(String message) {
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onBillTokenReceived(TokenResult result) {
        // The token pair and request id from the request step are wrapped into an inquiry. The
        // flag argument is true when billNumber is non-empty.
        InquiryRequest request = new InquiryRequest(context, result.token, result.inquiryToken, result.requestUniqueId, 3, !TextUtils.isEmpty(this.billNumber), true, this.merchantKey, this.merchantSecret);
        verifyBill(request);
    }

    @Override
    public void onBuyTokenReceived(TokenResult result) {
        InquiryRequest request;
        // Unlike the bill, charge and topup inquiries, this one passes flowType == 4 and isTest
        // where the others pass billNumber non-emptiness and true.
        request = new InquiryRequest(context, result.token, result.inquiryToken, result.requestUniqueId, 4, flowType == 4, isTest, merchantKey, merchantSecret);

        verifyBuy(request);
    }

    @Override
    public void onChargeTokenReceived(TokenResult result) {
        InquiryRequest request = new InquiryRequest(context, result.token, result.inquiryToken, result.requestUniqueId, 1, !TextUtils.isEmpty(this.billNumber), true, this.merchantKey, this.merchantSecret);
        verifyCharge(request);
    }

    @Override
    public void onTopupTokenReceived(TokenResult result) {

        verifyTopup(new InquiryRequest(context, result.token, result.inquiryToken, result.requestUniqueId, 2, !TextUtils.isEmpty(this.billNumber), true, this.merchantKey, this.merchantSecret));

    }

    @Override
    public void onTopupRequestError(String message) {
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onBuyVerified(PaymentResult result) {
        // Stopping RetryTimer first keeps a pending verify retry from running after success. The
        // bill, charge and topup success handlers follow the same order.
        RetryTimer.stop();
        getView().showLoading(false);
        if (getView().isBalanceRefreshNeeded()) {
            requestBalance();
        }
        getView().showReceipt(result);
    }

    @Override
    public void onMerchantVerifyTimeout() {
        // The same three-try pattern as config, reusing the path choice from onConfigReceived;
        // when it gives up, the session ends as FAILED_MERCHANT.
        verifyAttempts++;
        if (verifyAttempts < maxAttempts) {
            if (flowType == 4) {
                if (TextUtils.isEmpty(tokenCode)) {
                    verifyMerchant(merchantKey, merchantSecret);
                } else {
                    verifyWithToken(tokenCode);
                }
            } else {
                if (TextUtils.isEmpty(billNumber)) {
                    verifyMerchant(merchantKey, merchantSecret);
                } else {
                    verifyWithToken(billNumber);
                }
            }
            return;
        }

        getView().showLoading(false);
        Log.d("PAYMENT SDK", "RESULT_2 <-> Server Timeout");
        sendResult(PaymentState.FAILED_MERCHANT, null);
        getView().close();
    }

    @Override
    public void onMerchantVerifyError() {
        // Shares verifyAttempts with the timeout handler, so timeouts and errors together allow
        // three tries.
        verifyAttempts++;
        if (verifyAttempts < maxAttempts) {
            if (flowType == 4) {
                if (TextUtils.isEmpty(tokenCode)) {
                    verifyMerchant(merchantKey, merchantSecret);
                } else {
                    verifyWithToken(tokenCode);
                }
            } else {
                if (TextUtils.isEmpty(billNumber)) {
                    verifyMerchant(merchantKey, merchantSecret);
                } else {
                    verifyWithToken(billNumber);
                }
            }
            return;
        }

        getView().showLoading(false);
        Log.d("PAYMENT SDK", "RESULT_2 <-> Server Internal Error");
        sendResult(PaymentState.FAILED_MERCHANT, null);
        getView().close();
    }

    @Override
    public void onBillVerified(PayBillResult result) {
        RetryTimer.stop();
        getView().showLoading(false);
        if (getView().isBalanceRefreshNeeded()) {
            requestBalance();
        }
        // The receipt's billId and payId are overwritten with the topupOperator and topupMobile
        // values that the bill constructor received.
        result.billId = topupOperator;
        result.payId = topupMobile;
        getView().showReceipt(result);
    }

    @Override
    public void onTopupVerifyFailed(String message) {
        // Verify failures stop the retry timer and show the message but do not close the view,
        // unlike the setup-stage failures.
        RetryTimer.stop();
        getView().showLoading(false);
        getView().showError(message);
    }

    private void requestBalance() {
        // The view builds the balance request; the outcome lands in onBalanceSuccess or
        // onBalanceFailed.
        RestCalls.addCard(this.context, getView().getBalanceRequest(), this);
    }

    @Override

    public void onBillVerifyFailed(String message) {
        RetryTimer.stop();
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onChargeVerifyFailed(String message) {
        RetryTimer.stop();
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onChargeVerified(PinChargeResult result) {
        RetryTimer.stop();
        getView().showLoading(false);
        if (getView().isBalanceRefreshNeeded()) {
            requestBalance();
        }
        Bundle bundle = new Bundle();
        // The receipt carries chargeId under the key "providerid" in a fresh Bundle.
        bundle.putString("providerid", chargeId);
        result.bundle = bundle;
        getView().showReceipt(result);
    }

    @Override
    public void onBuyRequestError(String message) {
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onChargeRequestError(String message) {
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onBuyVerifyFailed(String message) {
        RetryTimer.stop();
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onOperatorsError(String message) {
        getView().showLoading(false);
        getView().showError(message);
    }

    @Override
    public void onWorkingKeyError() {
        // Unlike onWorkingKeyFailed, this ends the session at once with FAILED_INIT, without
        // retrying.
        sendResult(PaymentState.FAILED_INIT, null);
        getView().close();
    }

    @Override
    public void startPayment() {
        // Dispatches on flowType. Each branch gets its payment info from the view and shows
        // loading before the request goes out; flows 5 and 6 share the token payment path.
        switch (flowType) {
            case 1:
            case 4: {
                PurchaseRequest request = getView().createPurchaseRequest(getView().getPaymentInfo());
                getView().showLoading(true);
                // The request's JSON is given to the authenticated service builder, so a fresh
                // service is built for each call from that exact body.
                RetrofitClients.createIvaServiceWithAuth(this.context, RestCalls.toJson(request)).create(ApiInterface.class).buyRequestBackend(request).enqueue(new BuyRequestCallbackImpl(this));
                break;
            }
            case 2: {
                Context context = this.context;
                CardPaymentTicket ticket = getView().getPaymentInfo();
                // the bill amount is taken from the pay id
                long billAmount = BillInfoHelper.extractAmount(topupMobile);
                // The bill number, topupOperator, topupMobile and the extracted amount all come
                // from the flow 2 constructor's arguments.
                BillPaymentRequest request = new BillPaymentRequest(context, ticket, merchantKey, merchantSecret, billNumber, topupOperator, topupMobile, billAmount);
                getView().showLoading(true);
                RetrofitClients.createIvaServiceWithAuth(this.context, RestCalls.toJson(request)).create(ApiInterface.class).billRequestBackend(request).enqueue(new SimpleResponseCallbackImpl(this));
                return;
            }
            case 3: {
                // Without a selected item, flow 3 sends a direct charge request carrying chargeId
                // and chargeToken and skips the catalog.
                if (selectedItemId == null) {
                    Context context = this.context;
                    CardPaymentTicket ticket = getView().getPaymentInfo();
                    TopupInitRequest request = new TopupInitRequest(context, ticket, merchantKey, merchantSecret, billNumber, chargeId, chargeToken);
                    getView().showLoading(true);
                    RetrofitClients.createIvaServiceWithAuth(this.context, RestCalls.toJson(request)).create(ApiInterface.class).chargeRequestBackend(request).enqueue(new ChargeRequestCallbackImpl(this));
                    return;
                }
                // Requires serviceInfo from onOperatorsReceived and an option whose code matches
                // selectedItemId and whose amount rule accepts chargeAmount.
                TopupService option = findChargeOption(serviceInfo, this.chargeId, Long.valueOf(this.chargeAmount), selectedItemId.intValue());
                Context context = this.context;
                CardPaymentTicket ticket = getView().getPaymentInfo();
                // The service type matches the catalog category: "1" for flow 3 here and "2" for
                // flow 8 below.
                int serviceType = Integer.parseInt("1");
                String token = this.chargeToken;
                // A null charge token is sent as an empty string.
                if (token == null) {
                    token = "";
                }
                // price plus the option's percentage fee
                double factor = option.vat * 1.0 / 100.0 + 1.0;
                // Example: vat 9 and chargeAmount 10001 give a factor of 1.09 and 10901.09, which
                // the long cast truncates to 10901.
                long payAmount = (long) (factor * chargeAmount);
                // Ensures a leading zero: chargeId "3" becomes "03", while "03" is kept as is.
                String providerCode = this.chargeId.startsWith("0") ? this.chargeId : "0" + this.chargeId;
                // The request carries both the fee-inclusive payAmount and the base chargeAmount.
                requestTopupPurchase(new TopupPurchaseRequest(context, ticket, merchantKey, merchantSecret, billNumber, option.serviceCode, serviceType, token, payAmount, chargeAmount, providerCode));
                return;
            }
            // Flows 5 and 6 both pay through requestTokenPayment; flow 5 needs the tracking
            // inquiry to have filled description and referenceNo first.
            case 5:
                requestTokenPayment(getView().getPaymentInfo());
                return;
            case 6:
                requestTokenPayment(getView().getPaymentInfo());
                break;
            case 8: {
                // Flow 8 cannot pay without a selected item, so it shows the unavailable message
                // and sends nothing.
                if (selectedItemId == null) {
                    getView().showUnavailableMessage("\u0628\u0633\u062a\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f");
                    return;
                }
                // A null amount makes findChargeOption accept the first option with the selected
                // code, whatever its price.
                TopupService option = findChargeOption(serviceInfo, this.chargeId, null, selectedItemId.intValue());
                Context context = this.context;
                CardPaymentTicket ticket = getView().getPaymentInfo();
                int serviceType = Integer.parseInt("2");
                String token = this.chargeToken;
                if (token == null) {
                    token = "";
                }
                // price plus the option's percentage fee
                double factor = option.vat * 1.0 / 100.0 + 1.0;
                // Example: an option amount of 50000 with vat 9 gives a payAmount of 54500, while
                // price stays 50000.
                long payAmount = (long) (factor * option.amount.longValue());
                long price = option.amount;
                String providerCode = this.chargeId.startsWith("0") ? this.chargeId : "0" + this.chargeId;
                requestTopupPurchase(new TopupPurchaseRequest(context, ticket, merchantKey, merchantSecret, billNumber, option.serviceCode, serviceType, token, payAmount, price, providerCode));
                return;
            }
            // Any other flowType does nothing.
            default:
                break;
        }
    }

    private void requestTokenPayment(CardPaymentTicket ticket) {
        getView().showLoading(true);
        // The amount comes from the ticket, not the amount field. description and referenceNo are
        // the values stored by the constructor or by the tracking steps.
        TokenPaymentRequest request = new TokenPaymentRequest(context, ticket, merchantKey, merchantSecret, billNumber, description, ticket.amount, referenceNo);
        // Only flow 6 sends no requestUniqueId.
        if (flowType == 6) request.requestUniqueId = null;
        RestCalls.organizationPayment(context, request, new BaseResponseCallback() {
            @Override
            public void onError(String message) {
                getView().showLoading(false);
                getView().showError(message);
            }

            @Override
            public void onSuccess(TokenResult tokenResult) {
                verifyOrganization(tokenResult);
            }
        });
    }

    /**
     * Builds a fresh inquiry from the same TokenResult on each call. onRetry calls this method
     * again at once with that result, with no delay added here.
     */
    public void verifyOrganization(final TokenResult result) {
        InquiryRequest request = new InquiryRequest(this.context, result.token, result.inquiryToken, result.requestUniqueId, 5, !TextUtils.isEmpty(billNumber), Boolean.TRUE, merchantKey, merchantSecret);
        Context context = this.context;
        OrganizationVerifyCallback callback = new OrganizationVerifyCallback() {
            @Override
            public void onRetry() {
                verifyOrganization(result);
            }

            @Override
            public void onError(String message) {
                getView().showLoading(false);
                getView().showError(message);
            }

            @Override
            public void onSuccess(OrganizationVerifyResponse response) {
                getView().showLoading(false);
                // The receipt note is the trackingCode from the tracking inquiry. offlineCode
                // keeps its characters from index 10 on, so "ABCDEFGHIJ123" becomes "123".
                response.note = trackingCode;
                response.offlineCode = response.offlineCode.substring(10);
                getView().showReceipt(response);
            }
        };
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).organizationVerifyPayment(request).enqueue(new OrganizationVerifyCallbackImpl(callback));
    }

    private void requestTopupCategory(TopupCategoryRequest request) {
        // The catalog arrives in onOperatorsReceived or onOperatorsError.
        RestCalls.getTopupServices(context, request, this);
    }

    private void requestTopupPurchase(TopupPurchaseRequest request) {
        getView().showLoading(true);
        RestCalls.requestTopupBackend(context, request, this);
    }

    private void requestTrackingInit() {
        // Resets the shared counter, so the inquiry retry budget starts again from zero for this
        // tracking run.
        retryCounter = 0;
        // The invoice id is serviceCode, padded to 3 characters by BillInfoHelper.padLeft,
        // followed by serviceName.
        InvoiceRequest request = new InvoiceRequest(context, BillInfoHelper.padLeft(this.serviceCode + "", 3) + this.serviceName, "021");
        Context context = this.context;
        OrganizationTrackingCallback trackingCallback = new OrganizationTrackingCallback() {
            @Override
            public void onFailure() {
                getView().showLoading(false);
                sendResult(PaymentState.FAILED_INIT, null);
                getView().close();
            }

            @Override
            public void onSuccess(OrganizationTrackingResponse response) {
                // The request id is kept in referenceNo for the later token payment before the
                // inquiry is sent.
                referenceNo = response.requestUniqueId;
                inquireTracking(response);
            }
        };
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).organizationTrackingRequest(request).enqueue(new OrganizationTrackingCallbackImpl(trackingCallback));
    }

    public void inquireTracking(OrganizationTrackingResponse response) {
        // response.token fills both token arguments. TrackingCallback keeps the same response, so
        // a retry sends an identical inquiry.
        InquiryTokenRequest request = new InquiryTokenRequest(this.context, response.token, response.token, response.requestUniqueId);
        Context context = this.context;
        TrackingCallback callback = new TrackingCallback(this, response);
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).organizationInquiryTracking(request).enqueue(new OrganizationInquiryCallbackImpl(callback));
    }

    public void verifyBuy(final InquiryRequest request) {
        // The callback impl keeps the request object, so a retry resends that same object with a
        // refreshed serverTimeStamp; verifyCharge, verifyTopup and verifyBill work the same way.
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).buyVerifyBackend(request).enqueue(new BuyVerifyCallbackImpl(this, request));
    }

    public void verifyCharge(final InquiryRequest request) {
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).chargeVerifyBackend(request).enqueue(new ChargeVerifyCallbackImpl(this, request));
    }

    public void verifyTopup(final InquiryRequest request) {
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).TopupVerify_Backend(request).enqueue(new TopupVerifyCallbackImpl(this, request));
    }

    public void verifyBill(final InquiryRequest request) {
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).billVerifyBackend(request).enqueue(new BillVerifyCallbackImpl(this, request));
    }

    @Override
    public void onBuyVerifyRetry(final InquiryRequest request) {
        // RetryTimer.retry takes the runnable that resends the verify. When it returns false, the
        // retry is refused and the buy fails with the timeout string.
        if (!RetryTimer.retry(new Runnable() {
            @Override
            public void run() {
                // The timestamp is refreshed before each resend, so a retried request does not
                // carry the first attempt's time.
                request.serverTimeStamp = SessionStore2.currentTimeStamp();
                verifyBuy(request);
            }
        })) {
            onBuyVerifyFailed(context.getString(R.string.timeout));
        }
    }

    @Override
    public void onChargeVerifyRetry(final InquiryRequest request) {
        // The same pattern for charge verification, ending in onChargeVerifyFailed when no more
        // retries are allowed.
        if (!RetryTimer.retry(new Runnable() {
            @Override
            public void run() {
                request.serverTimeStamp = SessionStore2.currentTimeStamp();
                verifyCharge(request);
            }
        })) {
            onChargeVerifyFailed(context.getString(R.string.timeout));
        }
    }

    @Override
    public void onTopupVerifyRetry(final InquiryRequest request) {
        // The same pattern for topup verification, ending in onTopupVerifyFailed.
        if (!RetryTimer.retry(new Runnable() {
            @Override
            public void run() {
                request.serverTimeStamp = SessionStore2.currentTimeStamp();
                verifyTopup(request);
            }
        })) {
            onTopupVerifyFailed(context.getString(R.string.timeout));
        }
    }

    @Override
    public void onBillVerifyRetry(final InquiryRequest request) {
        // The same pattern for bill verification, ending in onBillVerifyFailed.
        if (!RetryTimer.retry(new Runnable() {
            @Override
            public void run() {
                request.serverTimeStamp = SessionStore2.currentTimeStamp();
                verifyBill(request);
            }
        })) {
            onBillVerifyFailed(context.getString(R.string.timeout));
        }
    }

    private void verifyWithToken(String token) {
        TokenRequest request = new TokenRequest(context, token);
        // Falls back to the merchant reference when the request has no phone number.
        if (TextUtils.isEmpty(request.phoneNumber)) {
            request.phoneNo = request.phoneNumber = reference;
        }
        // Unlike the payment calls, this uses createIvaService without a request body. The answer
        // goes to the same merchant-verify handlers as verifyMerchant.
        RetrofitClients.createIvaService(context).create(ApiInterface.class).verifyMerchantWithToken(request).enqueue(new MerchantVerifyCallbackImpl(this));
    }

    @Override
    public void onTopupVerified(TopupSerialResult result) {
        RetryTimer.stop();
        getView().showLoading(false);
        if (getView().isBalanceRefreshNeeded()) {
            requestBalance();
        }
        Bundle bundle = new Bundle();
        bundle.putString("providerid", chargeId);
        result.bundle = bundle;
        getView().showReceipt(result);
    }

    @Override
    public Bitmap decodeImage(String encodedImage) {
        // Base64.decode throws IllegalArgumentException on invalid input, and
        // BitmapFactory.decodeByteArray returns null when the bytes are not an image.
        byte[] decodedString = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    @Override
    public void onWorkingKeyFailed() {
        // Retries activation until initAttempts reaches maxAttempts; onWorkingKeyReceived resets
        // the counter.
        initAttempts++;
        if (initAttempts < maxAttempts) {
            requestActivation(this.reference);
            return;
        }
        sendResult(PaymentState.FAILED_INIT, null);
        getView().close();
    }

    @Override
    public void onOperatorsReceived(TopupOperatorsResponse result) {
        // Stores the catalog for startPayment, then checks that the selected option exists. Flow 3
        // also checks chargeAmount against the option, while flow 8 accepts any amount. Callers
        // reach here only when selectedItemId is non-null.
        serviceInfo = result;
        getView().showLoading(false);
        TopupService operator = findChargeOption(serviceInfo, chargeId, flowType == 3 ? Long.valueOf(chargeAmount) : null, selectedItemId.intValue());
        // With no match, the flow's unavailable message is shown and no confirmation follows.
        if (operator == null) {
            if (flowType == 3) {
                getView().showUnavailableMessage("\u0634\u0627\u0631\u0698 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f");
            } else if (flowType == 8) {
                getView().showUnavailableMessage("\u0628\u0633\u062a\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f");
            }
        } else {
            // The confirmation total uses the same fee formula as startPayment: chargeAmount for
            // flow 3, the option's amount for flow 8.
            getView().showChargeConfirmation(operator.serviceName, (long) ((operator.vat * 1.0 / 100.0 + 1.0) * (flowType == 3 ? chargeAmount : operator.amount.longValue())));
        }
    }

    /**
     * Returns the option, or null when nothing matches.
     */
    public static TopupService findChargeOption(TopupOperatorsResponse serviceInfo, String chargeId, Long amount, int topupId) {
        try {
            // Any exception in the walk (null catalog, non-numeric chargeId, empty category list)
            // ends in the catch and yields null.
            for (OperatorInfo operator : serviceInfo.operators) {
                // Comparing as integers lets "03" in chargeId match an operatorCode of 3.
                int operatorId = Integer.parseInt(String.valueOf(operator.operatorCode));

                if (Integer.parseInt(chargeId) == operatorId) {
                    // Only the operator's first service category is searched.
                    for (TopupService item : operator.serviceCategories.get(0).services) {
                        // The first service with the requested code decides the result; later
                        // services are never checked.
                        if (item.serviceCode == topupId) {
                            if (amount == null)
                                return item;
                            // A fixed option needs an exact match, compared as Long objects with
                            // equals.
                            if (item.isFixedAmount && item.amount.equals(amount))
                                return item;
                            // Bounds are inclusive: with min 1000 and max 50000, 50000 matches and
                            // 50001 falls through to null.
                            if (!item.isFixedAmount && amount <= item.maxAmount && amount >= item.minAmount)
                                return item;
                            return null;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            return null;
        }

        return null;
    }

}
