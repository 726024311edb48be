/*
 * Carries a parsed server reply whose data holds a list of Image records, each with seven path
 * strings: challenge, land, match, services, shop, standings and team. Data and Image are both
 * inner classes of HeaderImages, Image a sibling of Data, and a caller reads getData().getImages()
 * and picks a path from an entry. No logic lives here beyond getters and setters.
 */
package com.cyvotix.esteghlal.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class HeaderImages {

    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    /**
     * A Boolean wrapper, so it is null when the key is absent and must be checked before unboxing.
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

        /**
         * Declared as ArrayList rather than List, so setImages accepts only an ArrayList; the
         * field is null when the key is absent.
         */
        @SerializedName("images")
        public ArrayList<Image> images = null;

        public ArrayList<Image> getImages() {
            return images;
        }

        public void setImages(ArrayList<Image> images) {
            this.images = images;
        }
    }

    /**
     * Declared directly in HeaderImages, not inside Data, so its type is HeaderImages.Image and
     * each instance is tied to an enclosing HeaderImages.
     */
    public class Image {

        /**
         * Each key ends in _full_path and maps to a camelCase field; the string is stored as sent,
         * with no check on its form.
         */
        @SerializedName("challenge_header_full_path")
        public String challengeHeaderFullPath;
        @SerializedName("land_image_full_path")
        public String landImageFullPath;
        @SerializedName("match_header_full_path")
        public String matchHeaderFullPath;
        @SerializedName("services_header_full_path")
        public String servicesHeaderFullPath;
        @SerializedName("shop_header_full_path")
        public String shopHeaderFullPath;
        @SerializedName("standings_header_full_path")
        public String standingsHeaderFullPath;
        @SerializedName("team_header_full_path")
        public String teamHeaderFullPath;

        public String getChallengeHeaderFullPath() {
            return challengeHeaderFullPath;
        }

        public void setChallengeHeaderFullPath(String challengeHeaderFullPath) {
            this.challengeHeaderFullPath = challengeHeaderFullPath;
        }

        public String getLandImageFullPath() {
            return landImageFullPath;
        }

        public void setLandImageFullPath(String landImageFullPath) {
            this.landImageFullPath = landImageFullPath;
        }

        public String getMatchHeaderFullPath() {
            return matchHeaderFullPath;
        }

        public void setMatchHeaderFullPath(String matchHeaderFullPath) {
            this.matchHeaderFullPath = matchHeaderFullPath;
        }

        public String getServicesHeaderFullPath() {
            return servicesHeaderFullPath;
        }

        public void setServicesHeaderFullPath(String servicesHeaderFullPath) {
            this.servicesHeaderFullPath = servicesHeaderFullPath;
        }

        public String getShopHeaderFullPath() {
            return shopHeaderFullPath;
        }

        public void setShopHeaderFullPath(String shopHeaderFullPath) {
            this.shopHeaderFullPath = shopHeaderFullPath;
        }

        public String getStandingsHeaderFullPath() {
            return standingsHeaderFullPath;
        }

        public void setStandingsHeaderFullPath(String standingsHeaderFullPath) {
            this.standingsHeaderFullPath = standingsHeaderFullPath;
        }

        /**
         * Each getter returns null for a key the entry lacks, so check the path before loading it.
         */
        public String getTeamHeaderFullPath() {
            return teamHeaderFullPath;
        }

        public void setTeamHeaderFullPath(String teamHeaderFullPath) {
            this.teamHeaderFullPath = teamHeaderFullPath;
        }
    }
}
