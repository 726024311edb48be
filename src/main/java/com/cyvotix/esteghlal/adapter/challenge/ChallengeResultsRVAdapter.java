/*
 * Shows finished matches. Each row has the team logos and names, the actual score or "?" for each
 * side, the date, the time and a winners-over-participants count. For a logged-in user it also
 * shows that user's own prediction, coloured and given an icon by whether it matched the result,
 * or a "no prediction" note when they made none. The row context is taken in onCreateViewHolder
 * and used for Glide and resource lookups.
 */
package com.cyvotix.esteghlal.adapter.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Match;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.config.AppConstants;

public class ChallengeResultsRVAdapter extends RecyclerView.Adapter<ChallengeResultsRVAdapter.DataObjectHolder> {
    /**
     * Read by position in onBindViewHolder; getItemCount reads its size directly.
     */
    public ArrayList<Match> dataSet;
    public Context context;

    @Override public int getItemCount() {
        return this.dataSet.size();
    }

    public ChallengeResultsRVAdapter(ArrayList<Match> dataSet) {
        this.dataSet = dataSet;
    }

    @Override public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (this.dataSet != null) {
            Match match = this.dataSet.get(position);
            if (match.getHostlogo() != null) Glide.with(context).load(match.getHostlogo()).into(holder.img_host);
            if (match.getGuestlogo() != null) Glide.with(context).load(match.getGuestlogo()).into(holder.img_guest);
            if (match.getHost() != null) holder.txt_host.setText(match.getHost());
            if (match.getGuest() != null) holder.txt_guest.setText(match.getGuest());
            // Each side falls back to "?" on its own, so a row can show one goal and one "?".
            if (match.getHostGoal() != null) holder.txt_host_score.setText(match.getHostGoal() + "");
            else holder.txt_host_score.setText("?");
            if (match.getGuestGoal() != null) holder.txt_guest_score.setText(match.getGuestGoal() + "");
            else holder.txt_guest_score.setText("?");

            if (match.getJalalimatchdate() != null) holder.txt_date.setText(match.getJalalimatchdate().replace(",", ""));
            // Drops the seconds, so "18:30:00" becomes "18:30"; the time needs at least three
            // characters.
            if (match.getMatchTime() != null) holder.txt_time.setText(match.getMatchTime().substring(0, match.getMatchTime().length() - 3));
            // Shown as winners over total, for example "12 / 40". It is written only when both
            // counts are present, and cleared otherwise.
            if (match.getPredictionMatch() != null && match.getPredictionMatch().getCountUsers() != null && match.getPredictionMatch().getCountUsersWin() != null)
                holder.txt_participants.setText(match.getPredictionMatch().getCountUsersWin() + " / " + match.getPredictionMatch().getCountUsers());
            else holder.txt_participants.setText("");
            // A user id of "0", the default when none is stored, counts as a guest.
            String user_id = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE).getString("value", "0");
            // The user's own prediction is only shown to logged-in users
            if (!user_id.equals("0")) {
                if (match.getPrediction() != null && match.getPrediction().size() > 0) {
                    // The predicted goals are joined as "home - guest", for example "2 - 1", and
                    // inserted into the your-prediction string with String.format.
                    holder.txt_prediction.setText(String.format(context.getResources().getString(R.string.str_your_prediction), match.getPrediction().get(0).getHomeGoal() + " - " + match.getPrediction().get(0).getGuestGoal()));
                    // The result's host and guest goals are each compared with the predicted pair.
                    // Only when both comparisons hold does the row get the primary colour and the
                    // vote icon; otherwise it gets orange and a cross.
                    if (match.getHostGoal() == match.getPrediction().get(0).getHomeGoal() && match.getGuestGoal() == match.getPrediction().get(0).getGuestGoal()) {
                        holder.txt_prediction.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.img_prediction.setImageResource(R.drawable.ic_has_vote);
                    } else {
                        holder.txt_prediction.setTextColor(context.getResources().getColor(R.color.colorOrange));
                        holder.img_prediction.setImageResource(R.drawable.ic_cross_orange);
                    }
                } else {
                    // A missing or empty prediction list gets the gray "no prediction" text and
                    // icon.
                    holder.txt_prediction.setText(context.getResources().getString(R.string.str_have_not_prediction));
                    holder.txt_prediction.setTextColor(context.getResources().getColor(R.color.colorMidGray));
                    holder.img_prediction.setImageResource(R.drawable.ic_no_vote);
                }
            }
        }
    }

    @Override public ChallengeResultsRVAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for Glide and resource lookups in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_challenge_result, parent, false);
        return new ChallengeResultsRVAdapter.DataObjectHolder(view);
    }

    /**
     * Caches one result row's views, found once for each inflated layout.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView img_host, img_guest, img_prediction;
        public AppCompatTextView txt_date, txt_time, txt_prediction, txt_participants, txt_host, txt_guest, txt_host_score, txt_guest_score;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_prediction = itemView.findViewById(R.id.txt_prediction);
            txt_participants = itemView.findViewById(R.id.txt_participants);
            txt_host = itemView.findViewById(R.id.txt_host);
            txt_guest = itemView.findViewById(R.id.txt_guest);
            txt_host_score = itemView.findViewById(R.id.txt_host_score);
            txt_guest_score = itemView.findViewById(R.id.txt_guest_score);
            img_host = itemView.findViewById(R.id.img_host);
            img_guest = itemView.findViewById(R.id.img_guest);
            img_prediction = itemView.findViewById(R.id.img_prediction);
        }
    }
}
