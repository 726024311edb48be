/*
 * Holds one player's name, card state, substitution and captain flags and an image string, and
 * builds a row view from them. build inflates the row, sets the name, loads the image with Glide
 * into a circular view, then applies the card drawable and the two flag icons. The returned view
 * is not attached, so the caller must add it to its container.
 */
package com.cyvotix.esteghlal.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvotix.esteghlal.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArrangementOwnPlayer {

    public String name;
    public Card card;
    public String substitution;
    public String isCaptain;
    public String image;

    public ArrangementOwnPlayer(String name, Card card, String substitution, String isCaptain, String image) {
        this.name = name;
        this.card = card;
        this.substitution = substitution;
        this.isCaptain = isCaptain;
        this.image = image;
    }

    public static ArrangementOwnPlayer Builder(String name, Card card, String substitution, String isCaptain, String image) {
        return new ArrangementOwnPlayer(name, card, substitution, isCaptain, image);
    }

    public View build(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view itself.
        View player = LayoutInflater.from(context).inflate(R.layout.arrangment_own_player_layout, parent, false);
        AppCompatTextView playerName = player.findViewById(R.id.playerName);
        AppCompatImageView playerCard = player.findViewById(R.id.playerCard);
        AppCompatImageView isCaptain = player.findViewById(R.id.isCaptain);
        AppCompatImageView playerSubstitution = player.findViewById(R.id.playerSubstitution);
        CircleImageView playerImage = player.findViewById(R.id.playerImage);
        playerName.setText(name);
        // Both branches load the same image string; only the placeholder differs, the dark shirt
        // drawable when image is exactly "0" and the light one otherwise. A null image throws here
        // before Glide is reached.
        if (image.equals("0"))
            Glide.with(context).load(image).placeholder(R.drawable.ic_tshirt_dark).into(playerImage);
        else
            Glide.with(context).load(image).placeholder(R.drawable.ic_tshirt_light).into(playerImage);
        // Switches on this class's own Card enum, a separate type from
        // ArrangementOpponentPlayer.Card, so values cannot be passed between the two; a null card
        // throws NullPointerException.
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
        if (substitution.equals("1"))
            playerSubstitution.setVisibility(View.VISIBLE);
        // this.isCaptain names the field, because the bare name refers to the local ImageView
        // declared above.
        if (this.isCaptain.equals("1"))
            isCaptain.setVisibility(View.VISIBLE);
        return player;
    }

    public enum Card {
        red, yellow, both, none
    }
}
