/*
 * Models one slider entry, which Gson binds through @SerializedName keys, plus three nested types:
 * MatchInfo for a match, PlayerInfo for a player and PredictionMatch for a user count. A slider
 * row carries an image, an optional title and link, the raw match_id and player_id numbers, and
 * the expanded match_info and player_info objects. Gson fills each field from its own key, so the
 * ids and the nested objects are never cross-checked. MatchInfo and PlayerInfo are static and can
 * be built without a slider, while PredictionMatch is an inner class and needs one.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class MainSlider {

    @SerializedName("id")
    public Integer id;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value. A string gives String, a
     * number gives Double (5 becomes 5.0), an object gives a Map and an array gives a List, so
     * casting to String without a check can throw ClassCastException.
     */
    @SerializedName("title")
    public Object title;
    /**
     * image and fullImagePath come from separate keys; nothing here builds one from the other.
     */
    @SerializedName("image")
    public String image;
    /**
     * order is an Integer, so sorting sliders by it compares numbers and puts 2 before 10. A null
     * order throws NullPointerException in Integer.compareTo.
     */
    @SerializedName("order")
    public Integer order;
    /**
     * Object for the same reason as title; a null link stays null.
     */
    @SerializedName("link")
    public Object link;
    /**
     * Boxed, so it is null when the key is absent, and getMatchId() == 5 on a null value throws
     * NullPointerException on unboxing.
     */
    @SerializedName("match_id")
    public Integer matchId;
    @SerializedName("player_id")
    public Integer playerId;
    /**
     * createdAt and updatedAt are kept as raw strings; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("full_image_path")
    public String fullImagePath;
    /**
     * Null when the reply omits player_info, even if playerId is set, so read playerInfo fields
     * only after a null check. The same goes for matchInfo.
     */
    @SerializedName("player_info")
    public PlayerInfo playerInfo;
    @SerializedName("match_info")
    public MatchInfo matchInfo;


    public String getCreatedAt() {
        return createdAt;
    }

    public String getFullImagePath() {
        return fullImagePath;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Object getLink() {
        return link;
    }

    public Integer getMatchId() {
        return matchId;
    }

    /**
     * Returns the nested object itself, so setters called on it change this slider's data.
     */
    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public Object getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFullImagePath(String fullImagePath) {
        this.fullImagePath = fullImagePath;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Static nested class, also the base of the top-level Match. It repeats
     * HomeCalendar.Calendar's fields with differences: hostGoal and guestGoal are Integer and may
     * be null, deletedAt is Object, and predictionMatch and league_image are added. state stays
     * int and reads 0 when unset.
     */
    public static class MatchInfo {

        @SerializedName("id")
        public Integer id;
        @SerializedName("host")
        public String host;
        @SerializedName("guest")
        public String guest;
        @SerializedName("hostlogo")
        public String hostlogo;
        @SerializedName("guestlogo")
        public String guestlogo;
        /**
         * matchDate, matchTime and jalalimatchdate are three independent strings; nothing here
         * keeps them consistent or parses them.
         */
        @SerializedName("match_date")
        public String matchDate;
        @SerializedName("match_time")
        public String matchTime;
        @SerializedName("week")
        public String week;
        @SerializedName("season")
        public String season;
        /**
         * Uses the same case-sensitive "League" key as HomeCalendar.Calendar, so a lowercase key
         * leaves league null.
         */
        @SerializedName("League")
        public String league;
        /**
         * Unboxing a null goal throws NullPointerException, as in getHostGoal() + getGuestGoal()
         * for a match without a score.
         */
        @SerializedName("host_goal")
        public Integer hostGoal;
        @SerializedName("guest_goal")
        public Integer guestGoal;
        @SerializedName("state")
        public int state;
        @SerializedName("jalalimatchdate")
        public String jalalimatchdate;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;
        /**
         * Gson yields null here for JSON null, a String for a text value and a Double for a
         * number.
         */
        @SerializedName("deleted_at")
        public Object deletedAt;
        /**
         * Fully qualified because inside MainSlider the simple name PredictionMatch resolves to
         * the nested MainSlider.PredictionMatch. This spelling selects the top-level type of the
         * same package instead, and dropping the prefix would switch the field to the nested
         * class.
         */
        @SerializedName("predictionMatch")
        public com.cyvotix.esteghlal.model.PredictionMatch predictionMatch;
        /**
         * The field name matches the league_image key, unlike the camelCase fields around it, and
         * the getter and setter follow that name.
         */
        @SerializedName("league_image")
        public String league_image;

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getGuest() {
            return guest;
        }

        public Integer getGuestGoal() {
            return guestGoal;
        }

        public String getGuestlogo() {
            return guestlogo;
        }

        public String getHost() {
            return host;
        }

        public Integer getHostGoal() {
            return hostGoal;
        }

        public String getHostlogo() {
            return hostlogo;
        }

        public Integer getId() {
            return id;
        }

        public String getJalalimatchdate() {
            return jalalimatchdate;
        }

        public String getLeague() {
            return league;
        }

        public String getMatchDate() {
            return matchDate;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public com.cyvotix.esteghlal.model.PredictionMatch getPredictionMatch() {
            return predictionMatch;
        }

        public String getSeason() {
            return season;
        }

        public int getState() {
            return state;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getWeek() {
            return week;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public void setGuestGoal(Integer guestGoal) {
            this.guestGoal = guestGoal;
        }

        public void setGuestlogo(String guestlogo) {
            this.guestlogo = guestlogo;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setHostGoal(Integer hostGoal) {
            this.hostGoal = hostGoal;
        }

        public void setHostlogo(String hostlogo) {
            this.hostlogo = hostlogo;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setJalalimatchdate(String jalalimatchdate) {
            this.jalalimatchdate = jalalimatchdate;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        /**
         * Stores the given top-level PredictionMatch; a MainSlider.PredictionMatch does not fit
         * this parameter.
         */
        public void setPredictionMatch(com.cyvotix.esteghlal.model.PredictionMatch predictionMatch) {
            this.predictionMatch = predictionMatch;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getLeague_image() {
            return league_image;
        }

        public void setLeague_image(String league_image) {
            this.league_image = league_image;
        }
    }

    /**
     * Static nested class, also the base of the top-level Player. teamId, shirtNumber, height
     * and age are boxed Integer and may be null; birthPlace and deletedAt are Object.
     */
    public static class PlayerInfo {

        @SerializedName("id")
        public Integer id;
        /**
         * teamId is only a number; no team object is resolved from it here.
         */
        @SerializedName("team_id")
        public Integer teamId;
        @SerializedName("fullName")
        public String fullName;
        /**
         * A missing shirt_number leaves null, and string concatenation then prints "null".
         */
        @SerializedName("shirt_number")
        public Integer shirtNumber;
        @SerializedName("post")
        public String post;
        @SerializedName("image")
        public String image;
        /**
         * image and fullImage come from separate keys and are not derived from each other.
         */
        @SerializedName("full_image")
        public String fullImage;
        /**
         * A JSON string arrives here as String, a number as Double and an object as a Map.
         */
        @SerializedName("birth_place")
        public Object birthPlace;
        /**
         * birthDay is a raw string and age is a separate Integer. Nothing here computes age from
         * birthDay, so the two can disagree.
         */
        @SerializedName("birth_day")
        public String birthDay;
        @SerializedName("specialized_foot")
        public String specializedFoot;
        /**
         * height and age read null when absent rather than 0. Comparing two Integer objects with
         * == compares references, so use equals or intValue().
         */
        @SerializedName("height")
        public Integer height;
        @SerializedName("age")
        public Integer age;
        @SerializedName("biography")
        public String biography;
        @SerializedName("role")
        public String role;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;
        @SerializedName("deleted_at")
        public Object deletedAt;


        public Integer getAge() {
            return age;
        }

        public String getBiography() {
            return biography;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public Object getBirthPlace() {
            return birthPlace;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getFullImage() {
            return fullImage;
        }

        public String getFullName() {
            return fullName;
        }

        public Integer getHeight() {
            return height;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPost() {
            return post;
        }

        public String getRole() {
            return role;
        }

        public Integer getShirtNumber() {
            return shirtNumber;
        }

        public String getSpecializedFoot() {
            return specializedFoot;
        }

        public Integer getTeamId() {
            return teamId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public void setBiography(String biography) {
            this.biography = biography;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setBirthPlace(Object birthPlace) {
            this.birthPlace = birthPlace;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setFullImage(String fullImage) {
            this.fullImage = fullImage;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setShirtNumber(Integer shirtNumber) {
            this.shirtNumber = shirtNumber;
        }

        public void setSpecializedFoot(String specializedFoot) {
            this.specializedFoot = specializedFoot;
        }

        public void setTeamId(Integer teamId) {
            this.teamId = teamId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * Non-static inner class, so code creating one needs a slider, as in slider.new
     * PredictionMatch(). It maps only countUsers and is not the type of MatchInfo.predictionMatch.
     */
    public class PredictionMatch {

        @SerializedName("countUsers")
        public Integer countUsers;

        public Integer getCountUsers() {
            return countUsers;
        }

        public void setCountUsers(Integer countUsers) {
            this.countUsers = countUsers;
        }
    }

}
