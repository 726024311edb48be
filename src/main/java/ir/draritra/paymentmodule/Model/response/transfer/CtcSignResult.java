/*
 * Holds the authorize and transfer sign data strings and the token read from the "CTCToken" key,
 * beside the inherited error fields.
 */
package ir.draritra.paymentmodule.Model.response.transfer;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

import java.io.Serializable;

public final class CtcSignResult extends ResponseBase implements Serializable {
    @SerializedName("AuthorizeSignData")
    public String authorizeSignData;
    @SerializedName("TransferSignData")
    public String transferSignData;
    @SerializedName("CTCToken")
    public String ctcToken;
}
