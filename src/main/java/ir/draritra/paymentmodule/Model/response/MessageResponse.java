/*
 * Gson response model adding a single "Message" text to the shared error fields.
 */
package ir.draritra.paymentmodule.Model.response;

import com.google.gson.annotations.SerializedName;

public final class MessageResponse extends ResponseBase {
    @SerializedName("Message")
    public String message;
}
