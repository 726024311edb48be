/*
 * Carries a parsed server reply: a success flag, a message and a data payload whose version field
 * holds a Version record of Android path, version code, version name and two more values. Callers
 * read getData().getVersion() and compare its fields themselves, because no logic lives here
 * beyond getters and setters.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class AppUpdate {

    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    /**
     * A Boolean wrapper, so it is null when the key is absent, and unboxing it in a condition
     * would then throw.
     */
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

        @SerializedName("version")
        public Version version;

        public Version getVersion() {
            return version;
        }

        public void setVersion(Version version) {
            this.version = version;
        }
    }

    /**
     * Declared directly in AppUpdate, not inside Data, so its type is AppUpdate.Version even
     * though it is reached through Data.
     */
    public class Version {

        /**
         * Keys here are camelCase and equal the field names; the annotations keep each key fixed
         * if a field is renamed.
         */
        @SerializedName("androidPath")
        public String androidPath;
        @SerializedName("androidVersionCode")
        public Integer androidVersionCode;
        @SerializedName("androidVersionName")
        public String androidVersionName;
        @SerializedName("charkhone")
        public String charkhone;
        /**
         * An Integer, not a Boolean, kept as sent; it is null when the key is absent, so test for
         * null before comparing it with a number.
         */
        @SerializedName("forceUpdate")
        public Integer forceUpdate;

        public String getAndroidPath() {
            return androidPath;
        }

        public void setAndroidPath(String androidPath) {
            this.androidPath = androidPath;
        }

        public Integer getAndroidVersionCode() {
            return androidVersionCode;
        }

        public void setAndroidVersionCode(Integer androidVersionCode) {
            this.androidVersionCode = androidVersionCode;
        }

        public String getAndroidVersionName() {
            return androidVersionName;
        }

        public void setAndroidVersionName(String androidVersionName) {
            this.androidVersionName = androidVersionName;
        }

        public String getCharkhone() {
            return charkhone;
        }

        public void setCharkhone(String charkhone) {
            this.charkhone = charkhone;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
