/*
 * Gson model of the challenge header. data.scores is a list whose entries each carry one slide
 * string, and missing keys leave fields null.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Header of the challenge screen.
 */
public class ChallengeHead {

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

        @SerializedName("scores")
        public ArrayList<Score> scores;

        public ArrayList<Score> getScores() {
            return scores;
        }
    }

    /**
     * One entry of data.scores. Only its slide key is mapped; Gson ignores any other keys in the
     * JSON.
     */
    public static class Score {

        @SerializedName("slide")
        public String slide;

        public String getSlide() {
            return slide;
        }
    }
}
