/*
 * Adds only the bank id; bank and account come from UserBank, so one object carries all three.
 */
package com.caltatix.entity;

/**
 * 银行卡页的绑定银行卡（todo=bank 的 result.cash）：UserBank 的 bank、account 再加银行编号 id，由 AbJsonUtil 解析。
 * 未绑定时 bank 为 ""。
 */
public class MybankInfos extends UserBank {
    private String id; //银行编号，如 "300"

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
