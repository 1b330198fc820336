package com.caltatix.entity;

/**
 * 收支明细（todo=shouzhi）的请求参数，由 Gson 直接转成请求体：
 * {"token":…,"limit":"10","page":…,"type":…}，type 1 投资、2 提现、3 充值。
 * 字段名就是 JSON 的键，不要增减字段。
 */
public class rechargelist {
    private String token;
    private String limit; //每页条数
    private String page;  //第几页
    private String type;  //明细类型

    public rechargelist(String token, String limit, String page, String type) {
        this.token = token;
        this.limit = limit;
        this.page = page;
        this.type = type;
    }
}
