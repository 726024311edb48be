/*
 * Holds one loaded Audience Network ad, either an interstitial or a rewarded video, with its
 * placement id. Each constructor fills only its own ad field, leaves the other null and marks the
 * ad available. Callers check which field is non-null to learn the kind.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

/**
 * A loaded Audience Network ad under its placement id.
 */
public class LoadedAd {
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    public String placementId;
    public boolean available;

    public LoadedAd(InterstitialAd interstitialAd, String placementId) {
        this.interstitialAd = interstitialAd;
        this.placementId = placementId;
        this.available = true;
    }

    public LoadedAd(RewardedVideoAd rewardedVideoAd, String placementId) {
        this.rewardedVideoAd = rewardedVideoAd;
        this.placementId = placementId;
        this.available = true;
    }
}
