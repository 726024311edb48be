package ir.draritra.paymentmodule.Model.response;

import h.a.a.a.c;

/**
 * Adds a single message alongside the inherited messages array.
 */
public final class MessageResponse extends ResponseBase {
    @c(a = "Message")
    public String message;
}
