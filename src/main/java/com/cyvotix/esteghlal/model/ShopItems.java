package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Items of one shop group.
 */
public class ShopItems {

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

        @SerializedName("items")
        public List<Item> items;

        public List<Item> getItems() {
            return items;
        }

        public static class Item {

            @SerializedName("id")
            public Integer id;
            @SerializedName("title")
            public String title;
            @SerializedName("image")
            public String image;
            @SerializedName("discount")
            public String discount;
            @SerializedName("description")
            public String description;
            @SerializedName("price")
            public int price;
            @SerializedName("discount_value")
            public int discountValue;
            @SerializedName("full_path_image")
            public String fullPathImage;
            @SerializedName("link")
            public String link;

            public Integer getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDescription() {
                return description;
            }

            public int getPrice() {
                return price;
            }

            public int getDiscountValue() {
                return discountValue;
            }

            public String getFullPathImage() {
                return fullPathImage;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
