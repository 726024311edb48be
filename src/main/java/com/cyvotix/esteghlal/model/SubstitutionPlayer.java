/*
 * Pairs a player's name and number with a card marker. The constructor sets all three fields, and
 * the setters can replace them later.
 */
package com.cyvotix.esteghlal.model;

public class SubstitutionPlayer {
    public String name;
    public String number;
    public Card card;

    public SubstitutionPlayer(String name, String number, Card card) {
        this.name = name;
        this.number = number;
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The constant order fixes ordinal(), so red is 0 and none is 3; reordering breaks
     * ordinal-based storage or comparisons.
     */
    public enum Card {
        red,
        yellow,
        both,
        none
    }
}
