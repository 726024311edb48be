package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One match, also the slider entry's match_info. It repeats
 * HomeCalendar.Calendar's fields with differences: hostGoal and guestGoal are Integer and may
 * be null, deletedAt is Object, and predictionMatch and league_image are added. state stays
 * int and reads 0 when unset.
 */
public class Match {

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
     * Capital-L "League" tag, unlike its lowercase neighbours; keep the exact spelling.
     */
    @SerializedName("League")
    public String league;
    @SerializedName("host_goal")
    public Integer hostGoal;
    @SerializedName("guest_goal")
    public Integer guestGoal;
    @SerializedName("state")
    public int state;
    @SerializedName("jalalimatchdate")
    public String jalalimatchdate;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    /**
     * Typed Object here but String in HomeCalendar.Calendar, so code shared between the two
     * cannot assume a String.
     */
    @SerializedName("deleted_at")
    public Object deletedAt;
    /**
     * May be null, and countUsers inside it is a boxed Integer.
     * getPredictionMatch().getCountUsers() needs a null check at each step.
     */
    @SerializedName("predictionMatch")
    public PredictionMatch predictionMatch;
    @SerializedName("league_image")
    public String league_image;
    /**
     * The requesting user's own prediction(s) for this match; empty when there is none.
     */
    @SerializedName("prediction")
    public List<Prediction> prediction;
    @SerializedName("stadium_info")
    public StadiumInfo stadium_info;

    public List<Prediction> getPrediction() {
        return prediction;
    }

    public StadiumInfo getStadium_info() {
        return stadium_info;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public String getGuest() {
        return guest;
    }

    public Integer getGuestGoal() {
        return guestGoal;
    }

    public String getGuestlogo() {
        return guestlogo;
    }

    public String getHost() {
        return host;
    }

    public Integer getHostGoal() {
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

    public PredictionMatch getPredictionMatch() {
        return predictionMatch;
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

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setGuestGoal(Integer guestGoal) {
        this.guestGoal = guestGoal;
    }

    public void setGuestlogo(String guestlogo) {
        this.guestlogo = guestlogo;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHostGoal(Integer hostGoal) {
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

    public void setPredictionMatch(PredictionMatch predictionMatch) {
        this.predictionMatch = predictionMatch;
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

    public String getLeague_image() {
        return league_image;
    }

    public void setLeague_image(String league_image) {
        this.league_image = league_image;
    }

    public static class StadiumInfo {

        @SerializedName("title")
        public String title;
        @SerializedName("city")
        public String city;
        @SerializedName("full_image_path")
        public String full_image_path;

        public String getTitle() {
            return title;
        }

        public String getCity() {
            return city;
        }

        public String getFull_image_path() {
            return full_image_path;
        }
    }
}
