package ir.draritra.paymentmodule.Model;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class InitResponse extends ResponseBase {


    /**
     * ServerTime arrives as text. ServerTimeStamp is a separate long and stays 0 unless assigned.
     */
    @c(a = "ServerTime")
    public String serverTime;
    @c(a = "ServerTimeStamp")
    public long serverTimeStamp;
    @c(a = "SdkExpireTime")
    public String sdkExpireTime;
    @c(a = "ChargePaymentType")
    public int chargePaymentType;
    @c(a = "BillPaymentType")
    public int billPaymentType;
    @c(a = "OtpTimer")
    public int otpTimer;
    @c(a = "RegistrationUrl")
    public String registrationUrl;

}
