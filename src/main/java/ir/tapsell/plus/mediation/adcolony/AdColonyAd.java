/*
 * Pairs a filled AdColony interstitial with its zone id; consumed starts false and the constructor
 * leaves it so.
 */
package ir.tapsell.plus.mediation.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;

/**
 * A filled AdColony ad of a zone.
 */
public class AdColonyAd {
    public AdColonyInterstitial interstitial;
    public String zoneId;
    public boolean consumed;

    public AdColonyAd(AdColonyInterstitial interstitial, String zoneId) {
        this.interstitial = interstitial;
        this.zoneId = zoneId;
    }
}
