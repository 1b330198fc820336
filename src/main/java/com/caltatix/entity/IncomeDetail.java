/*
 * Stores one top-up record as three strings. The status code stays text, so IncomeDetailAdapter
 * compares it against "1" and "2".
 */
package com.caltatix.entity;

/**
 * 充值明细的一行（todo=shouzhi，type 3 的 list），由 AbJsonUtil 解析，IncomeDetailAdapter 显示。
 * status：0 处理中，1 成功，2 失败。
 */
public class IncomeDetail {
    private String addtime; //充值时间
    private String money;   //充值金额
    private String status;  //充值状态

    /**
     * Debug output puts each field in quotes; a field never set shows as 'null', and money stays
     * unparsed, for example '50.00'.
     */
    @Override
    public String toString() {
        return "IncomeDetail{" +
                "addtime='" + addtime + '\'' +
                ", money='" + money + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
