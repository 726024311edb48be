package ir.tapsell.plus;

import android.view.ViewGroup;

import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;

/**
 * What an adapter's requestAd gets. zoneId is the Tapsell zone id the request is tracked under
 * (for Tapsell itself, the zone it loads); requestTime is when the request began.
 */
public class AdRequestParameters {
    public String zoneId;
    public ZoneModel zone;
    public AdTypeEnum adType;
    public ViewGroup viewGroup;
    public TapsellPlusBannerType bannerType;
    public long requestTime;
}
