/*
 * Holds one repayment instalment as the strings received; each getter and setter only reads or
 * writes its field, and toString lists all four for logging.
 */
package com.caltatix.http.entity;

/**
 * 一笔借款的待还明细的一期（todo=pending_list 的 list），由 AbJsonUtil 解析，BorrowRepayAdapter 显示。
 * status：0 未还，1 已还。
 */
public class BorrowRepay {
    private String order;             //期数
    private String repayment_time;    //应还时间
    /**
     * Kept as text, so any arithmetic must parse it first.
     */
    private String repayment_account; //应还本息
    private String status;            //还款状态

    /**
     * Each value is quoted as it stands, so an unset field prints as order='null'.
     */
    @Override
    public String toString() {
        return "BorrowRepay{" +
                "order='" + order + '\'' +
                ", repayment_time='" + repayment_time + '\'' +
                ", repayment_account='" + repayment_account + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public String getRepayment_account() {
        return repayment_account;
    }

    public void setRepayment_account(String repayment_account) {
        this.repayment_account = repayment_account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
