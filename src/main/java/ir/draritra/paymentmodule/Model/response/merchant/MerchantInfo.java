package ir.draritra.paymentmodule.Model.response.merchant;

import h.a.a.a.c;

public final class MerchantInfo {
    /**
     * Primitive boolean, so an unset value reads false, the same as invalid.
     */
    @c(a = "IsValid")
    public boolean isValid;
    @c(a = "StoreName")
    public String storeName;
    @c(a = "StoreLogo")
    public String storeLogo;
}
