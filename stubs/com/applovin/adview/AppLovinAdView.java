// Stand-in for the AppLovin SDK's banner view (com.applovin.adview.AppLovinAdView): a plain text view
// that receives an ad at once (none for an empty zone id) and reports it displayed once attached.
package com.applovin.adview;

import android.content.Context;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends TextView {
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        setText("Ad");
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) { loadListener = listener; }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) { displayListener = listener; }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        setOnClickListener(v -> { if (ad != null) listener.adClicked(ad); });
    }

    /**
     * The listener is ignored in this stub, so no fullscreen, leave-application or display-failure
     * events ever reach it, unlike AppLovin, which reports them.
     */
    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {}

    public void loadNextAd() {
        post(() -> {
            if (zoneId == null || zoneId.isEmpty()) {
                if (loadListener != null) loadListener.failedToReceiveAd(204);
                return;
            }
            ad = () -> zoneId;
            if (loadListener != null) loadListener.adReceived(ad);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) displayListener.adDisplayed(ad);
    }
}
