/*
 * Keeps one process-wide map from a zone id to the last WaterfallModel stored for it, and put
 * replaces any earlier entry for the same id. getInstance creates the single instance lazily. put
 * and findWaterfall synchronize on that instance, so threads can share it. getWaterfallModel and
 * getWaterfall only forward to findWaterfall, which returns null for an id never stored.
 */
package ir.tapsell.plus;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.plus.model.WaterfallModel;

/**
 * The last waterfall fetched for each Tapsell zone id.
 */
public class WaterfallManager {
    private static WaterfallManager instance;
    private final Map<String, WaterfallModel> waterfalls = new HashMap<>();

    public static synchronized WaterfallManager getInstance() {
        if (instance == null) {
            instance = new WaterfallManager();
        }
        return instance;
    }

    public synchronized void put(String zoneId, WaterfallModel model) {
        waterfalls.put(zoneId, model);
    }

    public synchronized WaterfallModel findWaterfall(String zoneId) {
        return waterfalls.get(zoneId);
    }

    public WaterfallModel getWaterfallModel(String zoneId) {
        return findWaterfall(zoneId);
    }

    public WaterfallModel getWaterfall(String zoneId) {
        return findWaterfall(zoneId);
    }
}
