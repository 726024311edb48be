package ir.draritra.paymentmodule.Helper;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Session values that live only as long as the process: the server clock and the OTP timer.
 */
public final class SessionStore2 {
    public static int otpTimer;
    public static long serverTimeStamp;
    /**
     * Elapsed-realtime at which serverTimeStamp was received.
     */
    public static long receivedAt;

    public static void saveServerTimeStamp(long timeStamp) {
        serverTimeStamp = timeStamp;
        receivedAt = SystemClock.elapsedRealtime();
    }

    public static long getServerTimeStamp() {
        return serverTimeStamp;
    }

    /**
     * The server clock now: the saved stamp moved on by the time passed since it came.
     */
    public static long currentTimeStamp() {
        return serverTimeStamp + (SystemClock.elapsedRealtime() - receivedAt);
    }

    /**
     * Parses a server date, "yyyy-MM-dd'T'HH:mm:ss" with the time or "yyyy-MM-dd" without it.
     */
    public static Date parseDate(String date, boolean withTime) {
        try {
            return new SimpleDateFormat(withTime ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + date, e);
        }
    }

    public static String formatDateTime(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(parseDate(date, true));
        } catch (RuntimeException e) {
            return date;
        }
    }

    public static String getSessionKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
