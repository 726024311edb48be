/*
 * Describes a standings response: a success flag and a message beside a data block whose standings
 * key holds a list of Standing rows. Gson fills the outer object, then the list, then each row
 * from its annotated keys; the accessors only expose these fields. Data and Standing are sibling
 * non-static inner classes of Standings, so creating either with new needs an enclosing Standings
 * instance. A key missing from the JSON leaves its field null, and that includes the whole list.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Standings {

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
         * The type is declared as ArrayList rather than List, so Gson builds an ArrayList
         * directly. The initializer matches the default, so an absent key still gives null, not an
         * empty list.
         */
        @SerializedName("standings")
        public ArrayList<Standing> standings = null;

        public ArrayList<Standing> getStandings() {
            return standings;
        }

        public void setStandings(ArrayList<Standing> standings) {
            this.standings = standings;
        }
    }

    public class Standing {

        @SerializedName("created_at")
        public String createdAt;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: null stays null, a
         * string becomes a String, a number a Double and an object a map.
         */
        @SerializedName("deleted_at")
        public Object deletedAt;
        /**
         * Here echelon is an Integer, while TeamStandingsResponse maps the same key to a String.
         * The two row types therefore cannot share parsing or comparison code without a
         * conversion.
         */
        @SerializedName("echelon")
        public Integer echelon;
        @SerializedName("equal")
        public Integer equal;
        @SerializedName("games")
        public Integer games;
        /**
         * goalAverage, goalFeed and goalHit are each stored as sent. This class does not derive
         * the average from the other two, so a payload where they disagree is kept unchanged.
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
        /**
         * Points, wins, equal, lose and games are likewise stored independently, with no check
         * that they add up.
         */
        @SerializedName("points")
        public Integer points;
        @SerializedName("season")
        public String season;
        @SerializedName("team_id")
        public Integer teamId;
        @SerializedName("team_logo")
        public String teamLogo;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("updated_at")
        public String updatedAt;
        /**
         * week and season are strings while most counts are Integer. Sorting rows by week here
         * would compare text, so "10" would come before "9".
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

        public Integer getEchelon() {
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

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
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

        public void setEchelon(Integer echelon) {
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

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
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
