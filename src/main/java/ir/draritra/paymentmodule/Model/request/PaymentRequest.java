package ir.draritra.paymentmodule.Model.request;

import android.content.Context;
import android.text.TextUtils;

import h.a.a.a.c;

public class PaymentRequest extends BaseRequest {

    public PaymentRequest(Context context, CardPaymentTicket cardPaymentTicket, String terminalId, String cardAcqId, String tokenGuid) {
        super(context);
        this.paymentTicket = cardPaymentTicket;
        this.terminalId = terminalId;
        this.cardAcqId = cardAcqId;
        vpgToken = tokenGuid;
        // True only when tokenGuid is neither null nor empty; vpgToken still keeps the raw value,
        // including null.
        withToken = TextUtils.isEmpty(tokenGuid) ? false : true;
    }

    @c(a = "PaymentTicket")
    public CardPaymentTicket paymentTicket;
    @c(a = "TerminalId")
    public String terminalId;
    @c(a = "CardAcqId")
    public String cardAcqId;
    @c(a = "VpgToken")
    public String vpgToken;
    @c(a = "WithToken")
    public boolean withToken;


}
