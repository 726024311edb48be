// Stand-in for the AdColony SDK's reward (com.adcolony.sdk.AdColonyReward).
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;
    private final boolean success;

    AdColonyReward(String zoneId, boolean success) {
        this.zoneId = zoneId;
        this.success = success;
    }

    public boolean success() { return success; }

    public String getZoneID() { return zoneId; }
}
