/*
 * Supplies the identity fields shared by the request bodies: the constructor reads app id, user
 * id, phone number and Android id from SessionStore with the given Context, takes the server
 * timestamp from SessionStore2, and sets a fixed application name and version.
 */
package ir.draritra.paymentmodule.Model.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Helper.SessionStore2;

public class BaseRequest {

    /**
     * Values are read once here, so a request built before the session changes keeps the old
     * values; phoneNumber and phoneNo both get the same number.
     */
    public BaseRequest(Context context) {
        applicationName = "SDK;Android;3;ESTEGHLAL_FC1";
        appId = SessionStore.getAppId(context);
        userId = SessionStore.getUserId(context);
        phoneNumber = SessionStore.getPhoneNumber(context);
        phoneNo = SessionStore.getPhoneNumber(context);
        deviceId = SessionStore.getAndroidId(context);
        serverTimeStamp = SessionStore2.getServerTimeStamp();
        version = "1";
    }

    @SerializedName("ApplicationName")
    public String applicationName;


    @SerializedName("AppId")
    public String appId;

    @SerializedName("UserId")
    public Long userId;

    @SerializedName("PhoneNumber")
    public String phoneNumber;

    @SerializedName("DeviceId")
    public String deviceId;

    @SerializedName("ServerTimeStamp")
    public long serverTimeStamp;

    @SerializedName("PhoneNo")
    public String phoneNo;

    @SerializedName("Version")
    public String version;
}
