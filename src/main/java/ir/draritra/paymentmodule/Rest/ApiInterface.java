package ir.draritra.paymentmodule.Rest;

import h.a.a.n_2;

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
import ir.draritra.paymentmodule.Model.response.activation.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.activation.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.bill.PayBillResult;
import ir.draritra.paymentmodule.Model.response.cardholder.CardResponse;
import ir.draritra.paymentmodule.Model.response.cardholder.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.cardtocard.CtcSignResult;
import ir.draritra.paymentmodule.Model.response.cardtocard.TransferInfo;
import ir.draritra.paymentmodule.Model.response.cardtocard.TransferStatus;
import ir.draritra.paymentmodule.Model.response.charge.ChargeCatalogResponse;
import ir.draritra.paymentmodule.Model.response.charge.PinChargeResult;
import ir.draritra.paymentmodule.Model.response.charge.topup.TopupOperatorsResponse;
import ir.draritra.paymentmodule.Model.response.charge.topup.TopupSerialResult;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;
import ir.draritra.paymentmodule.Model.response.tracking.TollPaymentResponse;
import ir.draritra.paymentmodule.model.base.PaymentModel;

import m.b.i_2;
import m.b.l_2;
import m.b.u_2;

/**
 * Endpoint paths carry no scheme, host or leading slash, so each resolves under the base URL of
 * whichever client from RetrofitClients this interface is created with. Path strings are sent
 * exactly as written, so respelling one, such as VerifayMerchant or ChargeCataloge, addresses a
 * different endpoint.
 */
public interface ApiInterface {

    /**
     * Sends ClientInfo and replies with InitResponse, the type SdkConfigCallback.onSuccess
     * accepts.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "SdkConfiguration")
    m.c<InitResponse> sdkConfig(@m.b.a ClientInfo clientInfo);

    /**
     * Takes InquiryTokenRequest, unlike the verify endpoints below, which take InquiryRequest.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "OrganizationTrackingInqueryRequest")
    m.c<OrganizationInquiryResponse> organizationInquiryTracking(@m.b.a InquiryTokenRequest request);

    // #################### TOPUP ####################

    @l_2(a = "TopupRequest")
    m.c<TokenResult> TopupRequest_Backend(@m.b.a TopupPurchaseRequest purchaseRequest);

    /**
     * The topup, charge, bill, MCI inquiry and operator-service calls declare no Content-Type or
     * Accept lines, unlike the rest of this interface.
     */
    @l_2(a = "TopupVerify")
    m.c<TopupSerialResult> TopupVerify_Backend(@m.b.a InquiryRequest tokenRequest);

    // #################### TOPUP ####################

    // #################### CHARGE ####################
    @l_2(a = "ChargeRequest")
    m.c<TokenResult> chargeRequestBackend(@m.b.a TopupInitRequest initRequest);

    /**
     * Each request call replies with TokenResult and each verify call takes InquiryRequest; only
     * the verify reply type differs per product.
     */
    @l_2(a = "ChargeVerify")
    m.c<PinChargeResult> chargeVerifyBackend(@m.b.a InquiryRequest tokenRequest);

    // #################### CHARGE ####################

    // #################### BILL ####################

    @l_2(a = "BillRequest")
    m.c<TokenResult> billRequestBackend(@m.b.a BillPaymentRequest request);

    @l_2(a = "BillVerify")
    m.c<PayBillResult> billVerifyBackend(@m.b.a InquiryRequest request);

    // #################### BILL ####################

