package ir.draritra.paymentmodule.Model.response.topup;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

/**
 * Payment result that also returns the charge serial and pin.
 */
public final class PinChargeResult extends PaymentResult {
    @c(a = "Serial")
    public String serial;
    @c(a = "PinCharge")
    public String pinCharge;
}
