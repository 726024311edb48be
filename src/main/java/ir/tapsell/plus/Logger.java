/*
 * Routes each call to android.util.Log. info, debug and the three-argument log share one gate;
 * error, logError and the two-argument log always write at error level.
 */
package ir.tapsell.plus;

import android.util.Log;

/**
 * Log lines go out when forced or when debugEnabled is set; errors always go out.
 */
public class Logger {
    /**
     * Global switch read on each call; false unless set.
     */
    public static boolean debugEnabled;

    public static void log(boolean force, String tag, String message) {
        if (force || debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void info(boolean force, String tag, String message) {
        log(force, tag, message);
    }

    public static void debug(boolean force, String tag, String message) {
        log(force, tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    /**
     * Unlike the three-argument log, this overload writes at error level with no gate.
     */
    public static void log(String tag, String message) {
        error(tag, message);
    }
}
