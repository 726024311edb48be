/*
 * Models a JSON reply for a match calendar, which Gson binds through the @SerializedName keys. The
 * top level holds a success flag, a message and a Data object, and Data holds the list of Calendar
 * entries. Each Calendar entry carries the teams, logos, date and time strings, week, season,
 * league, goals and state of one match. Calendar and Data are inner classes, not static, so code
 * that builds them with new needs an enclosing instance, as in reply.new Data(). No method here
 * validates or transforms anything: every getter returns its field and every setter overwrites it.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class HomeCalendar {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * One match row. Every field is public and also has a getter and setter, so callers may read
     * or write either way with the same effect.
     */
    public class Calendar {

        @SerializedName("id")
        public Integer id;
        @SerializedName("host")
        public String host;
        @SerializedName("guest")
        public String guest;
        @SerializedName("hostlogo")
        public String hostlogo;
        @SerializedName("guestlogo")
        public String guestlogo;
        @SerializedName("match_date")
        public String matchDate;
        @SerializedName("match_time")
        public String matchTime;
        @SerializedName("week")
        public String week;
        @SerializedName("season")
        public String season;
        /**
         * Gson matches keys case-sensitively, so only a capitalised "League" key fills this field;
         * a "league" key leaves it null.
         */
        @SerializedName("League")
        public String league;
        /**
         * Primitive int, so when host_goal is missing the field keeps 0 and a match without a
         * score looks the same as a 0-0 result. The same holds for guestGoal and state.
         */
        @SerializedName("host_goal")
        public int hostGoal;
        @SerializedName("guest_goal")
        public int guestGoal;
        @SerializedName("state")
        public int state;
        /**
         * Kept as a raw string, like matchDate and matchTime; nothing here parses or checks its
         * format.
         */
        @SerializedName("jalalimatchdate")
        public String jalalimatchdate;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("deleted_at")
        public String deletedAt;


        public String getCreatedAt() {
            return createdAt;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public String getGuest() {
            return guest;
        }

        public int getGuestGoal() {
            return guestGoal;
        }

        public String getGuestlogo() {
            return guestlogo;
        }

        public String getHost() {
            return host;
        }

        public int getHostGoal() {
            return hostGoal;
        }

        public String getHostlogo() {
            return hostlogo;
        }

        public Integer getId() {
            return id;
        }

        public String getJalalimatchdate() {
            return jalalimatchdate;
        }

        public String getLeague() {
            return league;
        }

        public String getMatchDate() {
            return matchDate;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getSeason() {
            return season;
        }

        public int getState() {
            return state;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getWeek() {
            return week;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(String deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public void setGuestGoal(int guestGoal) {
            this.guestGoal = guestGoal;
        }

        public void setGuestlogo(String guestlogo) {
            this.guestlogo = guestlogo;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setHostGoal(int hostGoal) {
            this.hostGoal = hostGoal;
        }

        public void setHostlogo(String hostlogo) {
            this.hostlogo = hostlogo;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setJalalimatchdate(String jalalimatchdate) {
            this.jalalimatchdate = jalalimatchdate;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    public class Data {

        @SerializedName("calendar")
        public ArrayList<Calendar > calendar = null;

        public ArrayList<Calendar> getCalendar() {
            return calendar;
        }

        public void setCalendar(ArrayList<Calendar> calendar) {
            this.calendar = calendar;
        }
    }
}
