/*
 * Wraps a single token string for Gson under the key Token, on top of whatever BaseRequest fills
 * in from the Context passed to its constructor.
 */
package ir.draritra.paymentmodule.Model.request.activation;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

public final class TokenRequest extends BaseRequest {
    @SerializedName("Token")
    public String token;

    public TokenRequest(Context context, String token) {
        super(context);
        this.token = token;
    }
}
