/*
 * Extends PaymentRequest by passing the ticket, terminal number, amp and unique id up to it. It
 * adds the order id, amount, additional data, multiplexing data, receipt terminal id and advice
 * flag, each copied as given.
 */
package ir.draritra.paymentmodule.Model.request.purchase;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.PaymentRequest;
import ir.draritra.paymentmodule.Multiplexing;

@SuppressWarnings("SpellCheckingInspection")
public final class PurchaseRequest extends PaymentRequest {
    @SerializedName("OrderId")
    public String orderId;
    /**
     * The boxed Long here, like the Boolean below, lets the field stay null, unlike the primitive
     * amount in TopupPurchaseRequest.
     */
    @SerializedName("Amount")
    public Long amount;
    @SerializedName("RequestType")
    public int requestType;
    @SerializedName("MultiplexingData")
    public Multiplexing multiplexingData;
    @SerializedName("AdditionalData")
    public String additionalData;

    @SuppressWarnings("unused")
    @SerializedName("ReceiptTerminalId")
    public String receiptTerminalId;

    @SuppressWarnings("unused")
    @SerializedName("WithAdvice")
    public Boolean withAdvice;

    public PurchaseRequest(Context context, CardPaymentTicket ticket, String terminalNo, String amp, String uniqueId, Long amount, String orderId, String additionalData, Multiplexing multiplexingData, String receiptTerminalId, Boolean withAdvice) {
        super(context, ticket, terminalNo, amp, uniqueId);
        this.amount = amount;
        this.orderId = orderId;
        this.additionalData = additionalData;
        this.multiplexingData = multiplexingData;
        this.receiptTerminalId = receiptTerminalId;
        // RequestType is fixed at 4 for this class and is not taken from any parameter;
        // TopupInitRequest uses 1 and TopupPurchaseRequest uses 2.
        requestType = 4;
        this.withAdvice = withAdvice;
    }

}
