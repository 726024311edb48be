package ir.draritra.paymentmodule.Model.request;

import h.a.a.a.c;

/**
 * Standalone class, not a BaseRequest, so no session values are filled in; every field except
 * applicationName starts null.
 */
public final class ClientInfo {


    @c(a = "PackageName")
    public String packageName;
    @c(a = "Version")
    public String version;


    @c(a = "ApplicationName")
    public String applicationName = "SDK;Android;3;ESTEGHLAL_FC1";
    @c(a = "PhoneNumber")
    public String phoneNumber;
    @c(a = "PhoneNo")
    public String phoneNo;
    @c(a = "TerminalId")
    public String terminalId;
    @c(a = "CardAcqId")
    public String cardAcqId;

}
