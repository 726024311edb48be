package ir.tapsell.plus;

import android.view.ViewGroup;

import ir.tapsell.plus.model.ZoneModel;

/**
 * What an adapter's showAd gets: the zone, its waterfall entry and the app's listener.
 */
public class AdShowRequest {
    public String zoneId;
    public ZoneModel zone;
    public AdShowListener listener;
    public String key;
    public String responseId;
    public ViewGroup holder;
}
