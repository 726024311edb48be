package ir.draritra.paymentmodule.Model.request.cardtocard;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

import java.io.Serializable;

@SuppressWarnings("ALL")
public final class CardToCardVerifyRequest extends BaseRequest implements Serializable {

    @c(a = "CTCToken")
    public String ctcToken;

    @c(a = "verificationCode")
    public String verificationCode;

    @c(a = "description")
    public String description;

    /**
     * Only the token is set here. verificationCode and description stay null until assigned
     * directly.
     */
    public CardToCardVerifyRequest(Context context, String ctcToken) {
        super(context);
        this.ctcToken = ctcToken;
    }

}
