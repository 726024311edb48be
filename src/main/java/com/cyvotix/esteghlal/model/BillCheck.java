/*
 * Gson-mapped record of a bill's amount, titles, paid flag and type, with one getter and setter
 * per field and no logic.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class BillCheck {

    /**
     * A primitive int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("amount")
    public int amount;
    @SerializedName("foreign_title")
    public String foreignTitle;
    /**
     * A Boolean wrapper: null when the key is absent, which is distinct from false.
     */
    @SerializedName("paid")
    public Boolean paid;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getForeignTitle() {
        return foreignTitle;
    }

    public void setForeignTitle(String foreignTitle) {
        this.foreignTitle = foreignTitle;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
