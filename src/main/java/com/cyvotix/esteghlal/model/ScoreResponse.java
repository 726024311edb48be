package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * The user's score lines for one period; data is a list.
 */
public class ScoreResponse {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<Datum> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        @SerializedName("title")
        public String title;
        @SerializedName("score")
        public String score;

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }
    }
}
