// Stand-in for the Tapsell SDK's ad request options (ir.tapsell.sdk.TapsellAdRequestOptions).
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellAdRequestOptions {
    public static final int CACHE_TYPE_STREAMED = 2;
    public int cacheType;
    public SdkPlatformEnum platform;

    public TapsellAdRequestOptions(int cacheType) { this.cacheType = cacheType; }

    public void setSdkPlatform(SdkPlatformEnum platform) { this.platform = platform; }
}
