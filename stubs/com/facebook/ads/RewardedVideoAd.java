// Stand-in for Facebook Audience Network's rewarded video (com.facebook.ads.RewardedVideoAd): loads
// with no network once the network is initialised, shows a plain dialog, reports impression, completion and close.
package com.facebook.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded, shown;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public void setAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    public void loadAd() {
        main.post(() -> {
            loaded = AudienceNetworkAds.initialized && placementId != null && !placementId.isEmpty();
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No fill"));
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public boolean isAdInvalidated() { return shown; }

    /**
     * This runs whether or not a load succeeded, and completion is always reported before the
     * dialog closes at once, unlike Audience Network, where the user watches and then closes the
     * video.
     */
    public void show() {
        shown = true;
        AlertDialog dialog = context instanceof Activity
                ? new AlertDialog.Builder(context).setMessage("Ad " + placementId).show() : null;
        main.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            if (dialog != null) dialog.dismiss();
            listener.onRewardedVideoClosed();
        });
    }
}
