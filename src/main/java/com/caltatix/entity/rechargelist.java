/*
 * Passes all four request values unchanged to MyInvestToken's constructor and adds nothing of its
 * own.
 */
package com.caltatix.entity;

/**
 * 收支明细（todo=shouzhi）的请求参数，与 MyInvestToken 是同样的请求体：
 * {"token":…,"limit":"10","page":…,"type":…}，type 1 投资、2 提现、3 充值。
 */
public class rechargelist extends MyInvestToken {

    public rechargelist(String token, String limit, String page, String type) {
        super(token, limit, page, type);
    }
}
