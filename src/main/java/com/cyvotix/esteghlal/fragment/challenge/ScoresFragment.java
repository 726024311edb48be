/*
 * Lists the user's score entries for the stored current challenge period and shows their total.
 * onCreateView binds the views, attaches an adapter built over the currentData list, then requests
 * the scores. A successful response refills that list, notifies the adapter and writes the sum
 * into the scoresum label.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.challenge.ScoresRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.ScoreResponse;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ScoresFragment extends Fragment {
    public View rootView;
    public AppCompatTextView scoresum;
    /**
     * Backing list for currentPeriodAdapter. It is cleared and refilled, never reassigned, and the
     * adapter built from it is notified after each refill.
     */
    public List<ScoreResponse.Datum> currentData = new ArrayList<>();

    public ScoresRVAdapter currentPeriodAdapter;
    public RecyclerView currentPeriod;

    public int scoreSum=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scores, container, false);
        initView(rootView);
        setLists();
        loadCurrentPriod();

        return rootView;
    }

    private void initView(View rootView) {
        currentPeriod = rootView.findViewById(R.id.currentScoresList);
        scoresum= rootView.findViewById(R.id.scoreSum);
    }

    private void setLists() {
        currentPeriodAdapter = new ScoresRVAdapter(currentData);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);

        currentPeriod.setLayoutManager(layoutManager);
        currentPeriod.setAdapter(currentPeriodAdapter);
        currentPeriod.setHasFixedSize(true);
    }

    private void loadCurrentPriod() {
        SharedPreferences challengeCurrentPeriodSP = App.getContext().getSharedPreferences(AppConstants.currentPeriodKey, 0);
        String challengeCurrentPeriod = challengeCurrentPeriodSP.getString("value", null);

        // Defaults to period 0 when nothing usable is stored. No catch surrounds the parse, so a
        // digits-only string too large for an int makes parseInt throw here.
        int current = 0;

        if (challengeCurrentPeriod != null && !TextUtils.isEmpty(challengeCurrentPeriod) && TextUtils.isDigitsOnly(challengeCurrentPeriod)) {
            current = Integer.parseInt(challengeCurrentPeriod);
        }

        // No network check comes before this request. A failure is only logged, which leaves the
        // list empty and the sum label as it was.
        AppUtils.getScores(current).enqueue(new Callback<ScoreResponse>() {
            @Override
            public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {
                // getSuccess must also be true, and any other response is ignored without
                // feedback.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    currentData.clear();
                    currentData.addAll(response.body().getData());

                    currentPeriodAdapter.notifyDataSetChanged();

                    findScoresSum(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ScoreResponse> call, Throwable t) {
                Log.d("score_fail", "onFailure: " + t.getMessage());
            }
        });
    }

    private void findScoresSum(List<ScoreResponse.Datum> d){
        // Reset first so that a repeated load shows the new total instead of adding to the old
        // one.
        scoreSum=0;
        if(d!=null &&  d.size() >0)
        {
            for (int i = 0; i < d.size(); i++)
            {
                // The parse has no catch, so a non-numeric score throws out of the response
                // callback. For example, "4" and "6" give 10.
                scoreSum += Integer.parseInt(d.get(i).getScore()) ;
            }
        }

        // The label text is the scores_sum string followed by " : " and the total, such as " : 10"
        // after the label. The label is made visible only here, once data has arrived.
        String text = App.getContext().getResources().getString(R.string.scores_sum) + " : " + scoreSum;
        scoresum.setText(text);
        scoresum.setVisibility(View.VISIBLE);
    }
}
