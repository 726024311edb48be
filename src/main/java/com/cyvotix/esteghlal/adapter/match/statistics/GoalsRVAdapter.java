/*
 * Shows one row per goal with the scorer's circular photo, the event value as the name text and
 * the minute of the goal, reading each item by position from the list given to the constructor.
 */
package com.cyvotix.esteghlal.adapter.match.statistics;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.MatchResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.common.util.helper.TextHelper;

public class GoalsRVAdapter extends RecyclerView.Adapter<GoalsRVAdapter.ViewHolder> {

    public List<MatchResponse.Data.Match.Statistics.Goal> data;
    /**
     * Supplied by the caller and used as the Glide context, so image loads follow that context's
     * lifecycle.
     */
    public Context context;

    public GoalsRVAdapter(List<MatchResponse.Data.Match.Statistics.Goal> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind starts a new load into the holder's image, which replaces the request of a
        // recycled row.
        Glide.with(context).load(data.get(position).getPlayerImage()).into(holder.playerImage);
        holder.playerName.setText(data.get(position).getEventValue());

        // The minute is shown with a trailing apostrophe, so 12 becomes "12'".
        String companyName = data.get(position).getEventTime() + "'";
        holder.time.setText(companyName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = TextHelper.inflate(viewGroup, R.layout.summary_goals_view_item, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView playerImage;
        public AppCompatTextView playerName;
        public AppCompatTextView time;

        public ViewHolder(View itemView) {
            super(itemView);

            playerImage = (CircleImageView) itemView.findViewById(R.id.player_image);
            playerName = (AppCompatTextView) itemView.findViewById(R.id.player_name);
            time = (AppCompatTextView) itemView.findViewById(R.id.time);

        }


    }
}
