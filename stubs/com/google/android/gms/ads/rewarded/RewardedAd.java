// Stand-in for Google Mobile Ads' rewarded ad (com.google.android.gms.ads.rewarded.RewardedAd):
// loads with no network (fails for an empty ad unit id), shows a plain dialog and reports opened,
// reward and closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) { this.adUnitId = adUnitId; }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        main.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) callback.onRewardedAdLoaded();
            else callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Ad " + adUnitId).show();
        main.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(() -> 1);
            dialog.dismiss();
            callback.onRewardedAdClosed();
        });
    }
}
