package ir.draritra.paymentmodule.Helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a pending verify again after a pause, a bounded number of times.
 */
public final class RetryTimer {
    public static int maxRetries = 5;
    public static long delayMillis = 3000;
    public static int retries;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Schedules the task and returns true, or returns false once the retries are used up.
     */
    public static boolean retry(Runnable task) {
        if (retries >= maxRetries) {
            retries = 0;
            return false;
        }
        retries++;
        handler.postDelayed(task, delayMillis);
        return true;
    }

    public static void stop() {
        handler.removeCallbacksAndMessages(null);
        retries = 0;
    }
}
