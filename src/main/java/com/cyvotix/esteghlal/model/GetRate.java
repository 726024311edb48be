/*
 * Carries a parsed server reply whose data holds one Rate record: ids for the record, player and
 * user, an int rate, two timestamps as strings, and a list of PlayerRateTotal entries. The types
 * nest as inner classes, GetRate.Data.Rate.PlayerRateTotal, and a caller walks getData().getRate()
 * down to that list. Every class is a plain holder with getters and setters.
 */
package com.cyvotix.esteghlal.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetRate {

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

    public class Data {

        /**
         * Data.rate holds the whole Rate object, whereas Rate.rate below is an int, so
         * getData().getRate().getRate() reads the number.
         */
        @SerializedName("rate")
        public Rate rate;

        public Rate getRate() {
            return rate;
        }

        public void setRate(Rate rate) {
            this.rate = rate;
        }

        public class Rate {

            /**
             * Timestamps stay as raw strings; nothing here parses them.
             */
            @SerializedName("created_at")
            public String createdAt;
            /**
             * Primitive ints read as 0 when their keys are missing, so a 0 id cannot be told apart
             * from an absent one.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("player_id")
            public int playerId;
            /**
             * Null when the key is absent; otherwise each element is bound to PlayerRateTotal.
             */
            @SerializedName("player_rate_total")
            public List<PlayerRateTotal> playerRateTotal = null;
            @SerializedName("rate")
            public int rate;
            @SerializedName("updated_at")
            public String updatedAt;
            @SerializedName("user_id")
            public int userId;

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPlayerId() {
                return playerId;
            }

            public void setPlayerId(int playerId) {
                this.playerId = playerId;
            }

            public List<PlayerRateTotal> getPlayerRateTotal() {
                return playerRateTotal;
            }

            public void setPlayerRateTotal(List<PlayerRateTotal> playerRateTotal) {
                this.playerRateTotal = playerRateTotal;
            }

            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Non-static inner class of Rate, which is itself inner to Data, so each instance is
             * tied to an enclosing Rate.
             */
            public class PlayerRateTotal {

                /**
                 * average arrives as a String while total is a Long, so both need conversion
                 * before they are combined.
                 */
                @SerializedName("average")
                public String average;
                /**
                 * Same key as the list in Rate but typed List<Object>, so Gson fills it with
                 * untyped values such as maps, lists, strings and numbers rather than model
                 * objects.
                 */
                @SerializedName("player_rate_total")
                public List<Object> playerRateTotal = null;
                /**
                 * Long wrapper: null when the key is missing, so unboxing must be guarded.
                 */
                @SerializedName("total")
                public Long total;

                public String getAverage() {
                    return average;
                }

                public void setAverage(String average) {
                    this.average = average;
                }

                public List<Object> getPlayerRateTotal() {
                    return playerRateTotal;
                }

                public void setPlayerRateTotal(List<Object> playerRateTotal) {
                    this.playerRateTotal = playerRateTotal;
                }

                public Long getTotal() {
                    return total;
                }

                public void setTotal(Long total) {
                    this.total = total;
                }
            }
        }
    }
}
