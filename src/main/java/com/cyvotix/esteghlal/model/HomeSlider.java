/*
 * Holds the values of one match card as public fields with getters and setters. It has no
 * serialization annotations and no logic, so whatever fills it sets each field directly.
 */
package com.cyvotix.esteghlal.model;

public class HomeSlider {

    public String league_name;
    public String host_name;
    public String host_img;
    public String guest_name;
    public String guest_img;
    /**
     * score, hostScore and guestScore are stored separately, and nothing here builds score from
     * the other two. A caller that changes one must update the others itself.
     */
    public String score;
    /**
     * Scores are Strings, so arithmetic needs Integer.parseInt, which throws NumberFormatException
     * for a value such as "-".
     */
    public String hostScore;
    public String guestScore;
    /**
     * timeTo is a stored string; this class does not compute it from match_date, date_time or
     * start_time.
     */
    public String timeTo;
    /**
     * The only int field: it reads 0 until set, while every String field reads null.
     */
    public int player_img;
    /**
     * id is a String here, unlike the Integer ids in the Gson models, so matching it against one
     * needs a conversion such as String.valueOf(intId).
     */
    public String id;
    public String week_number;
    public String match_date;
    public String date_time;
    public String start_time;

    public String getDate_time() {
        return date_time;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getGuest_img() {
        return guest_img;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getHost_img() {
        return host_img;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getId() {
        return id;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getMatch_date() {
        return match_date;
    }

    public int getPlayer_img() {
        return player_img;
    }

    public String getScore() {
        return score;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public String getWeek_number() {
        return week_number;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public void setGuest_img(String guest_img) {
        this.guest_img = guest_img;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public void setHost_img(String host_img) {
        this.host_img = host_img;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setPlayer_img(int player_img) {
        this.player_img = player_img;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public void setWeek_number(String week_number) {
        this.week_number = week_number;
    }
}
