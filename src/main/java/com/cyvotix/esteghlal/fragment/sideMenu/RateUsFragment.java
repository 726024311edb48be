/*
 * Shows the user's rating of the app and sends a new one when the user changes it. onCreateView
 * inflates the layout, then InitView binds the views, attaches the card's slide-in animation, puts
 * an indeterminate wave logo in the loading view and wires the rating bar. loadData then asks the
 * server for a RateResponse and, when its success flag is set, hides the logo, reveals the rating
 * panel and seeds the bar. A user change on the bar calls sendRate, which posts the rating with
 * the stored user id. On success it opens the store page for ratings of 4 or more, or closes the
 * screen otherwise.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.RateResponse;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Map;

import app.config.AppConstants;
import com.race604.drawable.wave.WaveDrawable;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateUsFragment extends Fragment {
    /**
     * These are bound in InitView and read later by the network callbacks, so InitView must run
     * before loadData or sendRate.
     */
    public AppCompatImageView loading;
    public RelativeLayout ratePan;
    public ScaleRatingBar scaleRatingBar;
    public AppCompatTextView rateMessage;

    private void InitView(View root) {
        loading = root.findViewById(R.id.loading_progress);
        ratePan = root.findViewById(R.id.rate_pan);
        scaleRatingBar = root.findViewById(R.id.rating_bar);
        CardView cardView = root.findViewById(R.id.rate_card);
        rateMessage = root.findViewById(R.id.rating_message);

        // setAnimation attaches the animation without starting it, so it plays when the card is
        // drawn.
        Animation animation = AnimationUtils.loadAnimation(App.getContext(), R.anim.rate_slide_enter);
        cardView.setAnimation(animation);

        // animated logo shown while the current rate is loading
        Context context = App.getContext();
        WaveDrawable loadingDrawable = new WaveDrawable(ContextCompat.getDrawable(context, R.drawable.ic_logo_selected));
        loadingDrawable.setIndeterminate(true);
        loading.setImageDrawable(loadingDrawable);

        // Only changes the bar reports as coming from the user are sent, so the value loadData
        // sets with setRating is not posted back. A rating of 0 is never sent.
        scaleRatingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser && rating != 0)
                sendRate();
        });

    }

    /**
     * The store address is AppConstants.playStoreUrl followed by the package name. The activity is
     * started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    private void RateUs() {
        final String appName = "com.cyvotix.esteghlal";//your application package name i.e play store application url
        final String RATE_APPLICATION_STRING = AppConstants.playStoreUrl + appName;
        Uri uri = Uri.parse(RATE_APPLICATION_STRING);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(goToMarket);
    }

    /**
     * onFailure does nothing, so on a network error the loading logo stays. On a false success
     * flag the logo stops but the rating panel stays hidden.
     */
    private void loadData() {
        try {
            AppUtils.getApi().enqueue(new Callback<RateResponse>() {
                @Override
                public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                    loading.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            loading.setVisibility(View.GONE);
                            ratePan.setVisibility(View.VISIBLE);

                            try {
                                // Any null link in this chain, or a rate that is not a number,
                                // throws into the catch below. That leaves the panel shown without
                                // setting the bar; a rate of "3.5" sets 3.5 stars.
                                String se = response.body().getData().getRate().getRate();
                                if (se != null && !se.equals("")) {
                                    scaleRatingBar.setRating(Float.parseFloat(se));
                                }
                            } catch (Exception e) {
                                Log.e("rate", "onResponse: " + e.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<RateResponse> call, Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRate() {
        // String.valueOf on the float turns four stars into "4.0".
        String rating = String.valueOf(scaleRatingBar.getRating());

        try {
            SharedPreferences preferences = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE);
            // The user id is read from the preferences file named by AppConstants.userIdKey, under
            // the key "value". If nothing was saved it is null and is passed on as is.
            String user_id = preferences.getString("value", null);

            String path = AppConstants.ratePath;
            Map<String, String> map = AppUtils.getHeaders();
            // The request carries the rate path, the shared headers, the user id and the rating
            // string. The answer arrives asynchronously on the callbacks below.
            AppUtils.getApiService().rateUs(path, map, user_id, rating).enqueue(new Callback<RateResponse>() {
                @Override
                public void onFailure(Call<RateResponse> call, Throwable throwable) {
                    rateMessage.setText("مشکلی در ثبت امتیاز پیش آمده");
                }

                @Override
                public void onResponse(Call<RateResponse> call, Response<RateResponse> apiResponse) {
                    if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                        if (apiResponse.body().getSuccess()) {
                            // The bar is read again when the answer arrives. A value of 4.0 or
                            // above shows thanks and sends the user to the store page, while 3.5
                            // shows the same thanks and closes the screen.
                            if (scaleRatingBar.getRating() >= 4) {
                                rateMessage.setText("از ثبت امتیاز شما متشکریم");
                                RateUs();
                            } else {
                                rateMessage.setText("از ثبت امتیاز شما متشکریم");
                                // Closed only while it is still the screen shown: the user may
                                // have left it before the answer came.
                                if (isResumed())
                                    requireActivity().onBackPressed();
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rate_us, container, false);

        // InitView runs first because loadData's callback uses the views it binds.
        InitView(root);
        loadData();
        return root;
    }
}
