/*
 * Status of a transfer, using the same lower camel case keys as TransferInfo, with the amount kept
 * as a string.
 */
package ir.draritra.paymentmodule.Model.response.transfer;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class TransferStatus extends ResponseBase {
    @SerializedName("referenceNo")
    public String referenceNo;
    @SerializedName("serverDateTime")
    public String serverDateTime;
    @SerializedName("traceNo")
    public String traceNo;
    @SerializedName("sourcePAN")
    public String sourcePan;
    @SerializedName("destinationPAN")
    public String destinationPan;
    @SerializedName("amount")
    public String amount;
    @SerializedName("statusMessage")
    public String statusMessage;

    @SerializedName("status")
    public String status;
    /**
     * Numeric code, 0 when the key is missing; status and statusMessage carry the text form.
     */
    @SerializedName("responseCode")
    public int responseCode;
}
