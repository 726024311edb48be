package ir.draritra.paymentmodule.Model.response.merchant;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class WorkingKeyResponse extends ResponseBase{
    @c(a = "WorkingKey")
    public String workingKey;

    /**
     * This int is separate from the inherited errorCode, and both read 0 when unset.
     */
    @c(a = "ServiceResult")
    public int serviceResult;

    @c(a = "IsDemo")
    public boolean isDemo;

    @c(a = "UserId")
    public String userId;
}
