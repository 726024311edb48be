package ir.draritra.paymentmodule.Model.request.bill;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

public final class BillPaymentRequest extends PaymentRequest {
    public BillPaymentRequest(Context context, CardPaymentTicket cardPaymentTicket, String terminalId, String cardAcqId, String tokenGuid, String BillID, String PayID, long Amount) {
        super(context, cardPaymentTicket, terminalId, cardAcqId, tokenGuid);
        billId = BillID;
        this.payId = PayID;
        this.amount = Amount;
        // Every bill payment sets request type 3. Amount is a primitive long, so it cannot be
        // null, unlike the ticket's Long amount.
        this.requestType = 3;
    }

    @c(a = "BillId")
    public String billId;
    @c(a = "PayId")
    public String payId;
    @c(a = "Amount")
    public long amount;
    @c(a = "RequestType")
    public int requestType;
}
