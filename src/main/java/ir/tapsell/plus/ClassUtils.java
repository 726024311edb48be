/*
 * Holds static helpers: probing the class path for optional ad SDKs, and building the map body of
 * an error report.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClassUtils {
    /**
     * True when the named class (an ad network's SDK) is on the class path.
     */
    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class, so any static initializer of the probed
            // class runs here.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * isClassPresent and classExists are other names for the same check.
     */
    public static boolean isClassPresent(String className) {
        return isClassAvailable(className);
    }

    public static boolean classExists(String className) {
        return isClassAvailable(className);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The body of an error report; context may be null.
     */
    public static Map<String, Object> createErrorLog(Context context, String message, String errorType) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("message", message);
        log.put("errorType", errorType);
        log.put("appPackageName", context == null ? null : context.getPackageName());
        log.put("sdkVersion", TapsellPlus.SDK_VERSION);
        // osVersion is the numeric API level, not the release string.
        log.put("osVersion", Build.VERSION.SDK_INT);
        return log;
    }
}
