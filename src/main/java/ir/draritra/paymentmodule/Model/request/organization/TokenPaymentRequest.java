/*
 * Builds a token payment payload: PaymentRequest takes the context, card ticket, terminal number,
 * amp and uniqueId, and this class adds token, amount and its own request unique id, then fixes
 * RequestType. Gson writes each field under its SerializedName key.
 */
package ir.draritra.paymentmodule.Model.request.organization;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class TokenPaymentRequest extends PaymentRequest {
    @SerializedName("Token")
    public String token;

    @SerializedName("Amount")
    public long amount;

    @SerializedName("RequestUniqueId")
    public String requestUniqueId;

    @SuppressWarnings("unused")
    @SerializedName("RequestType")
    public int requestType;

    /**
     * requestUniqueId is its own field, set apart from the uniqueId handed to PaymentRequest.
     */
    public TokenPaymentRequest(Context context, CardPaymentTicket ticket, String terminalNo, String amp, String uniqueId, String token, long amount, String requestUniqueId) {
        super(context, ticket, terminalNo, amp, uniqueId);
        this.token = token;
        // Amount is taken as given with no range or sign check, so a zero or negative value passes
        // straight into the payload.
        this.amount = amount;
        this.requestUniqueId = requestUniqueId;
        // RequestType 5 marks a token payment; PurchaseRequest uses 4.
        this.requestType = 5;
    }

}
