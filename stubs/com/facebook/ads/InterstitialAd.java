// Stand-in for Facebook Audience Network's interstitial (com.facebook.ads.InterstitialAd): loads
// with no network once the network is initialised, shows a plain dialog, reports displayed and dismissed.
package com.facebook.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded, shown;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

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
     * This runs whether or not a load succeeded, and the dialog closes straight after the
     * callbacks, unlike Audience Network, whose ad stays full screen until the user closes it.
     */
    public void show() {
        shown = true;
        AlertDialog dialog = context instanceof Activity
                ? new AlertDialog.Builder(context).setMessage("Ad " + placementId).show() : null;
        main.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            if (dialog != null) dialog.dismiss();
            listener.onInterstitialDismissed(this);
        });
    }
}
