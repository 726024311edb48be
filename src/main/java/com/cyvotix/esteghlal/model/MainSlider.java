package com.cyvotix.esteghlal.model;

import l.h.c.c0.b;

/**
 * One slider entry with optional nested match and player details. matchInfo and playerInfo are
 * stored apart from matchId and playerId, and nothing here checks that they agree.
 */
public class MainSlider {

    @b("id")
    public Integer id;
    /**
     * title and link are typed Object, so this code does not fix their runtime class. Check with
     * instanceof before casting; a blind cast to String throws ClassCastException if another type
     * is stored.
     */
    @b("title")
    public Object title;
    @b("image")
    public String image;
    @b("order")
    public Integer order;
    @b("link")
    public Object link;
    /**
     * matchId and playerId are boxed and may be null. Unboxing them to int throws
     * NullPointerException.
     */
    @b("match_id")
    public Integer matchId;
    @b("player_id")
    public Integer playerId;
    @b("created_at")
    public String createdAt;
    @b("updated_at")
    public String updatedAt;
    @b("full_image_path")
    public String fullImagePath;
    @b("player_info")
    public PlayerInfo playerInfo;
    @b("match_info")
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
     * Non-static inner class, created as mainSlider.new MatchInfo(). It repeats
     * HomeCalendar.Calendar's fields with differences: hostGoal and guestGoal are Integer and may
     * be null, deletedAt is Object, and predictionMatch and league_image are added. state stays
     * int and reads 0 when unset.
     */
    public class MatchInfo {

        @b("id")
        public Integer id;
        @b("host")
        public String host;
        @b("guest")
        public String guest;
        @b("hostlogo")
        public String hostlogo;
        @b("guestlogo")
        public String guestlogo;
        @b("match_date")
        public String matchDate;
        @b("match_time")
        public String matchTime;
        @b("week")
        public String week;
        @b("season")
        public String season;
        /**
         * Capital-L "League" tag, unlike its lowercase neighbours; keep the exact spelling.
         */
        @b("League")
        public String league;
        @b("host_goal")
        public Integer hostGoal;
        @b("guest_goal")
        public Integer guestGoal;
        @b("state")
        public int state;
        @b("jalalimatchdate")
        public String jalalimatchdate;
        @b("created_at")
        public String createdAt;
        @b("updated_at")
        public String updatedAt;
        /**
         * Typed Object here but String in HomeCalendar.Calendar, so code shared between the two
         * cannot assume a String.
         */
        @b("deleted_at")
        public Object deletedAt;
        /**
         * May be null, and countUsers inside it is a boxed Integer.
         * getPredictionMatch().getCountUsers() needs a null check at each step.
         */
        @b("predictionMatch")
        public PredictionMatch predictionMatch;
        @b("league_image")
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

        public PredictionMatch getPredictionMatch() {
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

        public void setPredictionMatch(PredictionMatch predictionMatch) {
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
     * Non-static inner class, created as mainSlider.new PlayerInfo(). teamId, shirtNumber, height
     * and age are boxed Integer and may be null; birthPlace and deletedAt are Object.
     */
    public class PlayerInfo {

        @b("id")
        public Integer id;
        @b("team_id")
        public Integer teamId;
        @b("fullName")
        public String fullName;
        @b("shirt_number")
        public Integer shirtNumber;
        @b("post")
        public String post;
        @b("image")
        public String image;
        @b("full_image")
        public String fullImage;
        @b("birth_place")
        public Object birthPlace;
        @b("birth_day")
        public String birthDay;
        @b("specialized_foot")
        public String specializedFoot;
        @b("height")
        public Integer height;
        /**
         * age is stored as given. Nothing here derives it from birthDay, so the two can disagree.
         */
        @b("age")
        public Integer age;
        @b("biography")
        public String biography;
        @b("role")
        public String role;
        @b("created_at")
        public String createdAt;
        @b("updated_at")
        public String updatedAt;
        @b("deleted_at")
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
     * Wraps a single boxed count that may be null. Non-static, so it needs a MainSlider instance:
     * mainSlider.new PredictionMatch().
     */
    public class PredictionMatch {

        @b("countUsers")
        public Integer countUsers;

        public Integer getCountUsers() {
            return countUsers;
        }

        public void setCountUsers(Integer countUsers) {
            this.countUsers = countUsers;
        }
    }

}
