/*
 * Holds one bid with the bidder and time as strings but the amount as a float. An absent amount
 * reads as 0.0, and a float keeps about seven significant digits, so 12345678.9 cannot be held
 * exactly.
 */
package com.caltatix.entity;

/**
 * 投标记录的一行（todo=borrow_tenderlist 的 list），由 fastjson 通过 setter 填充。
 */
public class TenderList {
    private String username; //投资人
    private String addtime;  //投资时间
    private float account;   //投资金额

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }
}
