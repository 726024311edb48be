/*
 * Models a provider's top-up catalogue read from JSON: the outer TopupItem holds the operator
 * code, provider name and a list of TopupServiceItem entries, and each entry describes one service
 * with its amount limits, fixed-amount flag and duration data. JSON keys come from the
 * SerializedName annotations, and the accessors read and write the public fields directly with no
 * checks.
 */
package ir.draritra.paymentmodule.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopupItem {
    @SerializedName("OperatorCode")
    public String providerId;
    @SerializedName("ProviderName")
    public String providerName;
    /**
     * Read and written through getTopupItems and setTopupItems, whose names differ from the field;
     * the list is stored as given.
     */
    @SerializedName("Items")
    public List<TopupServiceItem> items;

    public TopupItem() {
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public List<TopupServiceItem> getTopupItems() {
        return items;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setTopupItems(List<TopupServiceItem> items) {
        this.items = items;
    }

    public TopupItem(String providerId, String providerName, List<TopupServiceItem> items) {
        this.providerId = providerId;
        this.providerName = providerName;
        this.items = items;
    }

    /**
     * Static nested, so instances need no enclosing TopupItem.
     */
    public static class TopupServiceItem {

        @SerializedName("ServiceName")
        public String serviceName;
        /**
         * The numeric fields here are boxed, so each stays null rather than 0 when its key is
         * absent from the JSON; code that unboxes them must check for null first.
         */
        @SerializedName("ServiceCode")
        public Integer serviceCode;
        @SerializedName("MinAmount")
        public Long minAmount;
        @SerializedName("MaxAmount")
        public Long maxAmount;
        @SerializedName("Amount")
        public Long amount;
        /**
         * Accessed through getFixedAmount and setFixedAmount; since the Boolean can be null, using
         * it directly in an if condition throws on null.
         */
        @SerializedName("IsFixedAmount")
        public Boolean isFixedAmount;

        @SerializedName("DurationTitle")
        public String DurationTitle;
        /**
         * Unlike the fields above, the duration code and id are primitives and read 0 when
         * missing, and the three duration fields start with capitals, so their setters assign
         * without this.
         */
        @SerializedName("DurationCode")
        public int DurationCode;
        @SerializedName("DurationId")
        public int DurationId;

        /**
         * Sets every field from its parameter in declaration order; this class has no no-argument
         * constructor.
         */
        public TopupServiceItem(String serviceName, Integer serviceCode, Long minAmount, Long maxAmount, Long amount, Boolean isFixedAmount,
                                String DurationTitle, int DurationCode, int DurationId) {
            this.serviceName = serviceName;
            this.serviceCode = serviceCode;
            this.minAmount = minAmount;
            this.maxAmount = maxAmount;
            this.amount = amount;
            this.isFixedAmount = isFixedAmount;
            this.DurationTitle = DurationTitle;
            this.DurationCode = DurationCode;
            this.DurationId = DurationId;
        }

        public Long getAmount() {
            return amount;
        }

        public int getDurationCode() {
            return DurationCode;
        }

        public int getDurationId() {
            return DurationId;
        }

        public String getDurationTitle() {
            return DurationTitle;
        }

        public Boolean getFixedAmount() {
            return isFixedAmount;
        }

        public Long getMaxAmount() {
            return maxAmount;
        }

        public Long getMinAmount() {
            return minAmount;
        }

        public Integer getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public void setDurationCode(int durationCode) {
            DurationCode = durationCode;
        }

        public void setDurationId(int durationId) {
            DurationId = durationId;
        }

        public void setDurationTitle(String durationTitle) {
            DurationTitle = durationTitle;
        }

        public void setFixedAmount(Boolean fixedAmount) {
            isFixedAmount = fixedAmount;
        }

        public void setMaxAmount(Long maxAmount) {
            this.maxAmount = maxAmount;
        }

        public void setMinAmount(Long minAmount) {
            this.minAmount = minAmount;
        }

        public void setServiceCode(Integer serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }


}
