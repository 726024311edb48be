package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the sign-in code check: the token for later calls and the user.
 */
public class VerifyOtp {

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

        @SerializedName("token")
        public String token;
        @SerializedName("client")
        public EditProfile.Info client;

        public String getToken() {
            return token;
        }

        public EditProfile.Info getClient() {
            return client;
        }
    }
}
