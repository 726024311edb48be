/*
 * Inquiry request body: the BaseRequest session fields plus a token, inquiry token, unique request
 * id, request type, two flags and terminal data, each copied unchanged from the constructor
 * arguments.
 */
package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public final class InquiryRequest extends  BaseRequest{

    public InquiryRequest(Context context, String token, String inquiryToken, String requestUniqueId, int requestType,
                          Boolean withToken, Boolean withAdvice, String terminalId, String cardAcqId) {
        super(context);
        this.token = token;
        this.inquiryToken = inquiryToken;
        this.requestUniqueId = requestUniqueId;
        this.requestType = requestType;
        this.withToken = withToken;
        this.withAdvice = withAdvice;
        this.terminalId = terminalId;
        this.cardAcqId = cardAcqId;
    }

    @SerializedName("Token")
    public String token;
    @SerializedName("InquiryToken")
    public String inquiryToken;
    @SerializedName("RequestUniqueId")
    public String requestUniqueId;
    @SerializedName("RequestType")
    public int requestType;
    /**
     * withToken and withAdvice are boxed, so a null argument stays null, and Gson's default
     * settings then leave that key out of the JSON.
     */
    @SerializedName("WithToken")
    public Boolean withToken;
    @SerializedName("WithAdvice")
    public Boolean withAdvice;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("CardAcqId")
    public String cardAcqId;

}
