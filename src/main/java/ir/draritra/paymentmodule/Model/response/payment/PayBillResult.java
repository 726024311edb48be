/*
 * Bill payment outcome: the PaymentResult fields plus the pay and bill identifiers, both kept as
 * strings.
 */
package ir.draritra.paymentmodule.Model.response.payment;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

public final class PayBillResult extends PaymentResult {
    @SerializedName("PayId")
    public String payId;
    @SerializedName("BillId")
    public String billId;
}
