package ir.draritra.paymentmodule.Model.request.cardholder;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

@SuppressWarnings("ALL")
public final class CardHolderInfo extends BaseRequest {
    @c(a = "CardHolderUserID")
    public Long cardHolderUserId;

    @c(a = "CVV2")
    public String cvv2;

    @c(a = "ExpireDate")
    public String expireDate;

    @c(a = "PrimaryAccNo")
    public String primaryAccountNo;

    @c(a = "ExtraData")
    public String extraData;

    public CardHolderInfo(Context context, Long cardHolderUserId, String cvv2, String expireDate, String primaryAccountNo, String extraData) {
        super(context);
        this.cardHolderUserId = cardHolderUserId;

        // An empty CVV2 stays empty instead of going through encrypt. cvv2 must be non-null,
        // because equals is called on it.
        if (cvv2.equals(""))
            this.cvv2 = "";
        else
            this.cvv2 = RetrofitClients.getConfig().encrypt(cvv2);

        // Expire date and PAN are always passed to encrypt, even when empty.
        this.expireDate = RetrofitClients.getConfig().encrypt(expireDate);
        this.primaryAccountNo = RetrofitClients.getConfig().encrypt(primaryAccountNo);
        this.extraData = extraData;
    }
}
