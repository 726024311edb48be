package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to removing the profile photo. data is the updated user, stored as UserInfo,
 * so it has EditProfile.Info's shape.
 */
public class DeleteProfile {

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

    public static class Data extends EditProfile.Info {

    }
}
