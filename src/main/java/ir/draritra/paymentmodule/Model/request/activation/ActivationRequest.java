/*
 * Holds five strings that the constructor copies as given into public fields, which Gson writes
 * under the keys named in each @SerializedName, next to whatever the BaseRequest constructor sets
 * from the Context.
 */
package ir.draritra.paymentmodule.Model.request.activation;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

public final class ActivationRequest extends BaseRequest {
    @SerializedName("Imei")
    public String imei;

    @SerializedName("ActivationCode")
    public String activationCode;

    @SerializedName("RandomKey")
    public String randomKey;

    @SerializedName("DeviceType")
    public String deviceType;

    @SerializedName("ReagentNo")
    public String reagentNo;

    /**
     * The parameter order differs from the field order: the activation code comes first and the
     * IMEI third.
     */
    public ActivationRequest(Context context, String activationCode, String deviceType, String imei, String randomKey, String reagentNo) {
        super(context);
        this.activationCode = activationCode;
        this.deviceType = deviceType;
        this.imei = imei;
        this.randomKey = randomKey;
        this.reagentNo = reagentNo;
    }
}
