/*
 * Response carrying a working key string, a numeric service result, a demo flag and a user id
 * beside the inherited error fields.
 */
package ir.draritra.paymentmodule.Model.response.merchant;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class WorkingKeyResponse extends ResponseBase{
    @SerializedName("WorkingKey")
    public String workingKey;

    @SerializedName("ServiceResult")
    public int serviceResult;

    @SerializedName("IsDemo")
    public boolean isDemo;

    @SerializedName("UserId")
    public String userId;
}
