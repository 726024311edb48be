package ir.draritra.paymentmodule.Model.response;

import h.a.a.a.c;

/**
 * Shared base of token and payment results; it does not extend ResponseBase.
 */
public class PaymentResultBase {
    @c(a = "Message")
    public String message;
    @c(a = "ResponseCode")
    public String responseCode;
    @c(a = "ExternalResCode")
    public String externalResCode;


    public String getExternalResCode() {
        return externalResCode;
    }
}
