/*
 * Shows one player's header details and rating, and lets a logged-in user submit their own rating.
 * onCreateView binds every view through initView, which also wires the rating bar in setRateBar.
 * It then reads playerId from the arguments and calls loadPlayerInfo, which finds that player in
 * the static PlayerState.playerData and fills the views. Once a match is found, getRating asks the
 * server for fresh rate totals and the user's own rate. A user change on the bar goes to sendRate,
 * which posts it and shows the returned totals. Views must be bound and playerId read before
 * loadPlayerInfo runs, because matching and filling depend on both.
 */
package com.cyvotix.esteghlal.fragment.team.players;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.team.TeamFragment;
import com.cyvotix.esteghlal.model.GetRate;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.cyvotix.esteghlal.model.SendRate;
import com.willy.ratingbar.ScaleRatingBar;

import app.config.AppConstants;
import app.ads.AppUtils;
import app.ads.PlayerState;

import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerIntroFragment extends Fragment {

    public AppCompatTextView rateAvg;
    public AppCompatTextView rateCount;
    public ScaleRatingBar scaleRatingBar;
    public AppCompatImageView player;
    public AppCompatTextView detailTitleOne;
    public AppCompatTextView detailTitleTwo;
    public AppCompatTextView detailTitleThree;
    public AppCompatTextView detailTitleFour;
    public AppCompatTextView detailValueOne;
    public AppCompatTextView detailValueTwo;
    public AppCompatTextView detailValueThree;
    public AppCompatTextView detailValueFour;
    public AppCompatTextView firstName;
    public AppCompatTextView lastName;
    public AppCompatTextView shirtNumber;
    public AppCompatTextView playerPost;
    public AppCompatTextView postTitle;
    /**
     * Stays empty when there are no arguments. It becomes null when the arguments lack the
     * "playerId" key. In both cases no player matches, so nothing is filled and no rating request
     * is made.
     */
    public String playerId = "";


    public PlayerIntroFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_intro, container, false);

        initView(view);

        // This must run before loadPlayerInfo, because the player lookup compares against
        // playerId.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }

        // If the shared PlayerState.playerData is null, the layout stays as inflated.
        loadPlayerInfo(PlayerState.playerData);

        return view;
    }


    /**
     * Builds the GET URL as playerRatePath/playerId/userId. If no user id is stored, string
     * concatenation appends the literal text "null".
     */
    private void getRating() {

        String entity = playerId;
        String userId = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0)
                .getString("value", null);
        String url = AppConstants.playerRatePath + "/" + entity + "/" + userId;

        Map<String, String> headers = app.util.AppUtils.getHeaders();
        // The request is asynchronous; the callbacks write straight into the bound views.
        app.util.AppUtils.getApiService().getPlayerRate(url, headers).enqueue(new Callback<GetRate>() {

            @Override
            public void onResponse(Call<GetRate> call, Response<GetRate> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getSuccess()) {
                            if (response.body().getData() != null) {

                                // Only the first entry of the totals list is read; any further
                                // entries are ignored.
                                if (response.body().getData().getRate() != null &&
                                        response.body().getData().getRate().getPlayerRateTotal() != null &&
                                        response.body().getData().getRate().getPlayerRateTotal().size() > 0) {

                                    if (response.body().getData().getRate().getPlayerRateTotal().get(0).getAverage() != null) {
                                        float num = Float.parseFloat(response.body().getData().getRate().getPlayerRateTotal().get(0).getAverage());
                                        // The English locale keeps the digits Latin, and "%.01f"
                                        // rounds to one decimal place, so an average of "3.46"
                                        // shows as "3.5".
                                        rateAvg.setText(String.format(new Locale("en"), "%.01f", num));
                                    }
                                    if (response.body().getData().getRate().getPlayerRateTotal().get(0).getTotal() != null) {
                                        Long total = response.body().getData().getRate().getPlayerRateTotal().get(0).getTotal();
                                        rateCount.setText(AppUtils.formatCount(total));
                                    }
                                }

                                // This check is separate from the totals check above, so the
                                // user's own rate is still applied when the totals list is missing
                                // or empty.
                                if (response.body().getData().getRate() != null) {
                                    int rate = response.body().getData().getRate().getRate();
                                    scaleRatingBar.setRating(rate);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetRate> call, Throwable t) {
                // On failure the values already set from the cached player data stay on screen.
                Log.d("rate_player", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * setRateBar runs last and is the only place scaleRatingBar is bound, which getRating relies
     * on later.
     */
    private void initView(View view) {
        rateAvg = view.findViewById(R.id.rate_avg_value);
        rateCount = view.findViewById(R.id.rate_count);
        player = view.findViewById(R.id.player);
        detailTitleOne = view.findViewById(R.id.detail_title_one);
        detailTitleTwo = view.findViewById(R.id.detail_title_two);
        detailTitleThree = view.findViewById(R.id.detail_title_three);
        detailTitleFour = view.findViewById(R.id.detail_title_four);
        detailValueOne = view.findViewById(R.id.detail_value_one);
        detailValueTwo = view.findViewById(R.id.detail_value_two);
        detailValueThree = view.findViewById(R.id.detail_value_three);
        detailValueFour = view.findViewById(R.id.detail_value_four);
        firstName = view.findViewById(R.id.player_name);
        lastName = view.findViewById(R.id.player_last_name);
        shirtNumber = view.findViewById(R.id.player_shirt_number);
        playerPost = view.findViewById(R.id.post);
        postTitle = view.findViewById(R.id.player_post_title);

        setRateBar(view);

    }

    /**
     * Does nothing when playerData is null or no player's id, converted to a string, equals
     * playerId.
     */
    private void loadPlayerInfo(PlayerResponse.Data playerData) {

        if (playerData != null) {

            PlayerResponse.Data.Player current = null;

            // The scan has no break, so if two players share the id, the later one is used.
            for (PlayerResponse.Data.Player p : playerData.getPlayers()) {
                if (String.valueOf(p.getId()).equals(playerId)) {
                    current = p;
                }
            }

            if (current != null) {

                // Splits on single spaces and uses only the first two words. For "Ali Reza Karimi"
                // the first name is "Ali", the last name is "Reza", and "Karimi" is dropped.
                String[] fullName = current.getFullName().split(" ");

                Glide.with(App.getContext())
                        .load(current.getFull_height_image())
                        .into(player);

                firstName.setText(fullName[0]);
                lastName.setText(fullName.length > 1 ? fullName[1] : "");

                String shirt_nummber = String.valueOf(current.getShirtNumber());
                // For the post "Coach", the shirt number is left blank and the post label becomes
                // "CO"; every other post is shown as given.
                shirtNumber.setText(current.getPost().equals("Coach") ? "" : shirt_nummber);
                playerPost.setText(current.getPost().equals("Coach") ? "CO" : current.getPost());

                postTitle.setText(current.getPersianPost());

                // Gives immediate values from the cached list; getRating later overwrites them
                // with server values. Here the total is a String parsed with Long.parseLong, while
                // the rate responses give a Long.
                if (current.getRate_total() != null) {
                    if (current.getRate_total().getAverage() != null) {
                        float num = Float.parseFloat(current.getRate_total().getAverage());
                        rateAvg.setText(String.format(new Locale("en"), "%.01f", num));
                    }
                    if (current.getRate_total().getTotal() != null) {
                        String total = current.getRate_total().getTotal();
                        rateCount.setText(AppUtils.formatCount(Long.parseLong(total)));
                    }
                }

                // For non-coaches the four slots hold age, games, height and goals. Games and
                // goals are set only when season data exists; otherwise those value views keep
                // their layout text.
                if (!current.getPost().equals("Coach")) {
                    detailTitleOne.setText("سن");
                    detailTitleTwo.setText("بازی");
                    detailTitleThree.setText("قد");
                    detailTitleFour.setText("گل");

                    detailValueOne.setText(current.getAge());
                    detailValueThree.setText(current.getHeight());

                    if (current.getSeason() != null) {
                        String goals = String.valueOf(current.getSeason().getGoal_in_season());
                        String games = String.valueOf(current.getSeason().getNum_games_in_season());
                        detailValueFour.setText(goals);
                        detailValueTwo.setText(games);
                    }
                } else if (current.getPost().equals("Coach")) {
                    detailTitleOne.setText("");
                    detailTitleTwo.setText("سن");
                    detailTitleThree.setText("");
                    detailTitleFour.setText("قد");

                    detailValueOne.setText("");
                    detailValueTwo.setText(current.getAge());
                    detailValueThree.setText("");
                    detailValueFour.setText(current.getHeight());
                }

                // Called only after a matching player has been found and shown.
                getRating();
            }
        }

    }

    /**
     * Posts playerId, the stored user id and the rating text, for example 4.0f sent as "4.0". The
     * reply is handled the same way as in getRating.
     */
    private void sendRate(String rate) {

        String entity = playerId;
        String userId = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0)
                .getString("value", null);
        String url = AppConstants.playerRatePath;

        Map<String, String> headers = app.util.AppUtils.getHeaders();
        app.util.AppUtils.getApiService().sendPlayerRate(url, headers, entity, userId, rate).enqueue(new Callback<SendRate>() {
            @Override
            public void onResponse(Call<SendRate> call, Response<SendRate> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getSuccess()) {
                            if (response.body().getData() != null
                                    && response.body().getData().getPlayerRate() != null
                                    && response.body().getData().getPlayerRate().getPlayerRateTotal() != null
                                    && response.body().getData().getPlayerRate().getPlayerRateTotal().size() > 0) {

                                if (response.body().getData().getPlayerRate().getPlayerRateTotal().get(0).getAverage() != null) {
                                    float num = Float.parseFloat(response.body().getData().getPlayerRate().getPlayerRateTotal().get(0).getAverage());
                                    rateAvg.setText(String.format(new Locale("en"), "%.01f", num));
                                }

                                if (response.body().getData().getPlayerRate().getPlayerRateTotal().get(0).getTotal() != null) {
                                    Long total = response.body().getData().getPlayerRate().getPlayerRateTotal().get(0).getTotal();
                                    rateCount.setText(AppUtils.formatCount(total));
                                }

                                // Sets the static flag TeamFragment.shouldRefreshed. This flag and
                                // the thank-you toast happen only when the reply has a non-empty
                                // totals list.
                                TeamFragment.shouldRefreshed = true;
                                Toast.makeText(App.getContext(), "از ثبت امتیاز شما متشکریم", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SendRate> call, Throwable t) {
                // A failed post is only logged; the bar keeps the value the user picked.
                Log.d("rate_player", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Reads the login flag once, when the view is built; only the exact string "true" counts as
     * logged in. Logging in later has no effect until the view is created again.
     */
    private void setRateBar(View view) {

        String await = App.getContext().getSharedPreferences(AppConstants.userLoginKey, 0)
                .getString("value", null);
        RelativeLayout ratePanel = view.findViewById(R.id.rating_bar_panel);
        scaleRatingBar = view.findViewById(R.id.rate_bar);
        scaleRatingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                // Only user-initiated changes are sent. The value set programmatically in
                // getRating arrives with fromUser false and is not posted.
                sendRate(String.valueOf(rating));
            }
        });
        // This panel click works independently of the bar listener and acts only for users who are
        // not logged in.
        ratePanel.setOnClickListener(v -> {

            // Not logged in: remember this player page and open the login screen
            if (await == null || !await.equals("true")) {
                Fragment playerFragment = new PlayerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);
                playerFragment.setArguments(bundle);
                PlayerState.currentFragment = playerFragment;
                Intent loginIntent = new Intent(App.getContext(), LoginActivity.class);
                // The intent is built with the application context rather than an activity, and
                // the NEW_TASK flag is set on it.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
            }
        });

        // When not logged in, the bar becomes indicator-only, so it shows ratings but ignores
        // touches; the panel click above handles the tap instead.
        if (await != null && await.equals("true")) {
            scaleRatingBar.setIsIndicator(false);
        } else {
            scaleRatingBar.setIsIndicator(true);
        }
    }
}
