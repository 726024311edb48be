/*
 * PaymentResult extended with the serial and PinCharge strings sent back for a PIN charge.
 */
package ir.draritra.paymentmodule.Model.response.topup;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

public final class PinChargeResult extends PaymentResult {
    @SerializedName("Serial")
    public String serial;
    @SerializedName("PinCharge")
    public String pinCharge;
}
