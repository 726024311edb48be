package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One match: a slider entry's match_info with the requesting user's own prediction(s), empty when
 * there is none, and the stadium.
 */
public class Match extends MainSlider.MatchInfo {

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
