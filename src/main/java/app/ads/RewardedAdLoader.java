/*
 * Callback for the rewarded video request that AdBannerView starts: once the ad is ready, it shows
 * it through RewardAdListener.
 */
package app.ads;

import com.cyvotix.esteghlal.app.App;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

public class RewardedAdLoader extends AdRequestCallback {

   public final AdBannerView adView;

    public RewardedAdLoader(AdBannerView adView) {
        this.adView = adView;
    }

    @Override
    public void response() {

        // Skips showing the ad if the activity was destroyed while the ad loaded, because a
        // destroyed activity cannot host it.
        if (!App.currentActivity.isDestroyed()) {
            TapsellPlus.showAd(App.currentActivity, "YOUR_TAPSELL_ZONE_ID", new RewardAdListener(adView));
        }
    }

    @Override
    public void error(String message) {
        if (!App.currentActivity.isDestroyed()) {
        }
    }
}
