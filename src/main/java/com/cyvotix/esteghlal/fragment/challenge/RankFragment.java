/*
 * Shows a ranking list for one challenge period and lets the user switch between the stored
 * current period and the one before it. onCreateView reads the period from shared preferences,
 * then getRankList fetches the ranking. On success, checkUser either shows the login bar or calls
 * getUserRank, which sums the user's scores for the same period and builds the list adapter from
 * the ranking and that sum. The period field is shared by both requests and the two toggle
 * buttons. The loading indicator held in ChallengeFragment is shown when a fetch starts and hidden
 * again by the response and failure handlers.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.adapter.challenge.RankRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Ranks;
import com.cyvotix.esteghlal.model.ScoreResponse;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConstants;
import app.ads.PlayerState;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class RankFragment extends Fragment {
    public View rootView;

    public AppCompatTextView txt_user_login;
    public RelativeLayout login_bar;
    public RecyclerView rv_ranks;

    public LinearLayout current;
    public LinearLayout previous;
    public AppCompatTextView currentTitle;
    public AppCompatTextView previousTitle;
    public AppCompatImageView leftArrow;
    public AppCompatImageView rightArrow;

    /**
     * Challenge period whose ranking is shown. It stays 0 when no usable value is stored, and
     * afterwards it only moves one step up or down through the toggle buttons.
     */
    public int period;

    /**
     * Ranking from the latest accepted response. It is replaced for each period and passed to
     * every adapter built in getUserRank.
     */
    public ArrayList<Ranks.Rank> rankList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);

        // The period is stored as a string under the "value" key. A missing, empty or non-digit
        // value leaves period at 0.
        SharedPreferences challengeCurrentPeriodSP = App.getContext().getSharedPreferences(AppConstants.currentPeriodKey, 0);
        String challengeCurrentPeriod = challengeCurrentPeriodSP.getString("value", null);

        if (challengeCurrentPeriod != null && !TextUtils.isEmpty(challengeCurrentPeriod) && TextUtils.isDigitsOnly(challengeCurrentPeriod)) {
            // isDigitsOnly still lets through a value too long for an int, such as "99999999999".
            // parseInt rejects it, the exception is swallowed, and period keeps 0.
            try {
                this.period = Integer.parseInt(challengeCurrentPeriod);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Views must be bound before the listeners are set and before getRankList runs, because
        // its callbacks touch login_bar and rv_ranks.
        initViews();
        initListeners();
        getRankList();

        return rootView;
    }

    private void initViews() {
        txt_user_login = rootView.findViewById(R.id.txt_user_login);
        login_bar = rootView.findViewById(R.id.login_bar);
        rv_ranks = rootView.findViewById(R.id.rv_ranks);

        current = rootView.findViewById(R.id.current);
        previous = rootView.findViewById(R.id.previous);

        currentTitle = rootView.findViewById(R.id.current_title);
        previousTitle = rootView.findViewById(R.id.previous_title);

        leftArrow = rootView.findViewById(R.id.arrow_left);
        rightArrow = rootView.findViewById(R.id.arrow_right);

        rv_ranks.setLayoutManager(new LinearLayoutManager(App.getContext()));

        // The screen opens on the stored current period, so the forward button starts disabled.
        // The previous button keeps whatever state the layout gives it.
        disableCurrent();
    }

    /**
     * The two buttons form a two-state toggle: going forward disables forward and enables back,
     * and going back does the reverse. From a stored period N, the user can only reach N-1 and
     * return to N.
     */
    private void initListeners() {
        current.setOnClickListener(v -> {
            if (current.isEnabled()) {
                // period is changed before getRankList runs, so the new request and its
                // stale-response check both use the new value.
                ++period;
                getRankList();
                disableCurrent();
                enablePrevious();
            }
        });

        previous.setOnClickListener(v -> {
            if (previous.isEnabled()) {
                --period;
                getRankList();
                disablePrevious();
                enableCurrent();
            }
        });

        txt_user_login.setOnClickListener(view -> {
            PlayerState.currentFragment = new ChallengeFragment();

            Intent intent = new Intent(App.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    /**
     * The enable and disable helpers pair each view's enabled flag with its colours: the primary
     * colour when usable and gray shadow when not. The right arrow follows current and the left
     * arrow follows previous.
     */
    private void enableCurrent() {
        current.setEnabled(true);
        currentTitle.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
        rightArrow.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
    }

    private void disableCurrent() {
        current.setEnabled(false);
        currentTitle.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorGrayShadow));
        rightArrow.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.colorGrayShadow));
    }

    private void enablePrevious() {
        previous.setEnabled(true);
        previousTitle.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
        leftArrow.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
    }

    private void disablePrevious() {
        previous.setEnabled(false);
        previousTitle.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorGrayShadow));
        leftArrow.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.colorGrayShadow));
    }

    /**
     * A stored user id of "0", which is also the default when none is saved, is treated as logged
     * out. The login bar is shown, the spinner is hidden and no adapter is set. Any other id goes
     * on to fetch that user's score.
     */
    private void checkUser() {
        SharedPreferences userIdSP = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0);
        String userId = userIdSP.getString("value", "0");

        if (userId.equals("0")) {
            login_bar.setVisibility(View.VISIBLE);
            ChallengeFragment.loading.setVisibility(View.GONE);
        } else
            getUserRank();
    }

    /**
     * Fetches the user's scores for the same period as the ranking. Every callback path sets an
     * adapter over rankList, passing the summed score on success or -1 when the response has no
     * data or the call fails. Without network, no request is made.
     */
    private void getUserRank()
    {
        if (AppUtils.isNetworkAvailable()) {
            AppUtils.getScores(period).enqueue(new Callback<ScoreResponse>() {
                @Override
                public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        login_bar.setVisibility(View.GONE);

                        int userScore = calculateUserScore(response.body().getData());

                        RankRVAdapter adapter = new RankRVAdapter(rankList, userScore);
                        rv_ranks.setAdapter(adapter);

                        ChallengeFragment.loading.setVisibility(View.GONE);
                    } else {
                        login_bar.setVisibility(View.GONE);

                        RankRVAdapter adapter = new RankRVAdapter(rankList, -1);
                        rv_ranks.setAdapter(adapter);

                        ChallengeFragment.loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ScoreResponse> call, Throwable t) {
                    Log.d("getuserrank", "error : " + t.getMessage());
                    login_bar.setVisibility(View.GONE);
                    rv_ranks.setAdapter(new RankRVAdapter(rankList, -1));
                    ChallengeFragment.loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Adds up the score strings of all entries, and an entry that doesn't parse counts as 0. For
     * example, "5", "x" and "7" give 12, and an empty list gives 0.
     */
    private int calculateUserScore(List<ScoreResponse.Datum> scores) {
        int userScore = 0;

        for (int i = 0; i < scores.size(); ++i) {
            int score = 0;
            try {
                score = Integer.parseInt(scores.get(i).getScore());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            userScore += score;
        }

        return userScore;
    }

    /**
     * Starts the ranking request for the current period. The spinner is shown first and hidden
     * when there is no network, when the response is unusable, or when the call fails for the
     * still-selected period.
     */
    private void getRankList() {
        ChallengeFragment.loading.setVisibility(View.VISIBLE);

        if (AppUtils.isNetworkAvailable()) {
            try {
                // The period is appended to the path, so period 12 requests rankPath followed by
                // "12".
                String url = AppConstants.rankPath + period;
                // Captured so the callbacks can tell whether the user switched period while this
                // request was in flight.
                final int requestedPeriod = period;
                Map<String, String> headers = AppUtils.getHeaders();

                AppUtils.getApiService().getRanks(url, headers).enqueue(new Callback<Ranks>() {
                    @Override
                    public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                        // A reply for a period that is no longer selected is dropped, so it can't
                        // overwrite the newer ranking. For example: a request goes out for 12, the
                        // user taps previous (period 11), and the reply for 12 is ignored while
                        // the spinner waits on the request for 11.
                        if (requestedPeriod != period)
                            return;
                        if (response != null && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                            rankList = response.body().getData().getRank();
                            checkUser();
                        } else {
                            ChallengeFragment.loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Ranks> call, Throwable t) {
                        // Same staleness check as in onResponse, so a failed old request doesn't
                        // hide the spinner while the newer request is still loading.
                        if (requestedPeriod == period)
                            ChallengeFragment.loading.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                Log.d("TAG", "setData: " + e);
            }
        } else {
            ChallengeFragment.loading.setVisibility(View.GONE);
        }
    }
}
