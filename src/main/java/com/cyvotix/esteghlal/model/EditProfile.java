package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a profile edit. Info is the server's user object; it is also kept as JSON
 * in the UserInfo preference and read back from there.
 */
public class EditProfile {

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

        @SerializedName("info")
        public Info info;

        public Info getInfo() {
            return info;
        }
    }

    /**
     * The signed-in user as the server sends it. mobile is in the 0098 form.
     */
    public static class Info {

        @SerializedName("id")
        public Integer id;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("lastname")
        public String lastname;
        @SerializedName("gender")
        public String gender;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("image")
        public String image;
        @SerializedName("full_image_path")
        public String full_image_path;

        public Integer getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getImage() {
            return image;
        }

        public String getFull_image_path() {
            return full_image_path;
        }
    }
}
