package ir.draritra.paymentmodule.Model.response.transfer;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.io.Serializable;

/**
 * Java serialization keeps only these fields; the inherited errorCode and messages are skipped.
 */
public final class TransferInfo extends ResponseBase implements Serializable {
    @c(a = "fullName")
    public String fullName;
    @c(a = "accountNumber")
    public String accountNumber;
    @c(a = "traceNo")
    public String traceNo;
    @c(a = "serverDateTime")
    public String serverDateTime;
    @c(a = "sourcePAN")
    public String sourcePan;
    @c(a = "destinationPAN")
    public String destinationPan;
    @c(a = "branchCode")
    public String branchCode;
    @c(a = "statusMessage")
    public String statusMessage;
    @c(a = "status")
    public String status;
    /**
     * This int is separate from the inherited errorCode, and both read 0 when unset.
     */
    @c(a = "responseCode")
    public int responseCode;
}
