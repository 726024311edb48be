package ir.draritra.paymentmodule.Model.response.payment;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

/**
 * Payment result that also carries the bill and payment identifiers as strings.
 */
public final class PayBillResult extends PaymentResult {
    @c(a = "PayId")
    public String payId;
    @c(a = "BillId")
    public String billId;
}
