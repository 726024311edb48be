/*
 * Binds a list of matches to circular rows showing each side's goals and logo, and tints each row
 * gray, light blue or orange by the outcome for the team given at construction. The context is
 * captured in onCreateViewHolder and reused by onBindViewHolder for image loading and drawable
 * lookup, so binding depends on a holder having been created first.
 */
package com.cyvotix.esteghlal.adapter.challenge;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.Match;

import java.util.ArrayList;


public class RecentMatchesRVAdapter extends RecyclerView.Adapter<RecentMatchesRVAdapter.DataObjectHolder> {
    public ArrayList<Match> dataSet;
    public Context context;
    /**
     * Compared with equals against the match's host and guest names to decide whether a row counts
     * as a win.
     */
    public String team_name;


    public RecentMatchesRVAdapter(String team_name , ArrayList<Match> dataSet) {
        this.dataSet = dataSet;
        this.team_name = team_name;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_host_goal  , txt_guest_goal , txt_state;
        public AppCompatImageView img_host , img_guest;
        public LinearLayoutCompat lin_recent_match_parent;
        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_host_goal = itemView.findViewById(R.id.txt_host_goal);
            txt_guest_goal = itemView.findViewById(R.id.txt_guest_goal);
            txt_state = itemView.findViewById(R.id.txt_state);
            img_host = itemView.findViewById(R.id.img_host);
            img_guest = itemView.findViewById(R.id.img_guest);
            lin_recent_match_parent = itemView.findViewById(R.id.lin_recent_match_parent);
        }
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder needs it for Glide and for resource lookup.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_recent_match, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        if (dataSet != null){
            Match match = dataSet.get(position);

            // A null goal clears the text view, so a recycled row shows nothing from an
            // earlier match.
            if (match.getHostGoal() != null){
                holder.txt_host_goal.setText(match.getHostGoal() + "");
            } else {
                holder.txt_host_goal.setText("");
            }
            if (match.getGuestGoal() != null){
                holder.txt_guest_goal.setText(match.getGuestGoal() + "");
            } else {
                holder.txt_guest_goal.setText("");
            }

            if (match.getHostlogo() != null){
                Glide.with(context).load(match.getHostlogo()).into(holder.img_host);
            }

            if (match.getGuestlogo() != null){
                Glide.with(context).load(match.getGuestlogo()).into(holder.img_guest);
            }

          // Gray when either goal is missing or both goals are equal, for example 1-1 or a null
          // guest goal.
          if (match.getHostGoal() == null || match.getGuestGoal() == null || match.getHostGoal().equals(match.getGuestGoal())){
              holder.lin_recent_match_parent.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_gray));
          }
          else if ((match.getHost().equals(team_name) && match.getHostGoal() > match.getGuestGoal()) || (match.getGuest().equals(team_name) && match.getGuestGoal() > match.getHostGoal()) ){
              holder.lin_recent_match_parent.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_blue_light));
          }
          else {
              // Every remaining case is orange: a loss such as 1-2 with team_name as host, and
              // also any decided match where team_name is neither side.
              holder.lin_recent_match_parent.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_orange));
          }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


}
