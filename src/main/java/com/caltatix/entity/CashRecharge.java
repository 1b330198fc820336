/*
 * Holds two text values of one cash record, set by constructor or setters and printed by toString.
 */
package com.caltatix.entity;

public class CashRecharge {
	private String cashAddtime;
	private String verifyRemark;

	public String getCashAddtime() {
		return cashAddtime;
	}

	public void setCashAddtime(String cashAddtime) {
		this.cashAddtime = cashAddtime;
	}

	public String getVerifyRemark() {
		return verifyRemark;
	}

	public void setVerifyRemark(String verifyRemark) {
		this.verifyRemark = verifyRemark;
	}

	public CashRecharge(String cashAddtime, String verifyRemark) {
		super();
		this.cashAddtime = cashAddtime;
		this.verifyRemark = verifyRemark;
	}

	/**
	 * Leaves both fields null, which toString prints as cashAddtime=null, verifyRemark=null.
	 */
	public CashRecharge() {
		super();
	}

	@Override
	public String toString() {
		return "CashRecharge [cashAddtime=" + cashAddtime + ", verifyRemark="
				+ verifyRemark + "]";
	}
	

}
