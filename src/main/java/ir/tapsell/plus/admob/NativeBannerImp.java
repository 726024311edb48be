/*
 * Loads AdMob ads as medium-rectangle AdViews and puts a loaded view into the caller's holder.
 * loadAd builds and loads the view on the main thread, then reports through AdCallback. show takes
 * the AdResponse that callback delivered, so its adView must be set, and swaps that view into the
 * request's holder, also on the main thread.
 */
package ir.tapsell.plus.admob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ir.tapsell.plus.AdShowRequest;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;

/**
 * AdMob native banners, loaded as a medium rectangle ad view and shown in the request's holder.
 */
public class NativeBannerImp {
    public void loadAd(final Context context, final String adUnitId, final AdCallback callback) {
        Logger.log(false, NativeBannerImp.class.getSimpleName(), "requestNativeBanner");
        // The view is built and loaded on the main thread; loadAd returns at once, and the result
        // arrives later through the listener.
        TaskRunner.run(() -> {
            final AdView adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    callback.onLoaded(new AdResponse(adView, adUnitId));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The caller gets the failure only as text with the numeric code appended, for
                    // example "onAdFailedToLoad 3".
                    callback.onError("onAdFailedToLoad " + errorCode);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        });
    }

    public void show(Activity activity, final AdShowRequest request, final AdResponse response, String adUnitId) {
        Logger.log(false, NativeBannerImp.class.getSimpleName(), "show " + adUnitId);
        TaskRunner.run(() -> {
            // A missing holder is reported to the listener if one is set; without a listener the
            // show is dropped with no signal.
            if (request.holder == null) {
                if (request.listener != null) {
                    request.listener.onError("Ad holder is null");
                }
                return;
            }
            // A view can have only one parent, so addView below would throw if the ad were still
            // attached elsewhere, for example after an earlier show.
            if (response.adView.getParent() != null) {
                ((ViewGroup) response.adView.getParent()).removeView(response.adView);
            }
            // Clears whatever the holder showed before, so it contains only this ad.
            request.holder.removeAllViews();
            request.holder.addView(response.adView);
        });
    }
}
