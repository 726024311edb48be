/*
 * Shows a ranked list of score entries from the list given at construction, each row with a
 * 1-based rank, a title and a score. The list is held by reference and read on every bind and
 * every count.
 */
package com.cyvotix.esteghlal.adapter.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.ScoreResponse;

import java.util.List;

public class ScoresRVAdapter extends RecyclerView.Adapter<ScoresRVAdapter.ScoreHolder> {

    public List<ScoreResponse.Datum> data;

    public ScoresRVAdapter(List<ScoreResponse.Datum> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ScoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scores, parent, false);
        ScoreHolder scoreHolder =  new ScoreHolder(view);
        return scoreHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreHolder holder, int position) {

        // The rank comes from the adapter position, not from the data: position 0 shows 1, so
        // reordering the list renumbers the rows.
        holder.number.setText((position + 1) + "");
        holder.scoreTitle.setText(data.get(position).getTitle());
        holder.score.setText(data.get(position).getScore());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ScoreHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up once per holder in the constructor and reused on every rebind.
         */
        public AppCompatTextView number, scoreTitle , score;

        public ScoreHolder(View view){
            super(view);

            number = view.findViewById(R.id.number);
            scoreTitle = view.findViewById(R.id.score_title);
            score = view.findViewById(R.id.score);

        }
    }
}
