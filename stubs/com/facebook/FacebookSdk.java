// Stand-in for the Facebook core SDK's entry class (com.facebook.FacebookSdk).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    static String applicationId;
    static boolean initialized, autoLogAppEvents;

    public static void setApplicationId(String id) { applicationId = id; }

    /**
     * Only sets a flag and ignores the context, while the real SDK uses the context to initialize
     * itself.
     */
    public static void sdkInitialize(Context context) { initialized = true; }

    public static void setAutoLogAppEventsEnabled(boolean enabled) { autoLogAppEvents = enabled; }
}
