// Stand-in for the Chartboost SDK's delegate (com.chartboost.sdk.ChartboostDelegate).
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheRewardedVideo(String location) {}

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {}

    public void willDisplayVideo(String location) {}

    public void didDismissRewardedVideo(String location) {}

    public void didCompleteRewardedVideo(String location, int reward) {}
}
