/*
 * Gson-mapped record of sixteen fields: a bill amount and identifiers, card entries, payment
 * references, and a verification flag and time-out, each with a getter and setter and no logic.
 * The annotations tie each snake_case key to its camelCase field, so renaming a field does not
 * change the key it reads.
 */
package com.cyvotix.esteghlal.model;

import com.google.gson.annotations.SerializedName;

public class BillPay {

    /**
     * A primitive int: 0 when the key is absent, and it cannot hold a value beyond int range.
     */
    @SerializedName("amount")
    public int amount;
    @SerializedName("bill_id")
    public String billId;
    @SerializedName("bill_title")
    public String billTitle;
    @SerializedName("bill_type")
    public String billType;
    /**
     * Card entries are kept as Strings exactly as received; nothing here checks their length or
     * format.
     */
    @SerializedName("cvv2")
    public String cvv2;
    @SerializedName("cycle")
    public String cycle;
    /**
     * Dates arrive and stay as strings; nothing here parses or validates them.
     */
    @SerializedName("date")
    public String date;
    @SerializedName("exp_date")
    public String expDate;
    @SerializedName("file_code")
    public String fileCode;
    @SerializedName("pan")
    public String pan;
    @SerializedName("pay_id")
    public String payId;
    @SerializedName("pin")
    public String pin;
    @SerializedName("pin_type")
    public String pinType;
    @SerializedName("referral_number")
    public String referralNumber;
    /**
     * Boolean wrapper with three states: true, false, or null when the key is missing, so guard
     * before unboxing.
     */
    @SerializedName("require_verification")
    public Boolean requireVerification;
    /**
     * A String, not a number; any arithmetic on the time-out needs the caller to parse it first.
     */
    @SerializedName("verification_expiration_time_out")
    public String verificationExpirationTimeOut;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPinType() {
        return pinType;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }

    public String getReferralNumber() {
        return referralNumber;
    }

    public void setReferralNumber(String referralNumber) {
        this.referralNumber = referralNumber;
    }

    public Boolean getRequireVerification() {
        return requireVerification;
    }

    public void setRequireVerification(Boolean requireVerification) {
        this.requireVerification = requireVerification;
    }

    public String getVerificationExpirationTimeOut() {
        return verificationExpirationTimeOut;
    }

    public void setVerificationExpirationTimeOut(String verificationExpirationTimeOut) {
        this.verificationExpirationTimeOut = verificationExpirationTimeOut;
    }

}
