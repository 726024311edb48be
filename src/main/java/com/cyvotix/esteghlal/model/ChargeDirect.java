/*
 * Gson-mapped record of fourteen fields: an amount with an applied amount and currency, card
 * entries, a mobile number, operator titles, a reference number and track2, each with a getter and
 * setter and no logic. Field names repeat the snake_case keys, which is why accessors such as
 * getApplied_amount carry underscores.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class ChargeDirect {

    /**
     * amount is a primitive int while applied_amount is a String, so comparing the two needs one
     * converted first; a missing amount reads as 0.
     */
    @SerializedName("amount")
    public int amount;
    @SerializedName("applied_amount")
    public String applied_amount;
    @SerializedName("applied_currency")
    public String applied_currency;
    @SerializedName("currency")
    public String currency;
    @SerializedName("cvv2")
    public String cvv2;
    @SerializedName("exp_date")
    public String exp_date;
    /**
     * Kept as a String, so leading zeros survive, which an int field would drop.
     */
    @SerializedName("mobile_number")
    public String mobile_number;
    @SerializedName("operator_foreign_title")
    public String operator_foreign_title;
    @SerializedName("operator_title")
    public String operator_title;
    @SerializedName("pan")
    public String pan;
    @SerializedName("pin")
    public String pin;
    @SerializedName("pin_type")
    public String pin_type;
    /**
     * The key is spelled refrence_number; the annotation string must keep that exact spelling or
     * the value is no longer read.
     */
    @SerializedName("refrence_number")
    public String refrence_number;
    @SerializedName("track2")
    public String track2;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getApplied_amount() {
        return applied_amount;
    }

    public void setApplied_amount(String applied_amount) {
        this.applied_amount = applied_amount;
    }

    public String getApplied_currency() {
        return applied_currency;
    }

    public void setApplied_currency(String applied_currency) {
        this.applied_currency = applied_currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getOperator_foreign_title() {
        return operator_foreign_title;
    }

    public void setOperator_foreign_title(String operator_foreign_title) {
        this.operator_foreign_title = operator_foreign_title;
    }

    public String getOperator_title() {
        return operator_title;
    }

    public void setOperator_title(String operator_title) {
        this.operator_title = operator_title;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin_type() {
        return pin_type;
    }

    public void setPin_type(String pin_type) {
        this.pin_type = pin_type;
    }

    public String getRefrence_number() {
        return refrence_number;
    }

    public void setRefrence_number(String refrence_number) {
        this.refrence_number = refrence_number;
    }

    public String getTrack2() {
        return track2;
    }

    /**
     * Setters assign the value as given; none trims, checks or formats it.
     */
    public void setTrack2(String track2) {
        this.track2 = track2;
    }


}
