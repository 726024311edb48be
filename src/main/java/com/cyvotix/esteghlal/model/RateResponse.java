package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's rating of the app; rate is text such as "3.5".
 */
public class RateResponse {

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

        @SerializedName("rate")
        public Rate rate;

        public Rate getRate() {
            return rate;
        }
    }

    public static class Rate {

        @SerializedName("rate")
        public String rate;

        public String getRate() {
            return rate;
        }
    }
}
