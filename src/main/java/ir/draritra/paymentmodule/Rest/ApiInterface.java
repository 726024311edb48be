/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method yields a Call whose relative
 * path is resolved against the base URL of the Retrofit instance that created it, such as those
 * built in RetrofitClients. Topup, charge, bill, buy and organization payments each pair a request
 * call answering with TokenResult with a verify call that takes an InquiryRequest. Bodies and
 * replies pass through that instance's Gson converter. A Call runs only once, so a retry needs
 * clone().
 */
package ir.draritra.paymentmodule.Rest;

import com.google.gson.JsonObject;

import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.BaseRequest;
import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.CardRequest;
import ir.draritra.paymentmodule.Model.request.ClientInfo;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.request.activation.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.activation.TerminalInfo;
import ir.draritra.paymentmodule.Model.request.activation.TokenRequest;
import ir.draritra.paymentmodule.Model.request.bill.BillPaymentRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderIdRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardRequest;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.request.organization.InquiryTokenRequest;
import ir.draritra.paymentmodule.Model.request.organization.InvoiceRequest;
import ir.draritra.paymentmodule.Model.request.organization.TokenPaymentRequest;
import ir.draritra.paymentmodule.Model.request.purchase.PurchaseRequest;
import ir.draritra.paymentmodule.Model.request.topup.TopupInitRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupCategoryRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupPurchaseRequest;
import ir.draritra.paymentmodule.Model.response.MessageResponse;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;
import ir.draritra.paymentmodule.Model.response.card.CardResponse;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.transfer.CtcSignResult;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.Model.response.topup.ChargeCatalogResponse;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupOperatorsResponse;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupSerialResult;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;
import ir.draritra.paymentmodule.Model.response.tracking.TollPaymentResponse;
import ir.draritra.paymentmodule.Model.base.PaymentModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Methods without a Headers annotation take their Content-Type from the Gson converter, which also
 * writes JSON in UTF-8. Only the annotated methods send an explicit Accept header.
 */
public interface ApiInterface {

    /**
     * Sends ClientInfo and replies with InitResponse, the type SdkConfigCallback.onConfigReceived
     * accepts.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("SdkConfiguration")
    Call<InitResponse> sdkConfig(@Body ClientInfo clientInfo);

    /**
     * Posts an InquiryTokenRequest and parses the reply into OrganizationInquiryResponse. The path
     * literal is sent exactly as written, so changing its spelling changes the endpoint.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("OrganizationTrackingInqueryRequest")
    Call<OrganizationInquiryResponse> organizationInquiryTracking(@Body InquiryTokenRequest request);

    // #################### TOPUP ####################

    @POST("TopupRequest")
    Call<TokenResult> TopupRequest_Backend(@Body TopupPurchaseRequest purchaseRequest);

    /**
     * Verify half of the topup pair. It takes the same InquiryRequest type that
     * TopupVerifyCallback.onTopupVerifyRetry hands back, so a retry can resend that request.
     */
    @POST("TopupVerify")
    Call<TopupSerialResult> TopupVerify_Backend(@Body InquiryRequest tokenRequest);

    // #################### TOPUP ####################

    // #################### CHARGE ####################
    @POST("ChargeRequest")
    Call<TokenResult> chargeRequestBackend(@Body TopupInitRequest initRequest);

    /**
     * Verify half of the charge pair, answering with PinChargeResult.
     * ChargeVerifyCallback.onChargeVerifyRetry carries an InquiryRequest of the same type.
     */
    @POST("ChargeVerify")
    Call<PinChargeResult> chargeVerifyBackend(@Body InquiryRequest tokenRequest);

    // #################### CHARGE ####################

    // #################### BILL ####################

    @POST("BillRequest")
    Call<TokenResult> billRequestBackend(@Body BillPaymentRequest request);

    /**
     * Verify half of the bill pair, answering with PayBillResult. BillCallback.onBillVerifyRetry
     * supplies an InquiryRequest of the same type for resending.
     */
    @POST("BillVerify")
    Call<PayBillResult> billVerifyBackend(@Body InquiryRequest request);

    // #################### BILL ####################

    // #################### TOLL ####################

    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("TollPayment")
    Call<TollPaymentResponse> tollPayment(@Body BaseRequest request);


    // #################### TOLL ####################

    // #################### BUY ####################

    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("BuyRequest")
    Call<TokenResult> buyRequestBackend(@Body PurchaseRequest request);

