/*
 * Lists substitute players, each with a name, a number and a card icon chosen by the ordinal of
 * the player's card value.
 */
package com.cyvotix.esteghlal.adapter.match.statistics;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.SubstitutionPlayer;

import java.util.List;

import app.common.util.helper.TextHelper;

public class SubstitutionsRVAdapter extends RecyclerView.Adapter<SubstitutionsRVAdapter.SubstitutionHolder> {

    /**
     * Read by position on each bind; the list must not be null.
     */
    public List<SubstitutionPlayer> data;

    public SubstitutionsRVAdapter(List<SubstitutionPlayer> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(SubstitutionHolder holder, int position) {
        holder.nameText.setText(data.get(position).getName());
        holder.numberText.setText(data.get(position).getNumber());

        // card kinds by declaration order: red, yellow, both, none
        holder.cardIcon.setVisibility(View.VISIBLE);
        // Branches on ordinal positions rather than named constants, so reordering the card values
        // changes which icon appears; for example, ordinal 2 shows ic_card_both.
        switch (data.get(position).getCard().ordinal()){
            case 0:
                holder.cardIcon.setImageResource(R.drawable.ic_card_red);
                break;

            case 1:
                holder.cardIcon.setImageResource(R.drawable.ic_card_yellow);
                break;

            case 2:
                holder.cardIcon.setImageResource(R.drawable.ic_card_both);
                break;

            // INVISIBLE keeps the icon's layout space, so names stay aligned with rows that do
            // show a card.
            case 3:
                holder.cardIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public SubstitutionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = TextHelper.inflate(viewGroup, R.layout.layout_substitutions_list, viewGroup, false);
        return new SubstitutionHolder(v);
    }

    public class SubstitutionHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView cardIcon;
        public AppCompatTextView numberText;
        public AppCompatTextView nameText;

        public SubstitutionHolder(View itemView) {
            super(itemView);

            cardIcon = itemView.findViewById(R.id.card);
            numberText = itemView.findViewById(R.id.substitution_number);
            nameText = itemView.findViewById(R.id.substitution_name);
        }
    }
}
