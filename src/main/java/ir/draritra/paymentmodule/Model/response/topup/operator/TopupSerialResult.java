package ir.draritra.paymentmodule.Model.response.topup.operator;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

/**
 * Payment result that adds the serial of the topup.
 */
public final class TopupSerialResult extends PaymentResult {
    @c(a = "Serial")
    public String serial;
}
