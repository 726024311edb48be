/*
 * Lists rank rows, each showing its 1-based place, how many users hold it and the score text. A
 * row whose parsed score equals total_user_score, which is passed in at construction, gets a blue
 * background, and every other row gets a white one; because both cases set a background, each bind
 * resets it on recycled holders. Any exception while binding is caught and ignored, which leaves
 * that row as far as it got.
 */
package com.cyvotix.esteghlal.adapter.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.Ranks;

import java.util.ArrayList;

public class RankRVAdapter extends RecyclerView.Adapter<RankRVAdapter.DataObjectHolder> {
    public Context context;
    public ArrayList<Ranks.Rank> dataSet;
    /**
     * The current user's total, compared with each row's parsed score to choose the highlighted
     * row.
     */
    public int total_user_score;

    public RankRVAdapter(ArrayList<Ranks.Rank> dataSet, int total_user_score) {
        this.dataSet = dataSet;
        this.total_user_score = total_user_score;
    }

    @Override
    public int getItemCount() {
        return this.dataSet.size();
    }

    @Override public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (this.dataSet != null) {
            Ranks.Rank r = this.dataSet.get(position);
            try {
                // The place is the list position plus one, so position 0 shows "1"; the list's
                // order sets the ranking.
                holder.txt_period.setText((position + 1) + "");
                holder.txt_participants_number.setText(r.getCount() + "");
                holder.txt_participants_score.setText(r.getScores());
                // A score that does not parse stays 0, so with a total of 0 those rows are
                // highlighted too.
                int score = 0;
                try {
                    score = Integer.parseInt(r.getScores());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Highlight the row matching the current user's score
                if (score == total_user_score) {
                    holder.lin_rank.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_left_rounded_blue));
                } else {
                    holder.lin_rank.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_left_rounded_white));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override public RankRVAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the ContextCompat drawable lookups in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_rank, parent, false);

        return new RankRVAdapter.DataObjectHolder(view);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_period, txt_participants_number, txt_participants_score;
        public LinearLayoutCompat lin_rank;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_period = itemView.findViewById(R.id.txt_period);
            txt_participants_number = itemView.findViewById(R.id.txt_participants_number);
            txt_participants_score = itemView.findViewById(R.id.txt_participants_score);
            lin_rank = itemView.findViewById(R.id.lin_rank);
        }
    }
}
