/*
 * Renders a native banner as one TextView of title, description and call-to-action lines, then
 * reports onOpened.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.widget.TextView;

import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

/**
 * Puts a Tapsell native banner's text into the request's holder.
 */
public class NativeManager {
    public static void showAd(Context context, AdShowRequest request, String zoneId, TapsellNativeBanner banner) {
        TextView view = new TextView(context);
        view.setText(banner.title + "\n" + banner.description + "\n" + banner.callToActionText);
        // Earlier views are cleared so the holder shows only this banner; holder is used without a
        // null check, while listener has one.
        request.holder.removeAllViews();
        request.holder.addView(view);
        if (request.listener != null) {
            request.listener.onOpened();
        }
    }
}
