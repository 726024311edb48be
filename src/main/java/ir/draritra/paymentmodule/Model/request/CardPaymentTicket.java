/*
 * Builds the card part of a payment: after the session fields from BaseRequest, the PIN, card
 * number, expiry date and CVV2 are each passed through RetrofitClients.getConfig().encrypt, while
 * token, amount, time and payment type are stored as given.
 */
package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Rest.RetrofitClients;

public final class CardPaymentTicket extends BaseRequest        {

    public CardPaymentTicket(Context context, String pin, String pan, String expireDate, String cvv2, Long amount, String currentTime, String token, int paymentType) {
        super(context);

        this.pin = RetrofitClients.getConfig().encrypt(pin);
        this.pan = RetrofitClients.getConfig().encrypt(pan);
        this.expireDate = RetrofitClients.getConfig().encrypt(expireDate);
        this.cvv2 = RetrofitClients.getConfig().encrypt(cvv2);
        // A null token becomes an empty string, so this field is never null, whereas amount and
        // currentTime may stay null.
        this.token = token==null? "": token;
        this.amount = amount;
        this.currentTime = currentTime;
        this.paymentType = paymentType;

    }

    @SerializedName("Pin")
    public String pin;


    @SerializedName("Pan")//encrypted
    public String pan;

    @SerializedName("ExpireDate")
    public String expireDate;

    @SerializedName("Cvv2")
    public String cvv2;

    @SerializedName("Token")
    public String token;
    @SerializedName("CurrentTime")
    public String currentTime;
    @SerializedName("Amount")
    public Long amount;

    @SerializedName("PaymentType")
    public int paymentType;
}
