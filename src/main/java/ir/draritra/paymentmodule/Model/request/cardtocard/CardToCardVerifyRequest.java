/*
 * Holds a card-to-card token set by the constructor, plus verificationCode and description fields
 * that stay null until a caller assigns them directly; those two use lowercase JSON keys.
 */
package ir.draritra.paymentmodule.Model.request.cardtocard;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

import java.io.Serializable;

@SuppressWarnings("ALL")
public final class CardToCardVerifyRequest extends BaseRequest implements Serializable {

    @SerializedName("CTCToken")
    public String ctcToken;

    @SerializedName("verificationCode")
    public String verificationCode;

    @SerializedName("description")
    public String description;

    public CardToCardVerifyRequest(Context context, String ctcToken) {
        super(context);
        this.ctcToken = ctcToken;
    }

}
