package com.cyvotix.esteghlal.model;

import l.h.c.c0.b;

/**
 * Both counts are boxed and may be null, so check them before arithmetic such as a win ratio.
 */
public class PredictionMatch {
    @b("countUsers")
    public Integer countUsers;
    @b("countUsersWin")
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
