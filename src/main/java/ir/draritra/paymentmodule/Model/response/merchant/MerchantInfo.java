/*
 * Merchant check result nested in MerchantVerifyResponse: validity flag, store name and logo text.
 */
package ir.draritra.paymentmodule.Model.response.merchant;

import com.google.gson.annotations.SerializedName;

public final class MerchantInfo {
    @SerializedName("IsValid")
    public boolean isValid;
    @SerializedName("StoreName")
    public String storeName;
    @SerializedName("StoreLogo")
    public String storeLogo;
}
