/*
 * Describes a service top-up purchase in which the ticket, terminal number, amp and unique id go
 * to PaymentRequest. The service and category codes, target phone number, both amounts and
 * provider id are copied as given, with RequestType fixed at 2.
 */
package ir.draritra.paymentmodule.Model.request.topup.service;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class TopupPurchaseRequest extends PaymentRequest {
    @SerializedName("ServiceCode")
    public int serviceCode;

    @SerializedName("ServiceCategoryCode")
    public int serviceCategoryCode;

    @SerializedName("TopupTargetPhoneNumber")
    public String topupTargetPhoneNumber;

    /**
     * Amount and ChargeAmount are separate primitive longs, so each is written as given and
     * defaults to 0 rather than null; the code places no relation between them.
     */
    @SerializedName("Amount")
    public long amount;

    @SerializedName("ChargeAmount")
    public long chargeAmount;

    @SerializedName("ProviderId")
    public String providerId;

    @SuppressWarnings("unused")
    @SerializedName("RequestType")
    public int requestType;

    public TopupPurchaseRequest(Context context, CardPaymentTicket ticket, String terminalNo, String amp, String uniqueId, int serviceCode, int serviceCategoryCode, String topupTargetPhoneNumber, long amount, long chargeAmount, String providerId) {
        super(context, ticket, terminalNo, amp, uniqueId);
        this.serviceCode = serviceCode;
        this.serviceCategoryCode = serviceCategoryCode;
        this.topupTargetPhoneNumber = topupTargetPhoneNumber;
        this.amount = amount;
        this.chargeAmount = chargeAmount;
        this.providerId = providerId;
        this.requestType = 2;
    }

}
