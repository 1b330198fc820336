/*
 * Holds one selectable bank as plain strings; both fields stay null until the parser or a setter
 * fills them.
 */
package com.caltatix.entity;

/**
 * 可选银行列表的一项（todo=banklist 的 list），由 AbJsonUtil 解析。id 以字符串放进 Intent。
 */
public class BankCard {
    private String id;   //银行编号
    private String name; //银行名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
