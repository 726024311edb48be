/*
 * Bundles three strings, a token, an inquiry token and a request unique id, copied unchanged into
 * fields that Gson writes under Token, InquiryToken and RequestUniqueId next to the BaseRequest
 * fields.
 */
package ir.draritra.paymentmodule.Model.request.organization;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

public final class InquiryTokenRequest extends BaseRequest {
    @SerializedName("Token")
    public String token;

    @SerializedName("InquiryToken")
    public String inquiryToken;

    @SerializedName("RequestUniqueId")
    public String requestUniqueId;

    public InquiryTokenRequest(Context context, String token, String inquiryToken, String requestUniqueId) {
        super(context);
        this.token = token;
        this.inquiryToken = inquiryToken;
        this.requestUniqueId = requestUniqueId;
    }
}
