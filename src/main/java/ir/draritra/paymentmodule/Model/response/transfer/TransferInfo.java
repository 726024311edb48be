/*
 * Transfer details read by Gson from lower camel case keys, unlike the capitalized keys of most
 * other responses in this package.
 */
package ir.draritra.paymentmodule.Model.response.transfer;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.io.Serializable;

public final class TransferInfo extends ResponseBase implements Serializable {
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("accountNumber")
    public String accountNumber;
    @SerializedName("traceNo")
    public String traceNo;
    @SerializedName("serverDateTime")
    public String serverDateTime;
    /**
     * The "sourcePAN" and "destinationPAN" keys map to sourcePan and destinationPan.
     */
    @SerializedName("sourcePAN")
    public String sourcePan;
    @SerializedName("destinationPAN")
    public String destinationPan;
    @SerializedName("branchCode")
    public String branchCode;
    @SerializedName("statusMessage")
    public String statusMessage;
    @SerializedName("status")
    public String status;
    /**
     * An int here, while PaymentResultBase keeps its response code as a string; an absent key
     * reads as 0.
     */
    @SerializedName("responseCode")
    public int responseCode;
}
