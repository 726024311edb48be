package ir.draritra.paymentmodule.Model.response;

import android.os.Bundle;

import h.a.a.a.c;

import java.io.Serializable;

/**
 * PayBillResult, PinChargeResult and TopupSerialResult extend this class and inherit Serializable
 * along with every field.
 */
public class PaymentResult extends PaymentResultBase implements Serializable {
    @c(a = "Token")
    public String token;
    @c(a = "RetrivalRefNo")
    public String retrivalRefNo;
    @c(a = "Status")
    public String status;
    @c(a = "TerminalId")
    public String terminalId;
    @c(a = "OrderId")
    public String orderId;
    @c(a = "CardAcqId")
    public String cardAcqId;
    /**
     * Amount is held as text, so parse it before comparing or summing.
     */
    @c(a = "Amount")
    public String amount;
    @c(a = "AmountSeprated")
    public String amountSeprated;
    @c(a = "IssBankName")
    public String issBankName;
    @c(a = "IssBankCode")
    public String issBankCode;
    @c(a = "TransactionDate")
    public String transactionDate;
    @c(a = "PersianTransactionDate")
    public String persianTransactionDate;
    @c(a = "PrimaryAccNo")
    public String primaryAccNo;
    @c(a = "SystemTraceNo")
    public String systemTraceNo;
    @c(a = "TransactionTypeName")
    public String transactionTypeName;
    @c(a = "TransactionType")
    public String transactionType;
    @c(a = "StoreName")
    public String storeName;
    @c(a = "StoreUrl")
    public String storeUrl;
    /**
     * Primitive booleans read false until set, so a missing value and false look the same.
     */
    @c(a = "IsSuccessful")
    public boolean isSuccessful;
    @c(a = "ReturnUrl")
    public String returnUrl;
    @c(a = "ClientCode")
    public String clientCode;
    @c(a = "AdditionalData")
    public String additionalData;
    @c(a = "EnableRetryPayment")
    public boolean enableRetryPayment;

    public Bundle bundle;


}
