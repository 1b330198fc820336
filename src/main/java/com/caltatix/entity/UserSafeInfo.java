/*
 * Holds three verification flags as ints next to the matching contact and identity strings: email,
 * phone, and real name with ID number.
 */
package com.caltatix.entity;

/**
 * 安全认证信息（todo=userInfo 的 result），由 fastjson 通过 setter 填充。
 * 各 *_status：1 已认证，2 审核中，其他（缺省 0）未认证。
 */
public class UserSafeInfo {
    /**
     * The status fields are primitive ints, so a missing value reads as 0, the not-verified state,
     * rather than null.
     */
    private int email_status;
    private String email;
    private int phone_status;
    private String phone;
    private int real_status;
    /**
     * The strings, unlike the statuses, stay null when absent.
     */
    private String realname; //真实姓名
    private String card_id;  //身份证号

    public int getEmail_status() {
        return email_status;
    }

    public void setEmail_status(int email_status) {
        this.email_status = email_status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(int phone_status) {
        this.phone_status = phone_status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
}
