/*
 * Holds one tender row's id, progress rate, title, add time and amount, all as strings, so no
 * numeric or date parsing happens here. It can be created empty and filled by setters, or built in
 * one call by the five-argument constructor.
 */
package com.caltatix.entity;

public class UserBorrowTender {
    private String bId;
    private String tenderProgressRate;
    private String borrowTitle;
    private String tenderAddtime;
    private String tenderAmount;

    /**
     * Five String parameters assigned by position in the order id, progress rate, title, time,
     * amount; a swapped call still compiles but stores values in the wrong fields.
     */
    public UserBorrowTender(String bId, String tenderProgressRate, String borrowTitle, String tenderAddtime, String tenderAmount) {
        this.bId = bId;
        this.tenderProgressRate = tenderProgressRate;
        this.borrowTitle = borrowTitle;
        this.tenderAddtime = tenderAddtime;
        this.tenderAmount = tenderAmount;
    }

    public UserBorrowTender() {
    }

    /**
     * The accessor names keep the field's lowercase b, so they are getbId and setbId rather than
     * getBId and setBId.
     */
    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public String getTenderProgressRate() {
        return tenderProgressRate;
    }

    public void setTenderProgressRate(String tenderProgressRate) {
        this.tenderProgressRate = tenderProgressRate;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getTenderAddtime() {
        return tenderAddtime;
    }

    public void setTenderAddtime(String tenderAddtime) {
        this.tenderAddtime = tenderAddtime;
    }

    public String getTenderAmount() {
        return tenderAmount;
    }

    public void setTenderAmount(String tenderAmount) {
        this.tenderAmount = tenderAmount;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; a null field appears as the text null.
        return "UserBorrowTender [bId=" + bId + ", tenderProgressRate="
                + tenderProgressRate + ", borrowTitle=" + borrowTitle
                + ", tenderAddtime=" + tenderAddtime + ", tenderAmount="
                + tenderAmount + "]";
    }




}
