/*
 * Wraps a CardPaymentTicket with terminal data and an optional token on top of the BaseRequest
 * fields; the ticket is sent as its own nested JSON object under PaymentTicket.
 */
package ir.draritra.paymentmodule.Model.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest extends BaseRequest {

    public PaymentRequest(Context context, CardPaymentTicket cardPaymentTicket, String terminalId, String cardAcqId, String tokenGuid) {
        super(context);
        this.paymentTicket = cardPaymentTicket;
        this.terminalId = terminalId;
        this.cardAcqId = cardAcqId;
        vpgToken = tokenGuid;
        // withToken follows tokenGuid: null or "" gives false, and any other value, such as "abc",
        // gives true.
        withToken = TextUtils.isEmpty(tokenGuid) ? false : true;
    }

    @SerializedName("PaymentTicket")
    public CardPaymentTicket paymentTicket;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("CardAcqId")
    public String cardAcqId;
    @SerializedName("VpgToken")
    public String vpgToken;
    @SerializedName("WithToken")
    public boolean withToken;


}
