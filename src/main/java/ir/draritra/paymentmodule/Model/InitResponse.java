/*
 * Carries the fields the server returns on initialisation, on top of those in ResponseBase, filled
 * from JSON through the SerializedName keys.
 */
package ir.draritra.paymentmodule.Model;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class InitResponse extends ResponseBase {


    @SerializedName("ServerTime")
    public String serverTime;
    /**
     * Uses the same JSON key as BaseRequest.serverTimeStamp; being a primitive, it reads 0 when
     * the key is missing.
     */
    @SerializedName("ServerTimeStamp")
    public long serverTimeStamp;
    @SerializedName("SdkExpireTime")
    public String sdkExpireTime;
    @SerializedName("ChargePaymentType")
    public int chargePaymentType;
    @SerializedName("BillPaymentType")
    public int billPaymentType;
    @SerializedName("OtpTimer")
    public int otpTimer;
    @SerializedName("RegistrationUrl")
    public String registrationUrl;

}
