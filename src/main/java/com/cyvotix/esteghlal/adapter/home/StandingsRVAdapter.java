/*
 * Renders league standings rows in a big or small layout, chosen once by the LayoutType passed to
 * the constructor. Each row shows rank, team name, points, games, wins, draws, losses, goal
 * difference and a logo loaded with Glide. One team name matched by a literal gets a highlight
 * color. The last two rows get a red-transparent background, and the other rows alternate two
 * background colors by position.
 */
package com.cyvotix.esteghlal.adapter.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.Standings;

import java.util.ArrayList;


public class StandingsRVAdapter extends RecyclerView.Adapter<StandingsRVAdapter.DataObjectHolder> {

    public ArrayList<Standings.Standing> dataSet;
    public Context context;
    /**
     * Fixed for the adapter's lifetime. viewType is ignored, so every row uses the same layout.
     */
    public LayoutType type;


    public StandingsRVAdapter(ArrayList<Standings.Standing> dataSet, LayoutType type) {
        this.dataSet = dataSet;
        this.type = type;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_number, txt_name, txt_point, txt_game, txt_win, txt_draws, txt_lost, txt_goal_difference;
        public AppCompatImageView img_logo;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.txt_number);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_point = itemView.findViewById(R.id.txt_point);
            txt_game = itemView.findViewById(R.id.txt_game);
            txt_win = itemView.findViewById(R.id.txt_win);
            txt_draws = itemView.findViewById(R.id.txt_draws);
            txt_lost = itemView.findViewById(R.id.txt_lost);
            txt_goal_difference = itemView.findViewById(R.id.txt_goal_difference);
            img_logo = itemView.findViewById(R.id.img_logo);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate((type == LayoutType.big ? R.layout.row_standings_big : R.layout.row_standings_small), parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataObjectHolder holder, int position) {

        // Returns without binding when the list is null.
        if (dataSet == null) return;

        final Standings.Standing standings = dataSet.get(position);

        // The team-name match is checked first, so that row keeps its highlight even when it sits
        // in the last two positions.
        if (standings.getTeamName().equals("استقلال"))
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryTeam));
        else {
            // With 16 rows, positions 14 and 15 are red. Other rows alternate: even positions use
            // the secondary background and odd positions the main one. With a single row, size - 2
            // is -1 and never matches.
            if (position == dataSet.size() - 1 || position == dataSet.size() - 2)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorRedTransparent));
            else if (position % 2 == 0)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorMainBgSecondary));
            else
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorMainBg));
        }

        // Appending "" turns each value into a String. If a getter returns an int, this avoids
        // calling setText(int), which would treat the number as a resource id.
        holder.txt_number.setText(standings.getEchelon() + "");
        holder.txt_name.setText(standings.getTeamName() + "");
        holder.txt_point.setText(standings.getPoints() + "");
        holder.txt_game.setText(standings.getGames() + "");
        holder.txt_win.setText(standings.getWins() + "");
        holder.txt_draws.setText(standings.getEqual() + "");
        holder.txt_lost.setText(standings.getLose() + "");
        holder.txt_goal_difference.setText(standings.getGoalAverage() + "");

        Glide.with(context)
                .load(standings.getTeamLogo())
                .into(holder.img_logo);

    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Selects between row_standings_big and row_standings_small in onCreateViewHolder.
     */
    public enum LayoutType {
        big,
        small;
    }

}
