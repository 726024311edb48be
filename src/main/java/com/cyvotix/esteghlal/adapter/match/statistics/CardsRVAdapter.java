/*
 * Shows one row per card event with an icon, the event value in the player name field, and the
 * minute. The icon is chosen by comparing the event text with localized string resources through
 * the context passed to the constructor.
 */
package com.cyvotix.esteghlal.adapter.match.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.MatchResponse;

import java.util.List;

import app.common.util.helper.TextHelper;

public class CardsRVAdapter extends RecyclerView.Adapter<CardsRVAdapter.ViewHolder> {

    /**
     * Kept by reference and read by position on each bind.
     */
    public List<MatchResponse.Data.Match.Statistics.Substitutes.Card> data;
    public Context context;

    public CardsRVAdapter(Context context, List<MatchResponse.Data.Match.Statistics.Substitutes.Card> data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; an empty one shows no rows.
        return data.size();
    }

    @Override
    public void onBindViewHolder(CardsRVAdapter.ViewHolder holder, int position) {

        // The event text must equal the localized str_card_yellow or str_card_red resource to pick
        // an icon. Any other value clears the icon here.
        if (data.get(position).getEvent().equals(context.getResources().getString(R.string.str_card_yellow))) {
            holder.cardIcon.setImageResource(R.drawable.ic_card_yellow);
        } else if (data.get(position).getEvent().equals(context.getResources().getString(R.string.str_card_red))) {
            holder.cardIcon.setImageResource(R.drawable.ic_card_red);
        } else {
            // Needed because holders are recycled; without it, a row would keep the icon of the
            // card bound before it.
            holder.cardIcon.setImageDrawable(null);
        }
        holder.playerName.setText(data.get(position).getEventValue());

        // The minute gets a trailing apostrophe, so an event time of 67 shows as "67'".
        String companyName = data.get(position).getEventTime() + "'";
        holder.time.setText(companyName);
    }

    @Override
    public CardsRVAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = TextHelper.inflate(viewGroup, R.layout.summary_cards_view_item, viewGroup, false);
        return new CardsRVAdapter.ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public AppCompatImageView cardIcon;
        public AppCompatTextView playerName;
        public AppCompatTextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            cardIcon = (AppCompatImageView) itemView.findViewById(R.id.card_icon);
            playerName = (AppCompatTextView) itemView.findViewById(R.id.player_name);
            time = (AppCompatTextView) itemView.findViewById(R.id.time);
        }
    }


}
