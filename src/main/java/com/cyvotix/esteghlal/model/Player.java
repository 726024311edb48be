package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

/**
 * One player, also the slider entry's player_info and a line-up entry. teamId, shirtNumber, height
 * and age are boxed Integer and may be null; birthPlace and deletedAt are Object.
 */
public class Player {

    @SerializedName("id")
    public Integer id;
    @SerializedName("team_id")
    public Integer teamId;
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("shirt_number")
    public Integer shirtNumber;
    @SerializedName("post")
    public String post;
    @SerializedName("image")
    public String image;
    @SerializedName("full_image")
    public String fullImage;
    @SerializedName("birth_place")
    public Object birthPlace;
    @SerializedName("birth_day")
    public String birthDay;
    @SerializedName("specialized_foot")
    public String specializedFoot;
    @SerializedName("height")
    public Integer height;
    /**
     * age is stored as given. Nothing here derives it from birthDay, so the two can disagree.
     */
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
