package ir.draritra.paymentmodule.Model.tracking;

import h.a.a.a.c;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java object serialization.
 */
public final class OrganizationTrackingResponse implements Serializable {
    @c(a = "ResponseCode")
    public String responseCode;
    @c(a = "Token")
    public String token;
    @c(a = "RequestUniqueId")
    public String requestUniqueId;

}
