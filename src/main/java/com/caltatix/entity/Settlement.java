/*
 * Keeps one cleared-loan row as three unparsed strings with plain getters and setters.
 */
package com.caltatix.entity;

/**
 * 我的借款“已清算”列表的一行（todo=mybo，type 3 的 list），由 AbJsonUtil 解析。
 */
public class Settlement {
    private String borrow_name;    //借款项目名称
    private String repayment_time; //还清时间
    /**
     * Kept as a string, so "1000.00" keeps its two decimals when shown.
     */
    private String money;          //已还金额

    /**
     * Debug text listing all three fields in quotes; a field never set appears as 'null'.
     */
    @Override
    public String toString() {
        return "Settlement{" +
                "borrow_name='" + borrow_name + '\'' +
                ", repayment_time='" + repayment_time + '\'' +
                ", money='" + money + '\'' +
                '}';
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
