/*
 * PaymentResult extended with one serial string returned for a top-up.
 */
package ir.draritra.paymentmodule.Model.response.topup.operator;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

public final class TopupSerialResult extends PaymentResult {
    @SerializedName("Serial")
    public String serial;
}
