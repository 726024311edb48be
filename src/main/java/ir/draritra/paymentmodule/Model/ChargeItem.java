/*
 * Holds one provider's charge options as read from JSON: an operator code, a provider name and a
 * list of amounts, mapped through the SerializedName keys, with getters and setters that only read
 * and write these public fields.
 */
package ir.draritra.paymentmodule.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargeItem {
    @SerializedName("OperatorCode")
    public String providerId;
    @SerializedName("ProviderName")
    public String providerName;
    /**
     * Each entry is one offered amount; the setter and constructor store the list as given, and it
     * is null when the key is absent.
     */
    @SerializedName("Amount")
    public List<Long> chargeAmount;

    public ChargeItem() {

    }


    public List<Long> getChargeAmount() {
        return chargeAmount;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }


    public void setChargeAmount(List<Long> chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public ChargeItem(String providerId, String providerName, List<Long> chargeAmount) {
        this.providerId = providerId;
        this.providerName = providerName;
        this.chargeAmount = chargeAmount;
    }
}
