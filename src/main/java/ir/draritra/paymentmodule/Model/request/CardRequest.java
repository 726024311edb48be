/*
 * Card and terminal request on top of the BaseRequest fields; only the session fields are set by
 * the constructor, and the caller assigns the rest.
 */
package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Rest.RetrofitClients;

public final class CardRequest extends BaseRequest {


    public CardRequest(Context context) {
        super(context);
    }


    @SerializedName("Amount")
    public double amount;

    @SerializedName("Pan")
    public String pan;

    @SerializedName("RequestType")
    public int requestType;

    @SerializedName("TerminalId")
    public String terminalId;

    @SerializedName("CardAcqId")
    public String cardAcqId;

    @SerializedName("Token")
    public String token;

    /**
     * Assigning pan directly stores it unchanged; this method instead stores the value returned by
     * the configured encrypt call.
     */
    public final void encryptPan(String pan) {
        this.pan = RetrofitClients.getConfig().encrypt(pan);
    }
}
