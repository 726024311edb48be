package ir.draritra.paymentmodule.Model.request.invoice;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class TokenPaymentRequest extends PaymentRequest {
    @c(a = "Token")
    public String token;

    @c(a = "Amount")
    public long amount;

    @c(a = "RequestUniqueId")
    public String requestUniqueId;

    @SuppressWarnings("unused")
    @c(a = "RequestType")
    public int requestType;

    /**
     * requestUniqueId is its own field, set apart from the uniqueId handed to PaymentRequest.
     */
    public TokenPaymentRequest(Context context, CardPaymentTicket ticket, String terminalNo, String amp, String uniqueId, String token, long amount, String requestUniqueId) {
        super(context, ticket, terminalNo, amp, uniqueId);
        this.token = token;
        this.amount = amount;
        this.requestUniqueId = requestUniqueId;
        // RequestType 5 marks a token payment; PurchaseRequest uses 4.
        this.requestType = 5;
    }

}
