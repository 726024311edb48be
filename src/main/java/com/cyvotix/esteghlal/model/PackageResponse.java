package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Services grid.
 */
public class PackageResponse {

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

        @SerializedName("packageItems")
        public List<Package> packageItems;

        public List<Package> getPackageItems() {
            return packageItems;
        }

        public static class Package {

            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("full_path_image")
            public String fullPathImage;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getFullPathImage() {
                return fullPathImage;
            }
        }
    }
}
