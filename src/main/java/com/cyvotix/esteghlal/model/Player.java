package com.cyvotix.esteghlal.model;

/**
 * A player in a line-up or a substitution: the same object as a slider entry's player_info.
 */
public class Player extends MainSlider.PlayerInfo {
}
