/*
 * Gson model of a reply whose data.content holds two HTML strings, about_us and rule. Each field
 * is filled by its @SerializedName key, and any key missing from the JSON leaves its field null.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * The about-us and challenge-rules texts (HTML).
 */
public class AboutUs {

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

    /**
     * Middle level between data and the texts, matching the JSON nesting data → content.
     */
    public static class Data {

        @SerializedName("content")
        public Content content;

        public Content getContent() {
            return content;
        }
    }

    /**
     * Both texts stay raw strings; any HTML rendering is left to the code that shows them.
     */
    public static class Content {

        @SerializedName("about_us")
        public String about_us;
        @SerializedName("rule")
        public String rule;

        public String getAbout_us() {
            return about_us;
        }

        public String getRule() {
            return rule;
        }
    }
}
