package ir.tapsell.plus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks to try for a zone, in order, and the head start (ms) of the first one.
 */
public class WaterfallModel {
    public List<ZoneModel> waterfall = new ArrayList<>();
    public long primaryGapTime;

    public List<ZoneModel> getWaterfall() {
        return waterfall;
    }

    public long getPrimaryGapTime() {
        return primaryGapTime;
    }
}
