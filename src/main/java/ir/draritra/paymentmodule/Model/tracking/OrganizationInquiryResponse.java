package ir.draritra.paymentmodule.Model.tracking;

import h.a.a.a.c;

import java.io.Serializable;

public final class OrganizationInquiryResponse implements Serializable {
    @c(a = "ResponseCode")
    public String responseCode;
    @c(a = "Token")
    public String token;
    @c(a = "Message")
    public String message;
    /**
     * Primitive long, so it cannot hold null; an amount never set reads as 0.
     */
    @c(a = "Amount")
    public long amount;
    @c(a = "ShortMessage")
    public String shortMessage;


}
