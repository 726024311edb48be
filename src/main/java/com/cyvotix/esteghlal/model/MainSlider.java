package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * One slider entry with optional nested match and player details. matchInfo and playerInfo are
 * stored apart from matchId and playerId, and nothing here checks that they agree.
 */
public class MainSlider {

    @SerializedName("id")
    public Integer id;
    /**
     * title and link are typed Object, so this code does not fix their runtime class. Check with
     * instanceof before casting; a blind cast to String throws ClassCastException if another type
     * is stored.
     */
    @SerializedName("title")
    public Object title;
    @SerializedName("image")
    public String image;
    @SerializedName("order")
    public Integer order;
    @SerializedName("link")
    public Object link;
    /**
     * matchId and playerId are boxed and may be null. Unboxing them to int throws
     * NullPointerException.
     */
    @SerializedName("match_id")
    public Integer matchId;
    @SerializedName("player_id")
    public Integer playerId;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("full_image_path")
    public String fullImagePath;
    @SerializedName("player_info")
    public Player playerInfo;
    @SerializedName("match_info")
    public Match matchInfo;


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

    public Match getMatchInfo() {
        return matchInfo;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public Player getPlayerInfo() {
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

    public void setMatchInfo(Match matchInfo) {
        this.matchInfo = matchInfo;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public void setPlayerInfo(Player playerInfo) {
        this.playerInfo = playerInfo;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Wraps a single boxed count that may be null. Non-static, so it needs a MainSlider instance:
     * mainSlider.new PredictionMatch().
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
