/*
 * Read-only pair: both values are fixed in the constructor and there are no setters.
 */
package com.caltatix.entity;

/**
 * 投资列表筛选弹窗的一个选项：key 发给服务器（"" 表示全部），value 显示给用户。
 */
public class TypeArrays {
    private String key;
    private String value;

    public TypeArrays(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
