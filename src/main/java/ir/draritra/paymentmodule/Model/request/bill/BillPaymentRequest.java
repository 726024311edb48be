/*
 * Bill payment request: it passes the card ticket, terminal data and token up to PaymentRequest
 * and adds the bill id, pay id and amount.
 */
package ir.draritra.paymentmodule.Model.request.bill;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

public final class BillPaymentRequest extends PaymentRequest {
    public BillPaymentRequest(Context context, CardPaymentTicket cardPaymentTicket, String terminalId, String cardAcqId, String tokenGuid, String BillID, String PayID, long Amount) {
        super(context, cardPaymentTicket, terminalId, cardAcqId, tokenGuid);
        billId = BillID;
        this.payId = PayID;
        this.amount = Amount;
        // The constructor always sets requestType to 3; callers cannot pass a different value
        // through it.
        this.requestType = 3;
    }

    @SerializedName("BillId")
    public String billId;
    @SerializedName("PayId")
    public String payId;
    @SerializedName("Amount")
    public long amount;
    @SerializedName("RequestType")
    public int requestType;
}
