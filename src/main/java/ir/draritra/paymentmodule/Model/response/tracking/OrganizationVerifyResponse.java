/*
 * Adds an OfflineCode string to the PaymentResult fields. The note field has no SerializedName, so
 * Gson binds it to the key note.
 */
package ir.draritra.paymentmodule.Model.response.tracking;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

import java.io.Serializable;

public final class OrganizationVerifyResponse extends PaymentResult implements Serializable {
    @SerializedName("OfflineCode")
    public String offlineCode;
    public String note;

}
