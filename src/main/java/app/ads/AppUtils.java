/*
 * Static helpers for screens: hiding loaders, mapping a phone prefix to an operator label, reading
 * the saved mobile number from stored profile JSON, logging analytics events, showing messages and
 * shortening counts. Several of them read App's static context, activity or analytics fields,
 * which must be set before they run.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.EditProfile;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Locale;

import app.config.AppConstants;

public class AppUtils {

    public static void hideLoading(AVLoadingIndicatorView loading, SwipeRefreshLayout swipeRefreshLayout) {

        if (loading != null && loading.getVisibility() == View.VISIBLE)
            loading.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Matches on the first three digits of a 0-prefixed local number, so 0912... gives the first
     * label. An unmatched prefix such as 0098... returns an empty string.
     */
    public static String getOperatorName(String mobile) {

        String currentOperator = "";

        if (mobile.startsWith("091") || mobile.startsWith("099")) {
            currentOperator = "Hamrah_avval";
        } else if (mobile.startsWith("090") || mobile.startsWith("093") || mobile.startsWith("094")) {
            currentOperator = "iran_cell";
        } else if (mobile.startsWith("092")) {
            currentOperator = "rightel";
        }

        return currentOperator;
    }

    public static long currentTimeSeconds() {
        Long tsLong = System.currentTimeMillis() / 1000;
        return tsLong;
    }

    public static String getSavedMobile() {
        String mobile = null;
        // Mode 0 is MODE_PRIVATE. The profile JSON sits under the key "value", the same key
        // PreferenceStore uses, and the method returns null when nothing was saved.
        String json = App.getContext().getSharedPreferences(AppConstants.userInfoKey, 0).getString("value", null);
        if (json != null) {
            EditProfile.Info info = new Gson().fromJson(json, EditProfile.Info.class);
            mobile = info.getMobile();
            // Turns a leading international 0098 into 0, so 00989121234567 becomes 09121234567 and
            // getOperatorName can match its prefix.
            if (mobile.length() > 4)
                mobile = info.getMobile().replaceFirst("^0098", "0");
        }
        return mobile;
    }

    /**
     * The first argument is the bundle key, the second is its value and the third is the event
     * name, as in AdBannerView's click log.
     */
    public static void logEvent(String addURL, String url, String addUrlClicked) {

        Bundle bundle = new Bundle();
        bundle.putString(addURL, url);
        App.firebaseAnalytics.logEvent(addUrlClicked, bundle);
    }

    public static void showSnackbar(String message) {

        Snackbar snackbar = Snackbar.make(App.currentActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }

    public static void showToast(String message) {

        Toast.makeText(App.context, "" + message, Toast.LENGTH_LONG).show();
    }

    public static String formatCount(long count) {

        if (count < 1000) {
            return "" + count;
        } else {
            // exp counts powers of 1000: 1500 gives exp 1 and "1.5 k", and 2500000 gives exp 2 and
            // "2.5 M". The English locale keeps the decimal point a dot.
            int exp = (int) (Math.log(count) / Math.log(1000));
            return String.format(new Locale("en"), "%.1f %c",
                    count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
        }
    }
}
