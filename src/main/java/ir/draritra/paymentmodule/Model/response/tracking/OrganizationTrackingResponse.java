/*
 * Gson model for the organization tracking request reply. It binds the JSON keys ResponseCode,
 * Token and RequestUniqueId to strings, and absent keys stay null.
 */
package ir.draritra.paymentmodule.Model.response.tracking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrganizationTrackingResponse implements Serializable {
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("Token")
    public String token;
    @SerializedName("RequestUniqueId")
    public String requestUniqueId;

}
