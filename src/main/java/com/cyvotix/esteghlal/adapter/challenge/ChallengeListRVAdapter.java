/*
 * Shows a list of upcoming matches, each row with team logos and names, the user's predicted score
 * or "?", the date, time, participant count and a live countdown to kick-off. onBindViewHolder
 * works out the remaining time with getDatesDifference, formats it with setTimerText and starts a
 * CountDownTimer stored on the holder, so a recycled holder cancels its old timer first. The
 * countdown text also acts as state: a row whose text reads all zeros gets a gray cover, and taps
 * on it no longer open the prediction dialog. Tapping the recent-matches icon fetches both teams'
 * recent results and shows them in a bottom sheet, with ChallengeFragment's shared loading view
 * shown during the request.
 */
package com.cyvotix.esteghlal.adapter.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.challenge.ChallengeFragment;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.RecentMatches;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import app.ads.PlayerState;
import app.config.AppConstants;
import app.dialog.PredictionDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeListRVAdapter extends RecyclerView.Adapter<ChallengeListRVAdapter.DataObjectHolder> {
    /**
     * Set by the constructor and read by position in onBindViewHolder; getItemCount reads its size
     * directly.
     */
    public ArrayList<Match> dataSet;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; Glide loads and the bottom sheet's layout managers use it.
     */
    public Context context;

    /**
     * Requests both teams' recent results for one match id and opens the bottom sheet when the
     * reply has a body and a non-null host list. The loading view is shown first and hidden on
     * every outcome, including no network, failure and an empty body.
     */
    private void getRecentMatches(String host, String guest, String host_logo, String guest_logo, int match_id) {
        ChallengeFragment.loading.setVisibility(View.VISIBLE);
        if (app.util.AppUtils.isNetworkAvailable()) {
            // The match id is appended directly to the configured path, so an id of 7 ends the
            // path in "7".
            String path = AppConstants.recentMatchPath + match_id;
            Map<String, String> headers = app.util.AppUtils.getHeaders();
            app.util.AppUtils.getApiService().getRecentMatches(path, headers).enqueue(new Callback<RecentMatches>() {
                @Override public void onResponse(Call<RecentMatches> apiCall, Response<RecentMatches> response) {
                    ChallengeFragment.loading.setVisibility(View.GONE);
                    // A reply without a body only hides the loading view and shows nothing.
                    if (response.body() == null) return;
                    ArrayList<Match> host_array = response.body().getData().getHost();
                    ArrayList<Match> guest_array = response.body().getData().getGuest();
                    // Only the host list is checked; the guest list is passed on as received.
                    if (host_array !=null) {
                        setupBottomSheetDialog(host, guest, host_logo, guest_logo, host_array, guest_array);
                    }
                }
                @Override public void onFailure(Call<RecentMatches> apiCall, Throwable t) {
                    ChallengeFragment.loading.setVisibility(View.GONE);
                }
            });
        } else {
            ChallengeFragment.loading.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the recent-matches sheet against the current activity and shows it, then fills it
     * in. Each team's logo, when present, is loaded through Glide, and each team's list is shown
     * by its own RecentMatchesRVAdapter labelled with that team's name.
     */
    private void setupBottomSheetDialog(String host, String guest, String host_logo, String guest_logo, ArrayList<Match> host_array, ArrayList<Match> guest_array) {
        View bottomSheetLayout = App.currentActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_recent_matches, null);
        final com.google.android.material.bottomsheet.BottomSheetDialog bsd = new com.google.android.material.bottomsheet.BottomSheetDialog(App.currentActivity);
        bsd.setContentView(bottomSheetLayout);
        bsd.show();
        AppCompatImageView img_host = bottomSheetLayout.findViewById(R.id.img_host);
        AppCompatImageView img_guest = bottomSheetLayout.findViewById(R.id.img_guest);
        RecyclerView rv_host = bottomSheetLayout.findViewById(R.id.rv_host);
        RecyclerView rv_guest = bottomSheetLayout.findViewById(R.id.rv_guest);
        rv_host.setLayoutManager(new LinearLayoutManager(context));
        rv_guest.setLayoutManager(new LinearLayoutManager(context));
        if (host_logo != null) Glide.with(context).load(host_logo).into(img_host);
        if (guest_logo != null) Glide.with(context).load(guest_logo).into(img_guest);
        rv_host.setAdapter(new RecentMatchesRVAdapter(host, host_array));
        rv_guest.setAdapter(new RecentMatchesRVAdapter(guest, guest_array));
    }

    /**
     * Opens the prediction dialog for the tapped row, or the login screen for a guest user. It
     * does nothing once the row's countdown text reads all zeros, and a row with an empty timer
     * text (no date or time) still accepts taps.
     */
    private void showPredictionDialog(DataObjectHolder holder, Match match, int position) {
        // Predictions are only possible before the countdown has run out
        if (!holder.txt_timer.getText().toString().equals("00 : 00 : 00 : 00")) {
            // The stored user id defaults to "0", which the code treats as not logged in.
            String user_id = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE).getString("value", "0");
            // A guest user is sent to log in first
            if (user_id.equals("0")) {
                PlayerState.currentFragment = new ChallengeFragment();
                Intent intent = new Intent(App.getContext(), LoginActivity.class);
                // NEW_TASK lets the login activity start even when the context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // The position passed here is the one captured when the row was bound.
                new PredictionDialog(App.currentActivity, match, position).show();
            }
        }
    }

    /**
     * Returns the milliseconds from now until the given "yyyy-MM-dd HH:mm:ss" time. The result is
     * negative once that time has passed and 0 when the string cannot be parsed. Formatting the
     * current time and parsing it back drops its milliseconds, so both sides are whole seconds in
     * the device's default time zone.
     */
    public long getDatesDifference(String matchDateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat.format(Calendar.getInstance().getTime());
        Date dateMatch = null;
        Date dateNow = null;
        try {
            dateNow = simpleDateFormat.parse(currentTime);
            dateMatch = simpleDateFormat.parse(matchDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return dateMatch.getTime() - dateNow.getTime();
    }

    @Override public int getItemCount() {
        return this.dataSet.size();
    }

    public ChallengeListRVAdapter(ArrayList<Match> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Splits a millisecond span into zero-padded days, hours, minutes and seconds. For 90061000
     * ms: 90061000 / 86400000 gives 1 day; the remainder 3661000 gives 1 hour; 90061000 % 3600000
     * = 61000 gives 1 minute; and 90061000 % 60000 = 1000 gives 1 second, so the text is "01 : 01
     * : 01 : 01". Days of 10 or more print without padding. In a negative span every part is zero
     * or negative, since Java's % keeps the sign, so each part prints "00".
     */
    public String setTimerText(long diff) {
        long days = diff / (24 * 60 * 60 * 1000);
        long hours = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (diff % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = ((diff % (60 * 1000)) / 1000);
        String days_text = days >= 0 && days < 10 ? "0" + days : days < 0 ? "00" : days + "";
        String hours_text = hours >= 0 && hours < 10 ? "0" + hours : hours < 0 ? "00" : hours + "";
        String minutes_text = minutes >= 0 && minutes < 10 ? "0" + minutes : minutes < 0 ? "00" : minutes + "";
        String seconds_text = seconds >= 0 && seconds < 10 ? "0" + seconds : seconds < 0 ? "00" : seconds + "";
        return days_text + " : " + hours_text + " : " + minutes_text + " : " + seconds_text;
    }

    @Override public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (this.dataSet != null) {
            final Match match = this.dataSet.get(position);
            if (match.getHostlogo() != null) Glide.with(context).load(match.getHostlogo()).into(holder.img_host);
            if (match.getGuestlogo() != null) Glide.with(context).load(match.getGuestlogo()).into(holder.img_guest);
            if (match.getHost() != null) holder.txt_host.setText(match.getHost());
            if (match.getGuest() != null) holder.txt_guest.setText(match.getGuest());

            if (match.getPrediction() != null && match.getPrediction().size() > 0) {
                if (match.getPrediction().get(0).getHomeGoal() != null) holder.txt_host_score.setText(match.getPrediction().get(0).getHomeGoal() + "");
                if (match.getPrediction().get(0).getGuestGoal() != null) holder.txt_guest_score.setText(match.getPrediction().get(0).getGuestGoal() + "");
            } else {
                holder.txt_host_score.setText("?");
                holder.txt_guest_score.setText("?");
            }

            if (match.getJalalimatchdate() != null) holder.txt_date.setText(match.getJalalimatchdate().replace(",", ""));
            // Drops the last three characters, so "18:30:00" shows as "18:30"; the time string
            // must have at least three characters.
            if (match.getMatchTime() != null) holder.txt_time.setText(match.getMatchTime().substring(0, match.getMatchTime().length() - 3));
            // When the count is missing the text is cleared, so a recycled row does not keep the
            // previous row's count.
            if (match.getPredictionMatch() != null && match.getPredictionMatch().getCountUsers() != null) holder.txt_participants.setText(match.getPredictionMatch().getCountUsers() + "");
            else holder.txt_participants.setText("");
            if (match.getMatchDate() != null && match.getMatchTime() != null) {
                // A date stored at midnight has " 00:00:00" replaced by one space and the match
                // time appended, which gives the full "yyyy-MM-dd HH:mm:ss" string that
                // getDatesDifference parses.
                long diff = getDatesDifference(match.getMatchDate().replace(" 00:00:00", " ") + match.getMatchTime());
                String text = setTimerText(diff);
                holder.txt_timer.setText(text);

                // Holders are reused across rows; without this cancel, the previous row's timer
                // would keep writing its countdown into this text view.
                if (holder.timer != null) holder.timer.cancel();

                // With a diff of zero or less, CountDownTimer.start calls onFinish at once, so the
                // text reads all zeros before the check below.
                holder.timer = new CountDownTimer(diff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        holder.txt_timer.setText(setTimerText(millisUntilFinished));
                    }

                    public void onFinish() {
                        holder.txt_timer.setText("00 : 00 : 00 : 00");
                    }
                }.start();
            } else {
                // With no date or time, any old timer is stopped and the timer text is emptied,
                // which leaves the row open to predictions.
                if (holder.timer != null) holder.timer.cancel();
                holder.txt_timer.setText("");
            }

            // The cover is chosen from the text only at bind time; a countdown that reaches zero
            // later changes the text but not the cover.
            if (holder.txt_timer.getText().toString().equals("00 : 00 : 00 : 00")) {
                holder.img_gray_cover.setVisibility(View.VISIBLE);
            } else {
                holder.img_gray_cover.setVisibility(View.GONE);
            }

            // All three tap targets share one handler and capture this bind's match and position.
            holder.lin_prediction.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showPredictionDialog(holder, match, position);
                }
            });
            holder.txt_host_score.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showPredictionDialog(holder, match, position);
                }
            });
            holder.txt_guest_score.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showPredictionDialog(holder, match, position);
                }
            });

            // Passes the row's team names, logos and match id to getRecentMatches.
            holder.img_recent_matches.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    getRecentMatches(match.getHost(), match.getGuest(), match.getHostlogo(), match.getGuestlogo(), match.getId());
                }
            });
        }
    }

    @Override public ChallengeListRVAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for later Glide loads and dialog setup.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_challenge_list, parent, false);
        return new ChallengeListRVAdapter.DataObjectHolder(view);
    }

    /**
     * Holds one row's views plus the CountDownTimer currently driving its txt_timer;
     * onBindViewHolder replaces that timer on each bind.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView img_host, img_guest, img_gray_cover, img_recent_matches;
        public AppCompatTextView txt_date, txt_time, txt_timer, txt_participants, txt_host, txt_guest, txt_host_score, txt_guest_score;
        public LinearLayoutCompat lin_prediction;
        public CountDownTimer timer;
        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_timer = itemView.findViewById(R.id.txt_timer);
            txt_participants = itemView.findViewById(R.id.txt_participants);
            txt_host = itemView.findViewById(R.id.txt_host);
            txt_guest = itemView.findViewById(R.id.txt_guest);
            txt_host_score = itemView.findViewById(R.id.txt_host_score);
            txt_guest_score = itemView.findViewById(R.id.txt_guest_score);
            img_host = itemView.findViewById(R.id.img_host);
            img_guest = itemView.findViewById(R.id.img_guest);
            img_gray_cover = itemView.findViewById(R.id.img_gray_cover);
            img_recent_matches = itemView.findViewById(R.id.img_recent_matches);
            lin_prediction = itemView.findViewById(R.id.lin_prediction);
        }
    }
}
