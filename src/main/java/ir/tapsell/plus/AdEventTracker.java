/*
 * Funnels every tracking call into report, which sends one ReportModel of network, event name and
 * optional error through WebServices. The public methods are aliases over four events: REQUEST,
 * RESPONSE, SHOW and ERROR.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.ReportModel;
import ir.tapsell.plus.util.WebServices;

/**
 * Reports each request, response, show and error of a network to the mediation server, under the
 * Tapsell zone id.
 */
public class AdEventTracker {
    /**
     * Created lazily on the first getInstance; the method is synchronized, so concurrent first
     * calls share one instance.
     */
    private static AdEventTracker instance;

    public static synchronized AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    private void report(String zoneId, AdNetworkEnum network, String event, String error) {
        // A null zone id drops the event and sends nothing.
        if (zoneId == null) {
            return;
        }
        WebServices.sendReport(zoneId, new ReportModel(network, event, error));
    }

    public void trackRequest(String zoneId, AdNetworkEnum network) {
        report(zoneId, network, "REQUEST", null);
    }

    public void trackResponse(String zoneId, AdNetworkEnum network) {
        report(zoneId, network, "RESPONSE", null);
    }

    public void trackShow(String zoneId, AdNetworkEnum network) {
        report(zoneId, network, "SHOW", null);
    }

    public void trackError(String zoneId, AdNetworkEnum network, String error) {
        report(zoneId, network, "ERROR", error);
    }

    /**
     * trackLoaded, trackFill, reportSuccess and reportLoaded all send RESPONSE, so the server
     * cannot tell them apart.
     */
    public void trackLoaded(String zoneId, AdNetworkEnum network) {
        trackResponse(zoneId, network);
    }

    public void trackFill(String zoneId, AdNetworkEnum network) {
        trackResponse(zoneId, network);
    }

    /**
     * reportRequest sends REQUEST, reportFailure and reportLoadError send ERROR with their
     * message, and reportShown sends SHOW.
     */
    public void reportRequest(String zoneId, AdNetworkEnum network) {
        trackRequest(zoneId, network);
    }

    public void reportSuccess(String zoneId, AdNetworkEnum network) {
        trackResponse(zoneId, network);
    }

    public void reportLoaded(String zoneId, AdNetworkEnum network) {
        trackResponse(zoneId, network);
    }

    public void reportFailure(String zoneId, AdNetworkEnum network, String error) {
        trackError(zoneId, network, error);
    }

    public void reportLoadError(String zoneId, AdNetworkEnum network, String error) {
        trackError(zoneId, network, error);
    }

    public void reportShown(String zoneId, AdNetworkEnum network) {
        trackShow(zoneId, network);
    }
}
