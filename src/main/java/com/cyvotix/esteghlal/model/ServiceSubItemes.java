package com.cyvotix.esteghlal.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Sub-items of one service; the same reply as ShopItems.
 */
public class ServiceSubItemes {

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
    }

    /** A sub-item has the fields of a shop item. */
    public static class Item extends ShopItems.Data.Item {
    }
}
