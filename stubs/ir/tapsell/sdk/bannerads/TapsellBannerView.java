// Stand-in for the Tapsell SDK's banner view (ir.tapsell.sdk.bannerads.TapsellBannerView): a plain
// text view that fills once a listener is set (no ad for an empty zone id).
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.widget.TextView;

import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellBannerView extends TextView {
    private final String zoneId;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId, SdkPlatformEnum platform) {
        super(context);
        this.zoneId = zoneId;
        setText("Ad " + type);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        post(() -> {
            if (zoneId == null || zoneId.isEmpty()) listener.onNoAdAvailable();
            else listener.onRequestFilled();
        });
    }
}
