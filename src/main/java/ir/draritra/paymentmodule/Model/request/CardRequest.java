package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Rest.RetrofitClients;

public final class CardRequest extends BaseRequest {


    public CardRequest(Context context) {
        super(context);
    }


    @c(a = "Amount")
    public double amount;

    @c(a = "Pan")
    public String pan;

    @c(a = "RequestType")
    public int requestType;

    @c(a = "TerminalId")
    public String terminalId;

    @c(a = "CardAcqId")
    public String cardAcqId;

    @c(a = "Token")
    public String token;

    /**
     * Stores only the value returned by encrypt, replacing whatever pan held, so read pan back
     * only as the encrypted form.
     */
    public final void encryptPan(String pan) {
        this.pan = RetrofitClients.getConfig().encrypt(pan);
    }
}
