/*
 * Holds the outcome of a finished payment, filled by Gson from the JSON keys named in the
 * annotations, on top of the message and response codes inherited from PaymentResultBase.
 * Subclasses for bills, PIN charges and top-ups add their own identifiers to this set of fields.
 */
package ir.draritra.paymentmodule.Model.response;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentResult extends PaymentResultBase implements Serializable {
    @SerializedName("Token")
    public String token;
    /**
     * The JSON keys "RetrivalRefNo" and "AmountSeprated" are spelled this way, and the annotation
     * text must keep matching them.
     */
    @SerializedName("RetrivalRefNo")
    public String retrivalRefNo;
    @SerializedName("Status")
    public String status;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("OrderId")
    public String orderId;
    @SerializedName("CardAcqId")
    public String cardAcqId;
    @SerializedName("Amount")
    public String amount;
    @SerializedName("AmountSeprated")
    public String amountSeprated;
    @SerializedName("IssBankName")
    public String issBankName;
    @SerializedName("IssBankCode")
    public String issBankCode;
    @SerializedName("TransactionDate")
    public String transactionDate;
    @SerializedName("PersianTransactionDate")
    public String persianTransactionDate;
    @SerializedName("PrimaryAccNo")
    public String primaryAccNo;
    @SerializedName("SystemTraceNo")
    public String systemTraceNo;
    @SerializedName("TransactionTypeName")
    public String transactionTypeName;
    @SerializedName("TransactionType")
    public String transactionType;
    @SerializedName("StoreName")
    public String storeName;
    @SerializedName("StoreUrl")
    public String storeUrl;
    /**
     * A missing key leaves this false, as it does for enableRetryPayment.
     */
    @SerializedName("IsSuccessful")
    public boolean isSuccessful;
    @SerializedName("ReturnUrl")
    public String returnUrl;
    @SerializedName("ClientCode")
    public String clientCode;
    @SerializedName("AdditionalData")
    public String additionalData;
    @SerializedName("EnableRetryPayment")
    public boolean enableRetryPayment;

    /**
     * Transient, so Gson and Java serialization both skip this Bundle.
     */
    public transient Bundle bundle;


}
