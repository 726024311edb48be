package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * One page of news; nextPageUrl is the absolute URL of the next page, null on the last.
 */
public class MoreNews {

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

        @SerializedName("news")
        public News news;

        public News getNews() {
            return news;
        }
    }

    public static class News {

        @SerializedName("current_page")
        public Integer currentPage;
        @SerializedName("data")
        public List<Datum> data;
        @SerializedName("next_page_url")
        public String nextPageUrl;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public List<Datum> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }
    }

    public static class Datum {

        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String image;
        @SerializedName("video")
        public String video;
        @SerializedName("description")
        public String description;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public String getDescription() {
            return description;
        }
    }
}
