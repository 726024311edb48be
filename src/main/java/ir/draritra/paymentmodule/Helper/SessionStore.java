/*
 * Persists session values in the private SharedPreferences file named by preferencesName. Both key
 * names and values pass through ResultListener.encode on save and ResultListener.decode on read.
 * Each preference getter detects a missing entry by comparing the raw stored string with its
 * default, and then returns that default undecoded. saveWorkingKey also hands the new key to
 * RetrofitClients, and the stored key is what MacUtils.computeMac reads. The device helpers read
 * ANDROID_ID and the network interfaces instead of preferences.
 */
package ir.draritra.paymentmodule.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import ir.draritra.paymentmodule.Rest.RetrofitClients;
import ir.draritra.paymentmodule.session.ResultListener;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class SessionStore {
    /**
     * Both fields are public and mutable; changing preferencesName sends every later save and read
     * to a different preferences file.
     */
    public static String defaultAppId = "1234";
    public static String preferencesName = "TEMP_DATA";

    public static void saveAppId(Context context, String str) {
        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, and its boolean result is
        // ignored here.
        SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, 0).edit();
        edit.putString(ResultListener.encode("appId"), ResultListener.encode(str));
        edit.commit();
    }

    public static void savePhoneNumber(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, 0).edit();
        edit.putString(ResultListener.encode("phoneNumber"), ResultListener.encode(str));
        edit.commit();
    }

    public static void saveWorkingKey(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, 0).edit();
        // The RetrofitClients config is replaced before the key is written, so the in-memory
        // setting changes even if commit fails.
        RetrofitClients.setConfig(new ResultListener(str));
        edit.putString(ResultListener.encode("workingKey"), ResultListener.encode(str));
        edit.commit();
    }

    public static void saveUserId(Context context, Long l) {
        SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, 0).edit();
        // l.toString() throws NullPointerException for a null l; otherwise the value is stored as
        // decimal text before encoding.
        edit.putString(ResultListener.encode("userId"), ResultListener.encode(l.toString()));
        edit.commit();
    }

    public static void saveReference(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, 0).edit();
        edit.putString(ResultListener.encode("reference"), ResultListener.encode(str));
        edit.commit();
    }

    public static void saveServerTime(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, 0).edit();
        edit.putString(ResultListener.encode("serverTime"), ResultListener.encode(str));
        edit.commit();
    }

    public static Long getUserId(Context context) {
        // "-1" is compared against the raw stored string, so a missing entry returns -1L without
        // decoding. A decoded value that is not a number makes parseLong throw
        // NumberFormatException.
        String string = context.getSharedPreferences(preferencesName, 0).getString(ResultListener.encode("userId"), "-1");
        if (string.equals("-1")) {
            return -1L;
        }
        return Long.valueOf(Long.parseLong(ResultListener.decode(string)));
    }

    public static String getAppId(Context context) {
        String string = context.getSharedPreferences(preferencesName, 0).getString(ResultListener.encode("appId"), defaultAppId);
        if (string.equals(defaultAppId)) {
            return defaultAppId;
        }
        return ResultListener.decode(string);
    }

    public static String getPhoneNumber(Context context) {
        String string = context.getSharedPreferences(preferencesName, 0).getString(ResultListener.encode("phoneNumber"), "");
        if (string.equals("")) {
            return "";
        }
        return ResultListener.decode(string);
    }

    public static String getWorkingKey(Context context) {
        String string = context.getSharedPreferences(preferencesName, 0).getString(ResultListener.encode("workingKey"), "");
        if (string.equals("")) {
            return string;
        }
        return ResultListener.decode(string);
    }

    public static String getDeviceId(Context context) {
        // Falls back to a fixed literal when ANDROID_ID is null. getAndroidId reads the same
        // setting but uses a different fallback.
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        return string != null ? string : "000000000000000";
    }

    public static String getServerTime(Context context) {
        String string = context.getSharedPreferences(preferencesName, 0).getString(ResultListener.encode("serverTime"), "");
        if (string.equals("")) {
            return "";
        }
        return ResultListener.decode(string);
    }

    public static boolean isTrustedDevice(Context context, String str) {
        // Unlike the other entries, the "trusted" key and its value are read as stored, with no
        // encode or decode step.
        return str.equals(context.getSharedPreferences(preferencesName, 0).getString("trusted", ""));
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order and skips IPv6
     * addresses. The loopback literal is returned when none is found or a SocketException occurs.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress() && (nextElement instanceof Inet4Address)) {
                        return nextElement.getHostAddress();
                    }
                }
            }
        } catch (SocketException unused) {
        }
        return "127.0.0.1";
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getAndroidId(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        return string != null ? string : "imei";
    }
}
