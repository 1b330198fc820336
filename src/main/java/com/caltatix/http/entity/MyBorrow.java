/*
 * Holds one borrowing row as plain strings; the getters and setters only copy values in and out,
 * and toString prints every field for debugging.
 */
package com.caltatix.http.entity;

/**
 * 我的借款列表的一行（todo=mybo，type 1 招标中 / 2 还款中 的 list），由 AbJsonUtil 解析。
 * id 以字符串放进 Intent（"eid"）；列表截取 addtime 的前 10 位。
 */
public class MyBorrow {
    private String id;          //借款id
    private String borrow_name; //借款项目名称
    private String addtime;     //发布时间
    private String money;       //借款金额
    private String jindu;       //项目进度

    /**
     * Example: with only id "7" set this prints MyBorrow{id='7', borrow_name='null',
     * addtime='null', money='null', jindu='null'}.
     */
    @Override
    public String toString() {
        return "MyBorrow{" +
                "id='" + id + '\'' +
                ", borrow_name='" + borrow_name + '\'' +
                ", addtime='" + addtime + '\'' +
                ", money='" + money + '\'' +
                ", jindu='" + jindu + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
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

    public String getJindu() {
        return jindu;
    }

    public void setJindu(String jindu) {
        this.jindu = jindu;
    }
}
