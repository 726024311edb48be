package ir.draritra.paymentmodule.Model.response.transfer;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

/**
 * Shares fields with TransferInfo but has referenceNo and amount instead of name, account and
 * branch.
 */
public final class TransferStatus extends ResponseBase {
    @c(a = "referenceNo")
    public String referenceNo;
    @c(a = "serverDateTime")
    public String serverDateTime;
    @c(a = "traceNo")
    public String traceNo;
    @c(a = "sourcePAN")
    public String sourcePan;
    @c(a = "destinationPAN")
    public String destinationPan;
    @c(a = "amount")
    public String amount;
    @c(a = "statusMessage")
    public String statusMessage;

    @c(a = "status")
    public String status;
    /**
     * Primitive, so it reads 0 when unset.
     */
    @c(a = "responseCode")
    public int responseCode;
}
