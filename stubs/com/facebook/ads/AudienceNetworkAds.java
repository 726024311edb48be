// Stand-in for Facebook Audience Network's initialiser (com.facebook.ads.AudienceNetworkAds): it
// starts at once and reports success to the init listener.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public static InitSettingsBuilder buildInitSettings(Context context) { return new InitSettingsBuilder(); }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        /**
         * Always true in this stub, unlike Audience Network, whose initialisation can fail.
         */
        public boolean isSuccess() { return true; }

        public String getMessage() { return "initialized"; }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (listener != null) listener.onInitialized(new InitResult());
        }
    }
}
