package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a sign-in code request; only the message is shown.
 */
public class GetOtp {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("message")
    public String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
