/*
 * Plain holder for client, terminal and phone details; it does not extend BaseRequest, so nothing
 * comes from the session and only applicationName has a starting value, the same string
 * BaseRequest uses.
 */
package ir.draritra.paymentmodule.Model.request;

import com.google.gson.annotations.SerializedName;

public final class ClientInfo {


    @SerializedName("PackageName")
    public String packageName;
    @SerializedName("Version")
    public String version;


    @SerializedName("ApplicationName")
    public String applicationName = "SDK;Android;3;ESTEGHLAL_FC1";
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("PhoneNo")
    public String phoneNo;
    @SerializedName("TerminalId")
    public String terminalId;
    @SerializedName("CardAcqId")
    public String cardAcqId;

}
