/*
 * Holds one player profile: personal details, position, shirt number, popularity and rating
 * figures, plus a list of attached file entries. Every field is public, with a getter and setter
 * that touch only that field and do no validation or derivation. Numbers such as age, height,
 * likes and rates are all kept as strings, so any arithmetic or sorting on them needs parsing by
 * the caller.
 */
package com.cyvotix.esteghlal.model;

import java.util.List;

public class Team {
    public String age;
    public String avgRate;
    public String biography;
    public String birthDay;
    public String birthPlace;
    /**
     * This capitalised field reuses the Files type nested in PlayerResponse.Data.Player. With no
     * annotations, a name-based mapper would look for a key spelled exactly Files, capital F
     * included.
     */
    public List<PlayerResponse.Data.Player.Files> Files;
    public String height;
    public String heightImage;
    public String id;
    public String image;
    public String instagram;
    public String likes;
    public String name;
    public String nationality;
    /**
     * number and shirtNumber are distinct fields that are never kept in sync, so updating one
     * leaves the other unchanged.
     */
    public String number;
    /**
     * post and persianPost are likewise independent; neither is filled from the other here.
     */
    public String persianPost;
    public String popularity;
    public String post;
    public String shirtNumber;
    public String totalRate;

    public String getAge() {
        return age;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public String getBiography() {
        return biography;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public List<PlayerResponse.Data.Player.Files> getFiles() {
        return Files;
    }

    public String getHeight() {
        return height;
    }

    public String getHeightImage() {
        return heightImage;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getLikes() {
        return likes;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNumber() {
        return number;
    }

    public String getPersianPost() {
        return persianPost;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getPost() {
        return post;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setFiles(List<PlayerResponse.Data.Player.Files> files) {
        // No this prefix is needed, because Java names are case-sensitive and the field Files
        // differs from the parameter files.
        Files = files;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeightImage(String heightImage) {
        this.heightImage = heightImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPersianPost(String persianPost) {
        this.persianPost = persianPost;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setShirtNumber(String shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }
}
