package ir.draritra.paymentmodule.Model.request.topup.charge;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class TopupPurchaseRequest extends PaymentRequest {
    @c(a = "ServiceCode")
    public int serviceCode;

    @c(a = "ServiceCategoryCode")
    public int serviceCategoryCode;

    @c(a = "TopupTargetPhoneNumber")
    public String topupTargetPhoneNumber;

    @c(a = "Amount")
    public long amount;

    @c(a = "ChargeAmount")
    public long chargeAmount;

    @c(a = "ProviderId")
    public String providerId;

    @SuppressWarnings("unused")
    @c(a = "RequestType")
    public int requestType;

    /**
     * Amount and chargeAmount are separate primitive longs taken as given. Nothing here checks one
     * against the other, so callers keep them consistent.
     */
    public TopupPurchaseRequest(Context context, CardPaymentTicket ticket, String terminalNo, String amp, String uniqueId, int serviceCode, int serviceCategoryCode, String topupTargetPhoneNumber, long amount, long chargeAmount, String providerId) {
        super(context, ticket, terminalNo, amp, uniqueId);
        this.serviceCode = serviceCode;
        this.serviceCategoryCode = serviceCategoryCode;
        this.topupTargetPhoneNumber = topupTargetPhoneNumber;
        this.amount = amount;
        this.chargeAmount = chargeAmount;
        this.providerId = providerId;
        // RequestType is fixed at 2 for a topup purchase; topup init uses 1.
        this.requestType = 2;
    }

}
