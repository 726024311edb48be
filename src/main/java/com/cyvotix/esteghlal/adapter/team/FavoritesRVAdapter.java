/*
 * Shows team members in rows of photo, name, number, post and average rate, and reports a tapped
 * row's team id to the OnTeamClickListener given at construction. The data list and listener are
 * kept as passed. The context is replaced by the parent's context whenever a view holder is
 * created, so Glide uses the list's own context when binding.
 */
package com.cyvotix.esteghlal.adapter.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.Team;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class FavoritesRVAdapter extends RecyclerView.Adapter<FavoritesRVAdapter.TeamViewHolder> {

    public Context context;
    public ArrayList<Team> dataSet;
    public OnTeamClickListener clickListener;


    public FavoritesRVAdapter(ArrayList<Team> dataSet, Context context, OnTeamClickListener listener) {

        this.dataSet = dataSet;
        this.context = context;
        this.clickListener = listener;

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, final int position) {
        if (dataSet != null) {

            Team item = dataSet.get(position);
            Glide.with(context).load(item.getImage()).into(holder.image);
            holder.nameText.setText(item.getName());
            holder.numberText.setText(item.getNumber());
            holder.postText.setText(item.getPersianPost());

            // getAvgRate must hold a number, since Float.parseFloat throws on text it cannot
            // parse. The English locale keeps the dot separator and Latin digits, so "3.46" shows
            // as "3.5".
            final float avgFloat = Float.parseFloat(item.getAvgRate());
            final String avg = String.format(new Locale("en"), "%.1f", avgFloat);
            holder.rateText.setText(avg);

        }
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Overwrites the constructor's context with the RecyclerView's, which the Glide call in
        // onBindViewHolder then uses.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team, parent, false);
        return new TeamViewHolder(view);

    }


    /**
     * Receives the id of the tapped team member.
     */
    public interface OnTeamClickListener {

        void onItemClick(String id);

    }


    public class TeamViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public AppCompatTextView nameText, postText, rateText, numberText;

        public TeamViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txt_name);
            postText = itemView.findViewById(R.id.txt_post);
            rateText = itemView.findViewById(R.id.rate_avg);
            numberText = itemView.findViewById(R.id.txt_number);
            image = itemView.findViewById(R.id.img_team_member);

            itemView.setOnClickListener(v -> {

                int position;
                // getAdapterPosition returns a negative value while the adapter has pending
                // changes or the holder is detached. The layout position is used instead so the
                // tap still maps to a row.
                if (getAdapterPosition() >= 0)
                    position = getAdapterPosition();
                else
                    position = getLayoutPosition();

                final String playerName = dataSet.get(position).getId();
                clickListener.onItemClick(playerName);

            });
        }
    }

}
