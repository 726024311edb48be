package ir.draritra.paymentmodule.Model.request.topup;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

@SuppressWarnings("ALL")
public final class TopupInitRequest extends PaymentRequest {
    @SuppressWarnings("unused")
    @c(a = "RequestType")
    public int requestType;

    @c(a = "TargetMobileNo")
    public String targetMobileNo;

    @c(a = "ProviderId")
    public String providerId;

    /**
     * Provider id and target number are stored as given, with no encrypt call.
     */
    public TopupInitRequest(Context context, CardPaymentTicket ticket, String terminalNo, String requestUniqueId, String merchantId, String providerId, String targetMobileNo) {
        super(context, ticket, terminalNo, requestUniqueId, merchantId);
        this.providerId = providerId;
        this.targetMobileNo = targetMobileNo;
        // RequestType is 1 here and 2 in TopupPurchaseRequest, so the two topup requests differ.
        this.requestType = 1;
    }
}
