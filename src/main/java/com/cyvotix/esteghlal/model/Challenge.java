package com.cyvotix.esteghlal.model;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Upcoming matches to predict, or finished ones with their results; each carries the
 * user's own prediction list.
 */
public class Challenge {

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

        @SerializedName("matches")
        public ArrayList<Match> matches;

        public ArrayList<Match> getMatches() {
            return matches;
        }
    }
}
