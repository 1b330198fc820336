/*
 * Pairs a withdrawal time with its total, both as strings. It can be built empty and filled by
 * setters, or built in one step.
 */
package com.caltatix.entity;

public class CashRecord {

	private String cashAddtime;
	/**
	 * The total stays a String as given and is never parsed as a number.
	 */
	private String cashTotal;

	public CashRecord() {
		super();
	}

	/**
	 * The arguments go in field order: time first, then total.
	 */
	public CashRecord(String cashAddtime, String cashTotal) {
		super();
		this.cashAddtime = cashAddtime;
		this.cashTotal = cashTotal;
	}

	public String getCashAddtime() {
		return cashAddtime;
	}

	public void setCashAddtime(String cashAddtime) {
		this.cashAddtime = cashAddtime;
	}

	public String getCashTotal() {
		return cashTotal;
	}

	public void setCashTotal(String cashTotal) {
		this.cashTotal = cashTotal;
	}

	@Override
	public String toString() {
		// Null fields print as null.
		return "CashRecord [cashAddtime=" + cashAddtime + ", cashTotal="
				+ cashTotal + "]";
	}
	

}
