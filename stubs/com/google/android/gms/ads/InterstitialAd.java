// Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads.InterstitialAd): loads
// with no network, shows a plain dialog and reports opened and closed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) { this.context = context; }

    public void setAdUnitId(String id) { adUnitId = id; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            loaded = AdRequest.valid(adUnitId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AlertDialog dialog = context instanceof Activity
                ? new AlertDialog.Builder(context).setMessage("Ad " + adUnitId).show() : null;
        // Opened and closed are reported together, and the dialog is dismissed at once, unlike
        // Google's interstitial, which stays up until the user closes it.
        main.post(() -> {
            if (listener != null) listener.onAdOpened();
            if (dialog != null) dialog.dismiss();
            if (listener != null) listener.onAdClosed();
        });
    }
}
