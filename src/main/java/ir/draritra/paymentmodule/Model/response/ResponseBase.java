/*
 * Shared error fields: a numeric code, 0 when absent, and message texts.
 */
package ir.draritra.paymentmodule.Model.response;

import com.google.gson.annotations.SerializedName;

public class ResponseBase {
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("Messages")
    public String[] messages;
}
