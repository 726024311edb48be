/*
 * Models a JSON response with a success flag, a message and a data block. The data block wraps one
 * player rate record, which holds a list of rate totals. Gson fills the nested types by following
 * the annotated keys from the outer object inward, so each layer is null when its key is absent.
 * Data, PlayerRate and PlayerRateTotal are non-static inner classes, so creating one with new
 * needs an enclosing instance, as in outer.new Data().
 */
package com.cyvotix.esteghlal.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SendRate {

    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    /**
     * This is a boxed Boolean, so callers testing it must handle null as well as true and false.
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

    public class Data {

        @SerializedName("player_rate")
        public PlayerRate playerRate;

        public PlayerRate getPlayerRate() {
            return playerRate;
        }

        public void setPlayerRate(PlayerRate playerRate) {
            this.playerRate = playerRate;
        }

        public class PlayerRate {

            @SerializedName("created_at")
            public String createdAt;
            @SerializedName("id")
            public Integer id;
            @SerializedName("player_id")
            public String playerId;
            /**
             * The explicit null initializer matches the default, so a missing key leaves the list
             * null, not empty; callers should check before iterating.
             */
            @SerializedName("player_rate_total")
            public List<PlayerRateTotal> playerRateTotal = null;
            /**
             * The rate and both ids are strings while id is an Integer, so any numeric work on
             * them needs parsing by the caller.
             */
            @SerializedName("rate")
            public String rate;
            @SerializedName("updated_at")
            public String updatedAt;
            @SerializedName("user_id")
            public String userId;

            public String getCreatedAt() {
                return createdAt;
            }

            public Integer getId() {
                return id;
            }

            public String getPlayerId() {
                return playerId;
            }

            public List<PlayerRateTotal> getPlayerRateTotal() {
                return playerRateTotal;
            }

            public String getRate() {
                return rate;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getUserId() {
                return userId;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setPlayerId(String playerId) {
                this.playerId = playerId;
            }

            public void setPlayerRateTotal(List<PlayerRateTotal> playerRateTotal) {
                this.playerRateTotal = playerRateTotal;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public class PlayerRateTotal {

                @SerializedName("average")
                public String average;
                /**
                 * This key repeats the name of the enclosing list one level down. Its elements are
                 * untyped, so Gson yields maps, lists, strings, doubles or booleans depending on
                 * the JSON.
                 */
                @SerializedName("player_rate_total")
                public List<Object> playerRateTotal = null;
                /**
                 * Gson reads this as a long, so the JSON value must be a whole number within long
                 * range; average, by contrast, stays a string.
                 */
                @SerializedName("total")
                public Long total;

                public String getAverage() {
                    return average;
                }

                public List<Object> getPlayerRateTotal() {
                    return playerRateTotal;
                }

                public Long getTotal() {
                    return total;
                }

                public void setAverage(String average) {
                    this.average = average;
                }

                public void setPlayerRateTotal(List<Object> playerRateTotal) {
                    this.playerRateTotal = playerRateTotal;
                }

                public void setTotal(Long total) {
                    this.total = total;
                }


            }
        }
    }
}
