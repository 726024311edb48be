/*
 * Carries a boxed card holder user id under the key CardHolderUserId, alongside the BaseRequest
 * fields; because the id is a Long, a null id is stored unchanged.
 */
package ir.draritra.paymentmodule.Model.request.cardholder;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

public final class CardHolderIdRequest extends BaseRequest {
    @SerializedName("CardHolderUserId")
    public Long cardHolderUserId;

    public CardHolderIdRequest(Context context, Long cardHolderUserId) {
        super(context);
        this.cardHolderUserId = cardHolderUserId;
    }
}
