/*
 * Queues work onto the main thread through one shared Handler, at once or after a delay; post and
 * postDelayed only forward to run and runDelayed.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class TaskRunner {
    /**
     * Bound to the main looper when the class loads, so tasks run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void run(Runnable task) {
        MAIN.post(task);
    }

    public static void runDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void post(Runnable task) {
        run(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        runDelayed(task, delayMs);
    }
}
