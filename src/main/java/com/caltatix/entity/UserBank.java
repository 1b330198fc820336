/*
 * Two plain strings with getters and setters; MybankInfos and BankInfo extend it, so both share
 * these field names.
 */
package com.caltatix.entity;

/**
 * 用户绑定的银行卡（todo=bank_info 的 result）。fastjson 和 Gson 都用它解析。
 * 未绑定时 bank、account 为 ""。
 */
public class UserBank {
    private String bank;    //银行名称
    private String account; //银行卡号

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
