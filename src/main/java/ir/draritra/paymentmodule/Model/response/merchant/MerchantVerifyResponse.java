/*
 * Wraps a nested MerchantInfo under "MerchantVerify"; the field stays null when the key is absent.
 */
package ir.draritra.paymentmodule.Model.response.merchant;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class MerchantVerifyResponse extends ResponseBase {

    @SerializedName("MerchantVerify")
    public MerchantInfo merchantVerify;
}
