/*
 * Base for payment and token results, holding the message and two response codes; subclasses may
 * override the accessor.
 */
package ir.draritra.paymentmodule.Model.response;

import com.google.gson.annotations.SerializedName;

public class PaymentResultBase {
    @SerializedName("Message")
    public String message;
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("ExternalResCode")
    public String externalResCode;


    public String getExternalResCode() {
        return externalResCode;
    }
}
