package ir.tapsell.plus;

/**
 * Events of one shown ad, as the app receives them.
 */
public abstract class AdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onRewarded() {
    }

    public void onError(String message) {
    }
}
