package ir.tapsell.plus;

/**
 * Result of TapsellPlus.requestRewardedVideo: response() once an ad of the zone is loaded, else
 * error(message).
 */
public abstract class AdRequestCallback {
    public void response() {
    }

    public void error(String message) {
    }
}
