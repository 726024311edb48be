/*
 * Receives show events for a rewarded Tapsell video. Opening, closing and errors are only logged,
 * while a granted reward sends a score request to the server asynchronously.
 */
package app.ads;

import android.util.Log;

import com.cyvotix.esteghlal.model.AdsScoreResponse;

import ir.tapsell.plus.AdShowListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        // enqueue runs the request off the calling thread. The callback only logs, and it counts a
        // success only when the response is 2xx and the body's success flag is true.
        app.util.AppUtils.sendAdsScore().enqueue(new Callback<AdsScoreResponse>() {
            @Override
            public void onResponse(Call<AdsScoreResponse> call, Response<AdsScoreResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess()) {
                        Log.d("secondScoreAd", "onResponse: success");
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsScoreResponse> call, Throwable t) {
                Log.d("secondScoreAd", "onFailure: "+t.getMessage());
            }
        });
    }
}
