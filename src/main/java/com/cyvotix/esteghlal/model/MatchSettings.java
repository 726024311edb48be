package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Current season, week and period.
 */
public class MatchSettings {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("setting")
        public Setting setting;

        public Setting getSetting() {
            return setting;
        }
    }

    public static class Setting {

        @SerializedName("current_season")
        public String currentSeason;
        @SerializedName("current_week")
        public String currentWeek;
        @SerializedName("current_period")
        public String currentPeriod;

        public String getCurrentSeason() {
            return currentSeason;
        }

        public String getCurrentWeek() {
            return currentWeek;
        }

        public String getCurrentPeriod() {
            return currentPeriod;
        }
    }
}
