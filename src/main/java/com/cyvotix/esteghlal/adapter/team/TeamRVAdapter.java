/*
 * Groups the squad into five fixed rows (goalkeepers, defenders, midfielders, forwards and
 * coaches), each with a title and a nested horizontal list. Binding a row filters the full Team
 * list by a localized post string and hands the matches to a new PlayerRVAdapter, so the data is
 * scanned once each time a row is bound.
 */
package com.cyvotix.esteghlal.adapter.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamRVAdapter extends RecyclerView.Adapter<TeamRVAdapter.GroupViewHolder> {

    public ArrayList<Team> data;

    public TeamRVAdapter(ArrayList<Team> data) {
        this.data = data;

    }

    /**
     * Appends every team whose Persian post exactly equals the given post, keeping the order of
     * data; a team whose post matches none of the five strings appears in no group.
     */
    private void filterData(String post, List<Team> list){
        for (Team team : data) {
            if (team.getPersianPost().equals(post))
                list.add(team);
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView titleText;
        public RecyclerView playerList;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title);
            playerList = itemView.findViewById(R.id.item_list);
        }
    }


    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_item, parent, false);
        return new GroupViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {

        // A new list on each bind stops groups from sharing or piling up entries when a holder is
        // recycled.
        ArrayList<Team> filterList = new ArrayList<>();

        switch (position) {
            case 0:
                // Only this case uses a different string for the title than for the filter key.
                holder.titleText.setText(R.string.goal_keeper_title);
                filterData(App.getContext().getResources().getString(R.string.str_goal_keeper), filterList);
                break;
            case 1:
                holder.titleText.setText(R.string.str_defender);
                filterData(App.getContext().getResources().getString(R.string.str_defender), filterList);
                break;
            case 2:
                holder.titleText.setText(R.string.str_midfielder);
                filterData(App.getContext().getResources().getString(R.string.str_midfielder), filterList);
                break;
            case 3:
                holder.titleText.setText(R.string.str_forward);
                filterData(App.getContext().getResources().getString(R.string.str_forward), filterList);
                break;
            case 4:
                holder.titleText.setText(R.string.str_coach);
                filterData(App.getContext().getResources().getString(R.string.str_coach), filterList);
                break;
        }

        // Each bind gives the nested RecyclerView its own horizontal layout manager and adapter,
        // replacing whatever a recycled holder had.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(App.getContext(), LinearLayoutManager.HORIZONTAL, false);

        holder.playerList.setLayoutManager(layoutManager);
        holder.playerList.setAdapter(new PlayerRVAdapter(filterList));

    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of switch cases in onBindViewHolder.
        return 5;
    }
}
