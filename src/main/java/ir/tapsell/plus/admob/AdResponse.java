/*
 * Holds one loaded AdMob ad under its ad unit id. Each non-empty constructor fills exactly one of
 * the three ad fields and marks the response ready. Callers tell the ad kind by which field is
 * non-null.
 */
package ir.tapsell.plus.admob;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * A loaded AdMob ad under its ad unit id; responseId is set when the adapter stores it.
 */
public class AdResponse {
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public AdView adView;
    public String adUnitId;
    public String responseId;
    public boolean ready;

    /**
     * Leaves every ad field null and ready false, so the response counts as not loaded.
     */
    public AdResponse() {
    }

    public AdResponse(InterstitialAd interstitialAd, String adUnitId) {
        this.interstitialAd = interstitialAd;
        this.adUnitId = adUnitId;
        this.ready = true;
    }

    public AdResponse(RewardedAd rewardedAd, String adUnitId) {
        this.rewardedAd = rewardedAd;
        this.adUnitId = adUnitId;
        this.ready = true;
    }

    public AdResponse(AdView adView, String adUnitId) {
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.ready = true;
    }
}