    // #################### TOLL ####################

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "TollPayment")
    m.c<TollPaymentResponse> tollPayment(@m.b.a BaseRequest request);


    // #################### TOLL ####################

    // #################### BUY ####################

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "BuyRequest")
    m.c<TokenResult> buyRequestBackend(@m.b.a PurchaseRequest request);

    /**
     * The only verify call here whose reply is the plain PaymentResult base type.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "BuyVerify")
    m.c<PaymentResult> buyVerifyBackend(@m.b.a InquiryRequest request);

    // #################### BUY ####################

    // #################### ORGANIZATION ####################

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "OrganizationPaymentRequest")
    m.c<TokenResult> organizationPayment(@m.b.a TokenPaymentRequest request);

    /**
     * Replies with OrganizationVerifyResponse, a PaymentResult subtype, so code that handles buy
     * results can take this reply too.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "OrganizationPaymentVerify")
    m.c<OrganizationVerifyResponse> organizationVerifyPayment(@m.b.a InquiryRequest request);

    /**
     * Takes InvoiceRequest and replies with a tracking token and request id, not a payment result.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "OrganizationTrackingRequest")
    m.c<OrganizationTrackingResponse> organizationTrackingRequest(@m.b.a InvoiceRequest request);


    // #################### ORGANIZATION ####################

    // #################### ACTIVATION ####################
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "VerifayMerchant")
    m.c<MerchantVerifyResponse> verifyMerchant(@m.b.a TerminalInfo terminalInfo);

    /**
     * Same reply type as verifyMerchant, but keyed by a TokenRequest and placed under the
     * MobileUtiltiyApi prefix.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "MobileUtiltiyApi/VerifyMerchant")
    m.c<MerchantVerifyResponse> verifyMerchantWithToken(@m.b.a TokenRequest terminalInfo);

    /**
     * Unlike every other endpoint, no path string is given; the caller passes url together with
     * activationRequest.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2
    m.c<WorkingKeyResponse> registerBale(@u_2 String url, @m.b.a ActivationRequest activationRequest);
    // #################### ACTIVATION ####################

    // #################### CARD HOLDER ####################

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "AddCardHolder")
    m.c<CardResponse> addCard(@m.b.a CardHolderInfo cardHolderInfo);

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "GetCardList")
    m.c<CardTokensResponse> getCardList(@m.b.a CardHolderIdRequest cardHolderIdRequest);

    // #################### CARD HOLDER ####################

    // #################### ENC ####################
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "EncPaymentTicket")
    m.c<Object> paymentTicket(@m.b.a CardPaymentTicket cardPaymentTicket);

    /**
     * Replies with MessageResponse, whereas paymentTicket above replies with a bare Object that
     * callers must inspect before use.
     */
    @l_2(a = "HarimRequestOtp")
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    m.c<MessageResponse> requestOtp(@m.b.a CardRequest cardPaymentTicket);
    // #################### ENC ####################

    // #################### EBILL (MCI) ####################
    @l_2(a = "GetMciBillInquiry")
    m.c<Object> inquiryMci(@m.b.a PaymentModel paymentModel);

    /**
     * The only call here that uses a different method annotation and takes no argument; its reply
     * type is not one of the module's model classes.
     */
    @m.b.e(a = "CardNotPresentTransfer/GetActiveBanks")
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    m.c<n_2> cardToCardBankList();

    /**
     * Authorize and transfer take the same CardToCardVerifyRequest type; only the path and the
     * reply type differ.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "CardNotPresentTransfer/CTCAuthorize")
    m.c<TransferInfo> cardToCardAuthorize(@m.b.a CardToCardVerifyRequest request);

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "CardNotPresentTransfer/CTCTransfer")
    m.c<TransferStatus> cardToCardTransfer(@m.b.a CardToCardVerifyRequest request);

    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "CardToCardAppBlock")
    m.c<CtcSignResult> cardToCardAppBlock(@m.b.a CardToCardRequest request);

    /**
     * Takes the generic BaseRequest, as tollPayment does.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "ChargeCataloge")
    m.c<ChargeCatalogResponse> getAvailableChargeItems(@m.b.a BaseRequest request);

    @l_2(a = "GetTopUpOperatorServices")
    m.c<TopupOperatorsResponse> getTopupServices(@m.b.a TopupCategoryRequest request);

    /**
     * Takes no argument at all and replies with a bare Object.
     */
    @i_2(a = {
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json;charset=utf-8"
    })
    @l_2(a = "ServerTime")
    m.c<Object> serverTime();

}
