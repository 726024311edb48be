package ir.draritra.paymentmodule.Model.response.transfer;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.io.Serializable;

/**
 * ResponseBase is not Serializable, so Java serialization drops errorCode and messages.
 */
public final class CtcSignResult extends ResponseBase implements Serializable {
    @c(a = "AuthorizeSignData")
    public String authorizeSignData;
    @c(a = "TransferSignData")
    public String transferSignData;
    @c(a = "CTCToken")
    public String ctcToken;
}
