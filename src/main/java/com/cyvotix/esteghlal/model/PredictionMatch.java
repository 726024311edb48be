/*
 * Carries two user counts from a JSON payload. Both are Integer, so an absent key yields null, and
 * nothing requires the win count to stay at or below the total.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class PredictionMatch {
    @SerializedName("countUsers")
    public Integer countUsers;
    @SerializedName("countUsersWin")
    public Integer countUsersWin;

    public Integer getCountUsers() {
        return countUsers;
    }

    public Integer getCountUsersWin() {
        return countUsersWin;
    }

    public void setCountUsers(Integer countUsers) {
        this.countUsers = countUsers;
    }

    public void setCountUsersWin(Integer countUsersWin) {
        this.countUsersWin = countUsersWin;
    }
}
