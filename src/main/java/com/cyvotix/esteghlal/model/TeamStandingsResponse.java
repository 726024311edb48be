/*
 * Models a response for one team's standing: a success flag and a message beside a data block
 * whose teamStatus key holds a single TeamStatus_ record rather than a list. Gson fills the outer
 * object, then Data, then the record, from the annotated keys. Data and TeamStatus_ are non-static
 * inner classes, so creating them with new needs an enclosing TeamStandingsResponse. Any key
 * absent from the JSON leaves its field null.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class TeamStandingsResponse {


    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public Boolean success;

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

    public class Data {

        /**
         * This is a single object, so a JSON array under teamStatus makes Gson throw when parsing,
         * unlike the list in Standings.Data.
         */
        @SerializedName("teamStatus")
        public TeamStatus_ teamStatus;

        public TeamStatus_ getTeamStatus() {
            return teamStatus;
        }

        public void setTeamStatus(TeamStatus_ teamStatus) {
            this.teamStatus = teamStatus;
        }
    }

    /**
     * The record repeats most of Standings.Standing but has no team name or logo keys, so Gson
     * skips those values if the payload sends them.
     */
    public class TeamStatus_ {

        @SerializedName("created_at")
        public String createdAt;
        /**
         * Typed as Object, so Gson chooses the Java type from the JSON value: null stays null and
         * a number arrives as a Double.
         */
        @SerializedName("deleted_at")
        public Object deletedAt;
        /**
         * Stored as a String here, whereas Standings.Standing maps echelon to Integer. Comparing
         * ranks as text would place "10" before "2".
         */
        @SerializedName("echelon")
        public String echelon;
        @SerializedName("equal")
        public Integer equal;
        @SerializedName("games")
        public Integer games;
        /**
         * goalAverage is taken as sent, not computed from goalFeed and goalHit. Points are not
         * checked against wins, equal and lose either.
         */
        @SerializedName("goal_average")
        public Integer goalAverage;
        @SerializedName("goal_feed")
        public Integer goalFeed;
        @SerializedName("goal_hit")
        public Integer goalHit;
        @SerializedName("id")
        public Integer id;
        @SerializedName("league")
        public String league;
        @SerializedName("lose")
        public Integer lose;
        @SerializedName("points")
        public Integer points;
        @SerializedName("season")
        public String season;
        @SerializedName("team_id")
        public Integer teamId;
        @SerializedName("updated_at")
        public String updatedAt;
        /**
         * week and season are strings, so ordering by them compares characters rather than numeric
         * values.
         */
        @SerializedName("week")
        public String week;
        @SerializedName("wins")
        public Integer wins;

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getEchelon() {
            return echelon;
        }

        public Integer getEqual() {
            return equal;
        }

        public Integer getGames() {
            return games;
        }

        public Integer getGoalAverage() {
            return goalAverage;
        }

        public Integer getGoalFeed() {
            return goalFeed;
        }

        public Integer getGoalHit() {
            return goalHit;
        }

        public Integer getId() {
            return id;
        }

        public String getLeague() {
            return league;
        }

        public Integer getLose() {
            return lose;
        }

        public Integer getPoints() {
            return points;
        }

        public String getSeason() {
            return season;
        }

        public Integer getTeamId() {
            return teamId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getWeek() {
            return week;
        }

        public Integer getWins() {
            return wins;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEchelon(String echelon) {
            this.echelon = echelon;
        }

        public void setEqual(Integer equal) {
            this.equal = equal;
        }

        public void setGames(Integer games) {
            this.games = games;
        }

        public void setGoalAverage(Integer goalAverage) {
            this.goalAverage = goalAverage;
        }

        public void setGoalFeed(Integer goalFeed) {
            this.goalFeed = goalFeed;
        }

        public void setGoalHit(Integer goalHit) {
            this.goalHit = goalHit;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public void setLose(Integer lose) {
            this.lose = lose;
        }

        public void setPoints(Integer points) {
            this.points = points;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setTeamId(Integer teamId) {
            this.teamId = teamId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setWins(Integer wins) {
            this.wins = wins;
        }
    }
}
