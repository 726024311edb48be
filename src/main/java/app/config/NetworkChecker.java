/*
 * Reports whether the device has an active network, judging by the connection's transport type, or
 * by its connected state on older Android.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

public class NetworkChecker {

    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23, any of cellular, Wi-Fi, Ethernet or Bluetooth transport counts as
        // available; null capabilities or another transport give false, and internet reachability
        // is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm != null) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                } else if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true;
                } else return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
            } else {
                return false;
            }
        } else {
            // Before API 23, a missing service or no active network gives false.
            return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        }
    }
}
