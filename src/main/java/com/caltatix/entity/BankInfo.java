package com.caltatix.entity;

/**
 * 提现页读取的绑定银行卡，与 UserBank 是同一个接口（todo=bank_info）的同一份数据，由 AbJsonUtil 解析。
 * 不要在这里重复声明父类的字段，Gson 会报字段重复。
 */
public class BankInfo extends UserBank {
}
