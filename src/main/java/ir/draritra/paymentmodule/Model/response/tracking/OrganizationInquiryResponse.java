/*
 * Gson model for the organization tracking inquiry reply. It binds the JSON keys ResponseCode,
 * Token, Message, Amount and ShortMessage to public fields, and a missing Amount stays 0.
 */
package ir.draritra.paymentmodule.Model.response.tracking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrganizationInquiryResponse implements Serializable {
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("Token")
    public String token;
    @SerializedName("Message")
    public String message;
    @SerializedName("Amount")
    public long amount;
    @SerializedName("ShortMessage")
    public String shortMessage;


}
