package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * The squad. Each player carries the rating totals and, for a signed-in user, their own rate.
 */
public class PlayerResponse {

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

        @SerializedName("players")
        public List<Player> players;

        public List<Player> getPlayers() {
            return players;
        }

        /**
         * age and height are text, as the profile shows them as they are.
         */
        public static class Player {

            @SerializedName("id")
            public Integer id;
            @SerializedName("fullName")
            public String fullName;
            @SerializedName("full_image")
            public String fullImage;
            @SerializedName("full_height_image")
            public String full_height_image;
            @SerializedName("shirt_number")
            public Integer shirtNumber;
            @SerializedName("post")
            public String post;
            @SerializedName("persian_post")
            public String persianPost;
            @SerializedName("age")
            public String age;
            @SerializedName("height")
            public String height;
            @SerializedName("biography")
            public String biography;
            @SerializedName("instagram")
            public String instagram;
            @SerializedName("files")
            public List<Files> files;
            @SerializedName("rate_total")
            public RateTotal rate_total;
            @SerializedName("season")
            public Season season;
            @SerializedName("rate")
            public Rate rate;

            public Integer getId() {
                return id;
            }

            public String getFullName() {
                return fullName;
            }

            public String getFullImage() {
                return fullImage;
            }

            public String getFull_height_image() {
                return full_height_image;
            }

            public Integer getShirtNumber() {
                return shirtNumber;
            }

            public String getPost() {
                return post;
            }

            public String getPersianPost() {
                return persianPost;
            }

            public String getAge() {
                return age;
            }

            public String getHeight() {
                return height;
            }

            public String getBiography() {
                return biography;
            }

            public String getInstagram() {
                return instagram;
            }

            public List<Files> getFiles() {
                return files;
            }

            public RateTotal getRate_total() {
                return rate_total;
            }

            public Season getSeason() {
                return season;
            }

            public Rate getRate() {
                return rate;
            }

            /**
             * type is "image" or "video".
             */
            public static class Files {

                @SerializedName("type")
                public String type;
                @SerializedName("full_file_path")
                public String fullFilePath;
                @SerializedName("full_video_cover_path")
                public String fullVideoCoverPath;

                public String getType() {
                    return type;
                }

                public String getFullFilePath() {
                    return fullFilePath;
                }

                public String getFullVideoCoverPath() {
                    return fullVideoCoverPath;
                }
            }

            public static class RateTotal {

                @SerializedName("average")
                public String average;
                @SerializedName("total")
                public String total;

                public String getAverage() {
                    return average;
                }

                public String getTotal() {
                    return total;
                }
            }

            public static class Season {

                @SerializedName("goal_in_season")
                public Integer goal_in_season;
                @SerializedName("num_games_in_season")
                public Integer num_games_in_season;

                public Integer getGoal_in_season() {
                    return goal_in_season;
                }

                public Integer getNum_games_in_season() {
                    return num_games_in_season;
                }
            }

            public static class Rate {

                @SerializedName("rate")
                public int rate;

                public int getRate() {
                    return rate;
                }
            }
        }
    }
}
