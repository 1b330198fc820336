/*
 * Constructor-only holder with no getters; swapping the two string arguments would still compile.
 */
package com.caltatix.entity;

/**
 * 登录请求参数，由 Gson 转成 {"password":…,"username":…}。密码是 MD5 后的值，放在第一个参数。
 */
public class UserBean {
    private String password; //MD5 后的密码
    private String username;

    public UserBean(String password, String username) {
        this.password = password;
        this.username = username;
    }
}
