// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView): a plain text view
// that loads at once, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) { setText("Ad " + size.width + "x" + size.height); }

    public void setAdUnitId(String id) { adUnitId = id; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        post(() -> {
            if (listener == null) return;
            if (AdRequest.valid(adUnitId)) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }
}
