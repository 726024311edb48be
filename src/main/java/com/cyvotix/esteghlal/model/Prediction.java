/*
 * Holds one prediction record that Gson fills from JSON, each @SerializedName key going into the
 * matching public field. The getters and setters only read and write those same fields. Nothing
 * here checks or links the values. Every field is a boxed type or a String, so a key missing from
 * the payload leaves its field null rather than zero.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class Prediction {

    /**
     * Both timestamps stay as the raw strings sent; nothing here parses them, so a change of date
     * format passes through unchecked.
     */
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Status codes are kept as plain integers, and their meanings are not defined in this class.
     */
    @SerializedName("game_status")
    public Integer gameStatus;
    /**
     * Home and guest goals are separate Integer fields, so a null means the key was missing, not a
     * score of zero.
     */
    @SerializedName("guest_goal")
    public Integer guestGoal;
    @SerializedName("home_goal")
    public Integer homeGoal;
    @SerializedName("id")
    public Integer id;
    @SerializedName("match_id")
    public Integer matchId;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("user_status")
    public Integer userStatus;

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getGameStatus() {
        return gameStatus;
    }

    public Integer getGuestGoal() {
        return guestGoal;
    }

    public Integer getHomeGoal() {
        return homeGoal;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGameStatus(Integer gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setGuestGoal(Integer guestGoal) {
        this.guestGoal = guestGoal;
    }

    public void setHomeGoal(Integer homeGoal) {
        this.homeGoal = homeGoal;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }
}
