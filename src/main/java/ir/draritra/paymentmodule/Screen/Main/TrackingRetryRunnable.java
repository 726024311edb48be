/*
 * Reruns the presenter's tracking inquiry with the response held by the callback; TrackingCallback
 * posts it after a delay.
 */
package ir.draritra.paymentmodule.Screen.Main;

public final class TrackingRetryRunnable implements Runnable {
    public final TrackingCallback callback;

    public TrackingRetryRunnable(TrackingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.inquireTracking(callback.response);
    }
}
