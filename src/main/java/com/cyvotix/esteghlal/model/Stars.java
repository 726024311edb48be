package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class Stars {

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
