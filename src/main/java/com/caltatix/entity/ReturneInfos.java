/*
 * Plain holder with the same six string fields and the same toString layout as MyInvest, filled
 * through setters and read back unchanged, null included.
 */
package com.caltatix.entity;

public class ReturneInfos {
    @Override
    public String toString() {
        // Values are printed in a fixed order, each wrapped in single quotes, so a null shows as
        // 'null' and an empty string as ''.
        return "ReturneInfos{" +
                "borrow_id='" + borrow_id + '\'' +
                ", tender_id='" + tender_id + '\'' +
                ", borrow_name='" + borrow_name + '\'' +
                ", money='" + money + '\'' +
                ", jindu='" + jindu + '\'' +
                ", htime='" + htime + '\'' +
                '}';
    }

    private String borrow_id;  //项目借款id
    private String tender_id;  //投标id

    private String borrow_name; //借款项目名称
    private String money; //投资金额

    private String jindu; //项目进度
    /**
     * Has no inline label like the fields above it, but toString still prints it along with the
     * others.
     */
    private String htime;

    public String getHtime() {
        return htime;
    }

    public void setHtime(String htime) {
        this.htime = htime;
    }

    public String getBorrow_id() {
        return borrow_id;
    }

    public void setBorrow_id(String borrow_id) {
        this.borrow_id = borrow_id;
    }

    public String getTender_id() {
        return tender_id;
    }

    public void setTender_id(String tender_id) {
        this.tender_id = tender_id;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJindu() {
        return jindu;
    }

    public void setJindu(String jindu) {
        this.jindu = jindu;
    }
}
