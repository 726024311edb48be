/*
 * Carries a parsed server reply: a success flag, a message and a data payload that leads through
 * matches to two lists of Match entries, future and past. Every level is a plain field with a
 * getter and setter, so callers walk data, then matches, then a list, checking each step for null.
 */
package com.cyvotix.esteghlal.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AllMatch {

    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public Boolean success;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Non-static inner class, so each Data and each Matches instance is tied to an enclosing
     * instance of the class around it.
     */
    public class Data {

        @SerializedName("matches")
        public Matches matches;

        public Matches getMatches() {
            return matches;
        }

        public void setMatches(Matches matches) {
            this.matches = matches;
        }

        public class Matches {

            /**
             * Stays null when the reply lacks the key, so check it before iterating.
             */
            @SerializedName("future")
            public List<Match> future = null;
            @SerializedName("past")
            public List<Match> past = null;

            public List<Match> getFuture() {
                return future;
            }

            public void setFuture(List<Match> future) {
                this.future = future;
            }

            public List<Match> getPast() {
                return past;
            }

            public void setPast(List<Match> past) {
                this.past = past;
            }
        }
    }
}
