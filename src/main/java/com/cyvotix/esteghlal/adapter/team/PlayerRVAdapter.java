/*
 * Fills one horizontal strip of player cards from a list of Team entries. Each card shows a photo,
 * average rate, rate count, name and shirt number, and a tap opens PlayerFragment for that player.
 * TeamRVAdapter builds a new instance of this adapter for every group row it binds, passing only
 * that group's members.
 */
package com.cyvotix.esteghlal.adapter.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.team.players.PlayerFragment;
import com.cyvotix.esteghlal.model.Team;
import com.bumptech.glide.Glide;
import app.ads.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class PlayerRVAdapter extends RecyclerView.Adapter<PlayerRVAdapter.PlayerViewHolder> {

    public ArrayList<Team> data;


    public PlayerRVAdapter(ArrayList<Team> data) {
        this.data = data;
    }

    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView nameText, avgText, rateCountText, shirtNumberText;
        public AppCompatImageView image;


        public PlayerViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.player_image);
            avgText = itemView.findViewById(R.id.start_avg);
            rateCountText = itemView.findViewById(R.id.rate_count);
            nameText = itemView.findViewById(R.id.player_name);
            shirtNumberText = itemView.findViewById(R.id.player_shirt_number);

        }
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_player_item, parent, false);
        return new PlayerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {

        Glide.with(App.getContext()).load(data.get(position).getHeightImage()).into(holder.image);

        // getAvgRate must be numeric; it is rounded to one decimal with English digits, so "4.46"
        // becomes "4.5".
        final float avgFloat = Float.parseFloat(data.get(position).getAvgRate());
        final String avg = String.format(new Locale("en"), "%.01f", avgFloat);
        holder.avgText.setText(avg);

        // A null or empty total is shown as 0. Any other value must parse as a long before
        // AppUtils.formatCount turns it into display text.
        if (data.get(position).getTotalRate() != null && !data.get(position).getTotalRate().equals("")) {
            final long rateLong = Long.parseLong(data.get(position).getTotalRate());
            final String rateCount = AppUtils.formatCount(rateLong);
            holder.rateCountText.setText(rateCount);
        } else {
            holder.rateCountText.setText("0");
        }

        holder.nameText.setText(data.get(position).getName());

        // Only the exact post "Coach" hides the number. The text is cleared rather than left alone
        // because a recycled view still holds the previous row's number.
        if (!data.get(position).getPost().equals("Coach")) {
            holder.shirtNumberText.setText(data.get(position).getShirtNumber());
        } else
            holder.shirtNumberText.setText("");


        // The id is read from the position captured when this row was bound and passed to
        // PlayerFragment under the key "playerId".
        holder.itemView.setOnClickListener(v -> {

            Fragment fragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("playerId", data.get(position).getId());
            fragment.setArguments(bundle);
            MainActivity.loadFragment(fragment, fragment.getTag());

        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
