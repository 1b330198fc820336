/*
 * Carries four strings, page and limit included, that are set once in the constructor and exposed
 * by no getter.
 */
package com.caltatix.entity;

/**
 * 我的投资/我的借款列表的请求参数，由 Gson 直接转成请求体：
 * {"token":…,"limit":"10","page":…,"type":…}。字段名就是 JSON 的键，不要增减字段。
 */
public class MyInvestToken {
    private String token;
    private String limit; //每页条数
    private String page;  //第几页
    private String type;  //列表类型

    public MyInvestToken(String token, String limit, String page, String type) {
        this.token = token;
        this.limit = limit;
        this.page = page;
        this.type = type;
    }
}
