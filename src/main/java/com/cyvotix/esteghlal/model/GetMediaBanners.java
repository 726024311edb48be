/*
 * Gson model of the media-tile reply. data.content is a list of tiles, each with a type, a title,
 * a link and an icon path, kept in the order the server sends them.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Media tiles of the home screen; type is "radio", "tv" or "fans".
 */
public class GetMediaBanners {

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

        @SerializedName("content")
        public ArrayList<Content> content;

        public ArrayList<Content> getContent() {
            return content;
        }
    }

    public static class Content {

        /**
         * Kept as the raw string; nothing here checks it against the three listed values.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("title")
        public String title;
        @SerializedName("link")
        public String link;
        /**
         * The JSON key icon_full_path maps to a camel-case field, so the field can be renamed
         * freely as long as the annotation keeps the server's key.
         */
        @SerializedName("icon_full_path")
        public String iconFullPath;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getIconFullPath() {
            return iconFullPath;
        }
    }
}
