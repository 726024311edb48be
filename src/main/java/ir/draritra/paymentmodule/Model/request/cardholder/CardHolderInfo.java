/*
 * Builds a card holder record in which the expiry date, the card number and, when non-empty, the
 * CVV2 pass through the encrypt method of RetrofitClients.getConfig() before being stored, while
 * the user id and extra data are kept as given.
 */
package ir.draritra.paymentmodule.Model.request.cardholder;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

@SuppressWarnings("ALL")
public final class CardHolderInfo extends BaseRequest {
    @SerializedName("CardHolderUserID")
    public Long cardHolderUserId;

    @SerializedName("CVV2")
    public String cvv2;

    @SerializedName("ExpireDate")
    public String expireDate;

    @SerializedName("PrimaryAccNo")
    public String primaryAccountNo;

    @SerializedName("ExtraData")
    public String extraData;

    public CardHolderInfo(Context context, Long cardHolderUserId, String cvv2, String expireDate, String primaryAccountNo, String extraData) {
        super(context);
        this.cardHolderUserId = cardHolderUserId;

        // An empty CVV2 is stored as an empty string without being encrypted; cvv2 must not be
        // null, since equals is called on it.
        if (cvv2.equals(""))
            this.cvv2 = "";
        else
            this.cvv2 = RetrofitClients.getConfig().encrypt(cvv2);

        // RetrofitClients.getConfig() must return a non-null object here, because encrypt is
        // called on its result.
        this.expireDate = RetrofitClients.getConfig().encrypt(expireDate);
        this.primaryAccountNo = RetrofitClients.getConfig().encrypt(primaryAccountNo);
        this.extraData = extraData;
    }
}
