/*
 * Keeps one installment of an investment's return schedule as four strings. Amounts and the status
 * code are never parsed here, so callers compare status as the text "1".
 */
package com.caltatix.entity;

/**
 * 一笔投资的回款记录的一期（todo=collections 的 list），由 AbJsonUtil 解析，ReceiveDetailAdapter 显示。
 * status：0 待收，1 已收。
 */
public class BorrowInfo {
    private String order;        //期数
    private String repay_time;   //应收时间
    private String repay_account; //应收本息
    private String status;       //回款状态

    /**
     * Debug text that quotes every field, for example order='2' and status='0'; a field never set
     * appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "BorrowInfo{" +
                "order='" + order + '\'' +
                ", repay_time='" + repay_time + '\'' +
                ", repay_account='" + repay_account + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRepay_time() {
        return repay_time;
    }

    public void setRepay_time(String repay_time) {
        this.repay_time = repay_time;
    }

    public String getRepay_account() {
        return repay_account;
    }

    public void setRepay_account(String repay_account) {
        this.repay_account = repay_account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
