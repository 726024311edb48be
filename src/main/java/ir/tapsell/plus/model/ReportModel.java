package ir.tapsell.plus.model;

/**
 * One tracked event of a network for a zone.
 */
public class ReportModel {
    public AdNetworkEnum network;
    public String event;
    public String error;
    public long time = System.currentTimeMillis();

    public ReportModel(AdNetworkEnum network, String event, String error) {
        this.network = network;
        this.event = event;
        this.error = error;
    }
}
