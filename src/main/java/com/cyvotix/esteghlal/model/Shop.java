/*
 * Plain holder for a shop item: title, description, price, discount, an id and three image
 * references. Each field has a getter and setter that touch only that field. The fields carry no
 * JSON annotations, so any name-based mapping relies on the names exactly as written, underscores
 * included.
 */
package com.cyvotix.esteghlal.model;

public class Shop {
    public String back_img;
    public String description;
    /**
     * Primitive ints default to 0, so an unset price or discount cannot be told apart from a real
     * zero. No relation between the two is computed here.
     */
    public int discount;
    public String id;
    public String main_img;
    public String off_img;
    public int price;
    public String title;

    public String getBack_img() {
        return back_img;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public String getMain_img() {
        return main_img;
    }

    public String getOff_img() {
        return off_img;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public void setOff_img(String off_img) {
        this.off_img = off_img;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
