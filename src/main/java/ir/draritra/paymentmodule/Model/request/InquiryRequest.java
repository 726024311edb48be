package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import h.a.a.a.c;

public final class InquiryRequest extends  BaseRequest{

    public InquiryRequest(Context context, String token, String inquiryToken, String requestUniqueId, int requestType,
                          Boolean withToken, Boolean withAdvice, String terminalId, String cardAcqId) {
        // Session fields are filled by the base constructor before the inquiry fields below are
        // assigned.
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

    @c(a = "Token")
    public String token;
    @c(a = "InquiryToken")
    public String inquiryToken;
    /**
     * The unique id and both tokens are copied unchanged; nothing here checks them for null or
     * empty.
     */
    @c(a = "RequestUniqueId")
    public String requestUniqueId;
    @c(a = "RequestType")
    public int requestType;
    @c(a = "WithToken")
    public Boolean withToken;
    @c(a = "WithAdvice")
    public Boolean withAdvice;
    @c(a = "TerminalId")
    public String terminalId;
    @c(a = "CardAcqId")
    public String cardAcqId;

}
