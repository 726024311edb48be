/*
 * Shows the challenge rules as formatted HTML fetched from the content endpoint. onCreateView
 * binds the text view, then loadData sends getAboutUs with AppConstants.contentPath and the shared
 * headers. On success, the rule field of the returned content is rendered. Progress is shown
 * through ChallengeFragment's static loading image.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import retrofit2.Call;
import retrofit2.Callback;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.config.AppConstants;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.AboutUs;

import app.util.AppUtils;

import java.util.Map;

import retrofit2.Response;

public class ChallengeRulesFragment extends Fragment {
    public AppCompatTextView txt_rules;
    public View rootView;


    public ChallengeRulesFragment() {
        // Required empty public constructor
    }


    private void initViews()
    {

        txt_rules=rootView.findViewById(R.id.txt_rules);

    }
    private void loadData() {
        ChallengeFragment.loading.setVisibility(View.VISIBLE);
        try {

            // The rules come from the same getAboutUs call, using the content path and headers
            // from AppUtils.
            String url = AppConstants.contentPath;
            Map<String, String> headerMap = AppUtils.getHeaders();
            Call<AboutUs> exchangeCall = AppUtils.getApiService().getAboutUs(url, headerMap);
            exchangeCall.enqueue(new Callback<AboutUs>() {
                @Override
                public void onResponse(Call<AboutUs> call, Response<AboutUs> response) {
                    ChallengeFragment.loading.setVisibility(View.GONE);
                    // An unsuccessful response or a false success flag leaves the text view as it
                    // was.
                    if (response.isSuccessful() && response.body()!=null && response.body().getSuccess()) {
                        String rules;
                        rules = response.body().getData().getContent().getRule();

                        // A null rule leaves the text view as it was.
                        if (rules != null) {
                            // The flags overload of fromHtml exists from API 24; older versions
                            // fall back to the single-argument form.
                            if (Build.VERSION.SDK_INT >= 24) {
                                txt_rules.setText(Html.fromHtml(rules, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                txt_rules.setText(Html.fromHtml(rules));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<AboutUs> call, Throwable t) {
                    ChallengeFragment.loading.setVisibility(View.GONE);
                    // A failure is only logged, with no message to the user.
                    Log.e("TAG","loadData: "+t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.e("TAG","loadData: "+e.getMessage());
        }


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_challenge_rules, container, false);
        initViews();
        loadData();
        return rootView;
    }


}
