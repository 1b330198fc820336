/*
 * Holds one tender entry's time, amount and title as strings, built either empty for later setter
 * calls or all at once, with toString printing the three in declaration order.
 */
package com.caltatix.entity;

public class TenderRecord {
	private String tenderAddtime;
	private String tenderAmount;
	private String borrowTitle;

	
	
	public TenderRecord() {
	}

	/**
	 * Parameter order is time, amount, title; all are Strings, so a swapped call still compiles.
	 */
	public TenderRecord(String tenderAddtime, String tenderAmount,
			String borrowTitle) {
		this.tenderAddtime = tenderAddtime;
		this.tenderAmount = tenderAmount;
		this.borrowTitle = borrowTitle;
	}

	public String getTenderAddtime() {
		return tenderAddtime;
	}

	public void setTenderAddtime(String tenderAddtime) {
		this.tenderAddtime = tenderAddtime;
	}

	public String getTenderAmount() {
		return tenderAmount;
	}

	public void setTenderAmount(String tenderAmount) {
		this.tenderAmount = tenderAmount;
	}

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	@Override
	public String toString() {
		return "TenderRecord [tenderAddtime=" + tenderAddtime
				+ ", tenderAmount=" + tenderAmount + ", borrowTitle="
				+ borrowTitle + "]";
	}

	
}
