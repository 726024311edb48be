package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Rest.RetrofitClients;

public final class CardPaymentTicket extends BaseRequest        {

    /**
     * Pin, pan, expiry date and cvv2 are stored only as the values returned by encrypt; the plain
     * inputs are never kept in fields.
     */
    public CardPaymentTicket(Context context, String pin, String pan, String expireDate, String cvv2, Long amount, String currentTime, String token, int paymentType) {
        super(context);

        this.pin = RetrofitClients.getConfig().encrypt(pin);
        this.pan = RetrofitClients.getConfig().encrypt(pan);
        this.expireDate = RetrofitClients.getConfig().encrypt(expireDate);
        this.cvv2 = RetrofitClients.getConfig().encrypt(cvv2);
        // A null token becomes an empty string, so this field is never null once constructed.
        this.token = token==null? "": token;
        this.amount = amount;
        // Amount and currentTime are stored as given, with no null handling.
        this.currentTime = currentTime;
        this.paymentType = paymentType;

    }

    @c(a = "Pin")
    public String pin;


    @c(a = "Pan")//encrypted
    public String pan;

    @c(a = "ExpireDate")
    public String expireDate;

    @c(a = "Cvv2")
    public String cvv2;

    @c(a = "Token")
    public String token;
    @c(a = "CurrentTime")
    public String currentTime;
    @c(a = "Amount")
    public Long amount;

    @c(a = "PaymentType")
    public int paymentType;
}