    /**
     * Parses into the base PaymentResult, so fields that only subclasses declare, such as
     * OfflineCode, are not read by this call.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("BuyVerify")
    Call<PaymentResult> buyVerifyBackend(@Body InquiryRequest request);

    // #################### BUY ####################

    // #################### ORGANIZATION ####################

    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("OrganizationPaymentRequest")
    Call<TokenResult> organizationPayment(@Body TokenPaymentRequest request);

    /**
     * Unlike buyVerifyBackend, this parses into OrganizationVerifyResponse, which adds OfflineCode
     * and note to the PaymentResult fields.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("OrganizationPaymentVerify")
    Call<OrganizationVerifyResponse> organizationVerifyPayment(@Body InquiryRequest request);

    /**
     * Takes an InvoiceRequest and answers with OrganizationTrackingResponse, the type
     * OrganizationTrackingCallback.onSuccess receives.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("OrganizationTrackingRequest")
    Call<OrganizationTrackingResponse> organizationTrackingRequest(@Body InvoiceRequest request);


    // #################### ORGANIZATION ####################

    // #################### ACTIVATION ####################
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("VerifayMerchant")
    Call<MerchantVerifyResponse> verifyMerchant(@Body TerminalInfo terminalInfo);

    /**
     * The path has a slash inside, and Retrofit appends both segments to the base path. For
     * example, the default base ending in api/0/ gives api/0/MobileUtiltiyApi/VerifyMerchant. This
     * differs from verifyMerchant in path and body type but returns the same
     * MerchantVerifyResponse.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("MobileUtiltiyApi/VerifyMerchant")
    Call<MerchantVerifyResponse> verifyMerchantWithToken(@Body TokenRequest terminalInfo);

    /**
     * POST has no path, so the Url argument picks the target on each call. An absolute URL
     * replaces the base URL entirely, and a relative one is resolved against it.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST
    Call<WorkingKeyResponse> registerBale(@Url String url, @Body ActivationRequest activationRequest);
    // #################### ACTIVATION ####################

    // #################### CARD HOLDER ####################

    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("AddCardHolder")
    Call<CardResponse> addCard(@Body CardHolderInfo cardHolderInfo);

    /**
     * Returns CardTokensResponse, the type CardListCallback.onCardListReceived takes.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("GetCardList")
    Call<CardTokensResponse> getCardList(@Body CardHolderIdRequest cardHolderIdRequest);

    // #################### CARD HOLDER ####################

    // #################### ENC ####################
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("EncPaymentTicket")
    Call<Object> paymentTicket(@Body CardPaymentTicket cardPaymentTicket);

    /**
     * Retrofit reads annotations in any order, so placing POST before Headers changes nothing. The
     * reply parses into MessageResponse.
     */
    @POST("HarimRequestOtp")
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    Call<MessageResponse> requestOtp(@Body CardRequest cardPaymentTicket);
    // #################### ENC ####################

    // #################### EBILL (MCI) ####################
    @POST("GetMciBillInquiry")
    Call<Object> inquiryMci(@Body PaymentModel paymentModel);

    /**
     * A GET has no body, so the Content-Type header here describes nothing that is sent. The reply
     * stays a raw JsonObject, read by key instead of being bound to a model.
     */
    @GET("CardNotPresentTransfer/GetActiveBanks")
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    Call<JsonObject> cardToCardBankList();

    /**
     * Takes the same CardToCardVerifyRequest type as cardToCardTransfer but answers with
     * TransferInfo, the type CardToCardAuthorizeCallback receives.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("CardNotPresentTransfer/CTCAuthorize")
    Call<TransferInfo> cardToCardAuthorize(@Body CardToCardVerifyRequest request);

    /**
     * Shares its body type with cardToCardAuthorize and answers with TransferStatus, the type
     * CardToCardTransferCallback receives.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("CardNotPresentTransfer/CTCTransfer")
    Call<TransferStatus> cardToCardTransfer(@Body CardToCardVerifyRequest request);

    /**
     * Returns CtcSignResult, the type CardToCardAppBlockCallback.onSuccess takes.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("CardToCardAppBlock")
    Call<CtcSignResult> cardToCardAppBlock(@Body CardToCardRequest request);

    /**
     * Posts a plain BaseRequest and parses the reply into ChargeCatalogResponse.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("ChargeCataloge")
    Call<ChargeCatalogResponse> getAvailableChargeItems(@Body BaseRequest request);

    /**
     * Without a Headers annotation, the body still goes out as JSON through the converter's
     * default content type.
     */
    @POST("GetTopUpOperatorServices")
    Call<TopupOperatorsResponse> getTopupServices(@Body TopupCategoryRequest request);

    /**
     * Takes no parameters. With Call<Object>, as also used by paymentTicket and inquiryMci, Gson
     * builds generic maps, lists, strings, doubles and booleans, so callers must cast what they
     * read.
     */
    @Headers({
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @POST("ServerTime")
    Call<Object> serverTime();

}
