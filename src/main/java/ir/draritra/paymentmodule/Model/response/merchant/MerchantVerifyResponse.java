package ir.draritra.paymentmodule.Model.response.merchant;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class MerchantVerifyResponse extends ResponseBase {

    /**
     * Null until assigned; check it before reading isValid or storeName.
     */
    @c(a = "MerchantVerify")
    public MerchantInfo merchantVerify;
}
