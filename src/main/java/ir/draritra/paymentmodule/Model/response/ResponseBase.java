package ir.draritra.paymentmodule.Model.response;

import h.a.a.a.c;

/**
 * errorCode is a primitive int, so a value that is never set reads as 0.
 */
public class ResponseBase {
    @c(a = "ErrorCode")
    public int errorCode;
    @c(a = "Messages")
    public String[] messages;
}
