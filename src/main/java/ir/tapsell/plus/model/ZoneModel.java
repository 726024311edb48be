/*
 * One waterfall entry: the network to use, that network's own zone id, and display options. The
 * no-argument constructor leaves name and zoneId null, to be filled field by field.
 */
package ir.tapsell.plus.model;

/**
 * One waterfall entry: a network and its own zone id, with show options.
 */
public class ZoneModel {
    public AdNetworkEnum name;
    public String zoneId;
    /**
     * Starts as a fresh object, so entries from either constructor carry default options: all zero
     * and false.
     */
    public Options options = new Options();

    public ZoneModel() {
    }

    public ZoneModel(AdNetworkEnum name, String zoneId) {
        this.name = name;
        this.zoneId = zoneId;
    }

    public AdNetworkEnum getName() {
        return name;
    }

    public String getZoneId() {
        return zoneId;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        public int cache;
        public boolean immersive;
        public boolean backDisabled;
        public int rotationMode;
        public boolean showDialog;
    }
}
