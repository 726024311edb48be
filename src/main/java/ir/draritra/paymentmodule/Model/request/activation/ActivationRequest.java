package ir.draritra.paymentmodule.Model.request.activation;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

public final class ActivationRequest extends BaseRequest {
    @c(a = "Imei")
    public String imei;

    @c(a = "ActivationCode")
    public String activationCode;

    @c(a = "RandomKey")
    public String randomKey;

    @c(a = "DeviceType")
    public String deviceType;

    @c(a = "ReagentNo")
    public String reagentNo;

    /**
     * Argument order (code, device type, imei, key, reagent) differs from field order. Call sites
     * must follow the signature.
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
