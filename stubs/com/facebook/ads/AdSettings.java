// Stand-in for Facebook Audience Network's settings (com.facebook.ads.AdSettings).
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> TEST_DEVICES = new HashSet<>();

    public static void addTestDevice(String deviceHash) { TEST_DEVICES.add(deviceHash); }
}
