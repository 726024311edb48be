// Stand-in for the AdColony SDK's options (com.adcolony.sdk.AdColonyAppOptions).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    String gdprConsent;
    boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String value) {
        gdprConsent = value;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean value) {
        gdprRequired = value;
        return this;
    }
}
