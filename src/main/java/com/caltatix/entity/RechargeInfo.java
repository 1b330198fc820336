/*
 * Pairs a bank value with a card value, both set through the only constructor and changeable later
 * by setters; nothing here checks or formats them.
 */
package com.caltatix.entity;

public class RechargeInfo {
    private String bank;
    private String bancard;

    public RechargeInfo(String bank, String bancard) {
        this.bank = bank;
        this.bancard = bancard;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBancard() {
        return bancard;
    }

    public void setBancard(String bancard) {
        this.bancard = bancard;
    }
}
