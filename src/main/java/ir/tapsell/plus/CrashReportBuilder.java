/*
 * Builds the map body of a crash report from the application and a throwable.
 */
package ir.tapsell.plus;

import android.app.Application;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportBuilder {
    /**
     * The body of a crash report: the app, the exception and its stack trace.
     */
    public static Map<String, Object> build(Application app, Throwable throwable) {
        StringWriter trace = new StringWriter();
        // printStackTrace includes the cause chain, so nested causes land in the trace too.
        throwable.printStackTrace(new PrintWriter(trace));
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("platform", "java");
        report.put("release", app.getPackageName());
        // String.valueOf gives the throwable's class name and message, e.g.
        // "java.lang.IllegalStateException: boom".
        report.put("message", String.valueOf(throwable));
        report.put("stacktrace", trace.toString());
        return report;
    }
}
