/*
 * Result of a token request, read by Gson, adding token, request id and retry fields to the
 * inherited message and codes.
 */
package ir.draritra.paymentmodule.Model.response;

import com.google.gson.annotations.SerializedName;

public final class TokenResult extends PaymentResultBase {
    @SerializedName("ResCode")
    public String resCode;
    @SerializedName("Token")
    public String token;
    @SerializedName("RequestUniqueId")
    public String requestUniqueId;
    @SerializedName("AddData")
    public String addData;
    @SerializedName("AllowRetryVerify")
    public boolean allowRetryVerify;
    @SerializedName("InquiryToken")
    public String inquiryToken;


    /**
     * Returns the same inherited field as the base accessor does.
     */
    @Override
    public final String getExternalResCode() {
        return externalResCode;
    }
}
