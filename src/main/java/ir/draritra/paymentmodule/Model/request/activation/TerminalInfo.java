/*
 * Pairs a terminal id and a merchant number as Gson-serialized fields; unlike the other request
 * types here it has no base class and needs no Context.
 */
package ir.draritra.paymentmodule.Model.request.activation;

import com.google.gson.annotations.SerializedName;

public final class TerminalInfo {
    @SerializedName("TerminalId")
    public String TerminalId;

    @SerializedName("MerchantNo")
    public String MerchantNo;

    public TerminalInfo(String terminalId, String merchantNo) {
        TerminalId = terminalId;
        MerchantNo = merchantNo;
    }
}
