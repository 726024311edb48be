/*
 * Describes a top-up request in which the ticket, terminal number, request unique id and merchant
 * id go to PaymentRequest. The provider id and target mobile number are stored here, with
 * RequestType fixed at 1.
 */
package ir.draritra.paymentmodule.Model.request.topup;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

@SuppressWarnings("ALL")
public final class TopupInitRequest extends PaymentRequest {
    /**
     * This field is assigned only in the constructor and never from a parameter.
     */
    @SuppressWarnings("unused")
    @SerializedName("RequestType")
    public int requestType;

    @SerializedName("TargetMobileNo")
    public String targetMobileNo;

    @SerializedName("ProviderId")
    public String providerId;

    public TopupInitRequest(Context context, CardPaymentTicket ticket, String terminalNo, String requestUniqueId, String merchantId, String providerId, String targetMobileNo) {
        super(context, ticket, terminalNo, requestUniqueId, merchantId);
        this.providerId = providerId;
        this.targetMobileNo = targetMobileNo;
        this.requestType = 1;
    }
}
