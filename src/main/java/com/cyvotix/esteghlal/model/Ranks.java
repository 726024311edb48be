/*
 * Holds the decoded body of the rank requests in RetrofitInterface (getRanks and getUserRank): a
 * success flag, a message, and a Data object with two lists, one of scored user entries and one of
 * ad-score entries. Gson fills each field from the JSON key named in its @SerializedName, so a
 * Java field can be renamed safely as long as the annotation stays the same.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Ranks {

    /**
     * Stays null when the response has no data key, so check getData() before reading either list.
     */
    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    /**
     * This is boxed, so a missing success key leaves it null, and unboxing getSuccess() into a
     * boolean then throws NullPointerException.
     */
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

    /**
     * This is a non-static inner class, so creating one by hand needs an outer instance, as
     * ranks.new Data().
     */
    public class Data {

        @SerializedName("rank")
        public ArrayList<Rank> rank = null;
        @SerializedName("rank_ads")
        public ArrayList<RankAds> rankAds = null;

        public ArrayList<Rank> getRank() {
            return rank;
        }

        public ArrayList<RankAds> getRankAds() {
            return rankAds;
        }

        public void setRank(ArrayList<Rank> rank) {
            this.rank = rank;
        }

        public void setRankAds(ArrayList<RankAds> rankAds) {
            this.rankAds = rankAds;
        }

    }

    public class Rank {

        /**
         * Scores arrive as text, and sorting them as strings puts "10" before "9", so parse them
         * to numbers before comparing.
         */
        @SerializedName("scores")
        public String scores;
        @SerializedName("user_id")
        public Integer userId;
        /**
         * How many users share this score.
         */
        @SerializedName("count")
        public Integer count;

        public Integer getCount() {
            return count;
        }

        public String getScores() {
            return scores;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

    }

    public class RankAds {

        /**
         * This key is camel case, unlike the snake_case keys elsewhere, and must match the JSON
         * exactly.
         */
        @SerializedName("scoresAds")
        public String scoresAds;

        public String getScoresAds() {
            return scoresAds;
        }

        public void setScoresAds(String scoresAds) {
            this.scoresAds = scoresAds;
        }
    }
}
