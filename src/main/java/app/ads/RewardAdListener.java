package app.ads;

import android.util.Log;

import com.cyvotix.esteghlal.model.AdsScoreResponse;

import ir.tapsell.plus.AdShowListener;

import x.c0;
import x.d;
import x.f;

public class RewardAdListener extends AdShowListener {

    public RewardAdListener(AdBannerView adView) {
    }

    @Override
    public void onOpened() {
        Log.d("TAG", "Ad Opened");
    }

    @Override
    public void onClosed() {
        Log.d("TAG", "Ad Closed");
    }

    @Override
    public void onError(String error) {
        Log.e("TAG", "Reward");
    }

    @Override
    public void onRewarded() {

        Log.d("TAG", "Reward");
        // The reward is reported once per onRewarded call. The outcome is only logged, so a report
        // that fails is not retried and nothing else changes.
        app.util.AppUtils.sendAdsScore().o0(new f<AdsScoreResponse>() {
            @Override
            public void onResponse(d<AdsScoreResponse> call, c0<AdsScoreResponse> response) {

                if (response.b()) {
                    if (response.b != null && response.b.getSuccess()) {
                        Log.d("secondScoreAd", "onResponse: success");
                    }
                }
            }

            @Override
            public void onFailure(d<AdsScoreResponse> call, Throwable t) {
                Log.d("secondScoreAd", "onFailure: "+t.getMessage());
            }
        });
    }
}
