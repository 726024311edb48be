/*
 * Holds one player's number, name, card state and substitution and captain flags, and turns them
 * into a row view. build inflates the row, writes the number and name, picks a card drawable from
 * the Card value, and reveals the substitution and captain icons only for the string "1". The view
 * comes back unattached, so the caller adds it to its container.
 */
package com.cyvotix.esteghlal.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvotix.esteghlal.R;

public class ArrangementOpponentPlayer {

    public String number;
    public String name;
    public Card card;
    public String substitution;
    public String isCaptain;
    public String image;

    public ArrangementOpponentPlayer(String number, String name, Card card, String substitution, String isCaptain, String image) {
        this.number = number;
        this.name = name;
        this.card = card;
        this.substitution = substitution;
        this.isCaptain = isCaptain;
        this.image = image;
    }

    public static ArrangementOpponentPlayer Builder(String number, String name, Card card, String substitution, String isCaptain, String image) {
        return new ArrangementOpponentPlayer(number, name, card, substitution, isCaptain, image);
    }

    public View build(Context context, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout use the parent's layout params
        // while leaving attachment to the caller.
        View player = LayoutInflater.from(context).inflate(R.layout.arrangment_oponent_player_layout, parent, false);
        AppCompatTextView playerNumber = player.findViewById(R.id.playerNumber);
        AppCompatTextView playerName = player.findViewById(R.id.playerName);
        AppCompatImageView playerCard = player.findViewById(R.id.playerCard);
        AppCompatImageView isCaptain = player.findViewById(R.id.isCaptain);
        AppCompatImageView playerSubstitution = player.findViewById(R.id.playerSubstitution);
        playerNumber.setText(number);
        playerName.setText(name);
        // card must not be null, since a switch on a null enum reference throws
        // NullPointerException; for none the card image is removed from layout with GONE.
        switch (card) {
            case red:
                playerCard.setImageResource(R.drawable.ic_card_red);
                break;
            case yellow:
                playerCard.setImageResource(R.drawable.ic_card_yellow);
                break;
            case both:
                playerCard.setImageResource(R.drawable.ic_card_both);
                break;
            case none:
                playerCard.setVisibility(View.GONE);
                break;
        }
        // Only the exact string "1" shows the icon; any other value keeps the layout's own
        // visibility, and a null substitution throws.
        if (substitution.equals("1"))
            playerSubstitution.setVisibility(View.VISIBLE);
        // this. is needed because the local ImageView named isCaptain shadows the field of the
        // same name.
        if (this.isCaptain.equals("1"))
            isCaptain.setVisibility(View.VISIBLE);
        return player;
    }

    public enum Card {
        red, yellow, both, none
    }
}
