package ir.draritra.paymentmodule.Model.tracking;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.response.PaymentResult;

import java.io.Serializable;

/**
 * Extends PaymentResult, so it can be handled anywhere a PaymentResult is expected.
 */
public final class OrganizationVerifyResponse extends PaymentResult implements Serializable {
    @c(a = "OfflineCode")
    public String offlineCode;
    public String note;

}
