package ir.draritra.paymentmodule.Model.response;

import h.a.a.a.c;

public final class TokenResult extends PaymentResultBase {
    @c(a = "ResCode")
    public String resCode;
    @c(a = "Token")
    public String token;
    @c(a = "RequestUniqueId")
    public String requestUniqueId;
    @c(a = "AddData")
    public String addData;
    @c(a = "AllowRetryVerify")
    public boolean allowRetryVerify;
    @c(a = "InquiryToken")
    public String inquiryToken;


    /**
     * Returns the same inherited field as the base method; final stops subclasses from overriding
     * it again.
     */
    @Override
    public final String getExternalResCode() {
        return externalResCode;
    }
}
