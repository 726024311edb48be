package com.cyvotix.esteghlal.model;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Last results of both teams of a match.
 */
public class RecentMatches {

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

        @SerializedName("host")
        public ArrayList<Match> host;
        @SerializedName("guest")
        public ArrayList<Match> guest;

        public ArrayList<Match> getHost() {
            return host;
        }

        public ArrayList<Match> getGuest() {
            return guest;
        }
    }
}
