/*
 * One top-up service; toTopupItems copies its name, code, amounts, fixed-amount flag and duration
 * fields into a TopupItem.TopupServiceItem, while vat and enabled are not copied there.
 */
package ir.draritra.paymentmodule.Model.response.topup.operator;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TopupService implements Serializable {
    @SerializedName("ServiceName")
    public String serviceName;
    @SerializedName("ServiceCode")
    public int serviceCode;
    /**
     * Boxed Long, so an absent minimum, maximum or amount stays null rather than 0.
     */
    @SerializedName("MinAmount")
    public Long minAmount;
    @SerializedName("MaxAmount")
    public Long maxAmount;
    @SerializedName("IsFixedAmount")
    public boolean isFixedAmount;
    @SerializedName("DurationTitle")
    public String durationTitle;
    @SerializedName("DurationCode")
    public int durationCode;
    @SerializedName("DurationId")
    public int durationId;
    @SerializedName("Amount")
    public Long amount;
    @SerializedName("Vat")
    public double vat;
    @SerializedName("Enabled")
    public boolean enabled;
}
