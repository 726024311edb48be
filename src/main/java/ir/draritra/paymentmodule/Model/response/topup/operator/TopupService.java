package ir.draritra.paymentmodule.Model.response.topup.operator;

import h.a.a.a.c;

import java.io.Serializable;

public final class TopupService implements Serializable {
    @c(a = "ServiceName")
    public String serviceName;
    @c(a = "ServiceCode")
    public int serviceCode;
    /**
     * Amounts are boxed Longs, so they can be null, and unboxing a null throws.
     */
    @c(a = "MinAmount")
    public Long minAmount;
    @c(a = "MaxAmount")
    public Long maxAmount;
    @c(a = "IsFixedAmount")
    public boolean isFixedAmount;
    @c(a = "DurationTitle")
    public String durationTitle;
    @c(a = "DurationCode")
    public int durationCode;
    @c(a = "DurationId")
    public int durationId;
    @c(a = "Amount")
    public Long amount;
    /**
     * toTopupItems does not copy vat.
     */
    @c(a = "Vat")
    public double vat;
    @c(a = "Enabled")
    public boolean enabled;
}
