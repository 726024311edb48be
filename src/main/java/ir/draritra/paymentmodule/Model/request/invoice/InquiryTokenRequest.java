package ir.draritra.paymentmodule.Model.request.invoice;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

public final class InquiryTokenRequest extends BaseRequest {
    @c(a = "Token")
    public String token;

    @c(a = "InquiryToken")
    public String inquiryToken;

    @c(a = "RequestUniqueId")
    public String requestUniqueId;

    /**
     * Token, inquiry token and request unique id are stored unchanged, and none is checked for
     * null or empty.
     */
    public InquiryTokenRequest(Context context, String token, String inquiryToken, String requestUniqueId) {
        super(context);
        this.token = token;
        this.inquiryToken = inquiryToken;
        this.requestUniqueId = requestUniqueId;
    }
}
