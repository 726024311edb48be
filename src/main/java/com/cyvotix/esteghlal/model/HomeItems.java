/*
 * Wraps either a news item or an ad from HomeResponse together with a Type tag of NEWS or ADD, so
 * one list can hold both kinds.
 */
package com.cyvotix.esteghlal.model;

public class HomeItems {

    public Type type;
    public HomeResponse.Data.News news;
    public HomeResponse.Data.Ad add;

    /**
     * Stores all three arguments unchecked, so nothing ties type to which of news or add is set.
     */
    public HomeItems(Type type, HomeResponse.Data.News news, HomeResponse.Data.Ad add) {
        this.type = type;
        this.news = news;
        this.add = add;
    }

    public HomeResponse.Data.Ad getAdd() {
        return add;
    }

    public HomeResponse.Data.News getNews() {
        return news;
    }

    public Type getType() {
        return type;
    }

    public void setAdd(HomeResponse.Data.Ad add) {
        this.add = add;
    }

    public void setNews(HomeResponse.Data.News news) {
        this.news = news;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type{
        NEWS,ADD
    }
}
