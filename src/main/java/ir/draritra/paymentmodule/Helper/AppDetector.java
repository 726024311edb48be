package ir.draritra.paymentmodule.Helper;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Finds installed tools that can hook, patch or hide root from the payment screens.
 */
public final class AppDetector {
    public static final String[] BLOCKED_PACKAGES = {
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "org.lsposed.manager",
            "com.saurik.substrate",
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.chelpus.lackypatch",
            "com.dimonvideo.luckypatcher",
            "com.android.vending.billing.InAppBillingService.LACK",
            "catch_.me_.if_.you_.can_",
            "com.formyhm.hideroot",
            "com.devadvance.rootcloak2",
    };

    /**
     * The label of the first blocked app installed, or null when there is none.
     */
    public static String findBlockedApp(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        for (String packageName : BLOCKED_PACKAGES) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                return String.valueOf(packageManager.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }
}
