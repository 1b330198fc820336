/*
 * Gathers six String values for one bid, filled either all at once by the six-argument constructor
 * or field by field after the no-argument one. Nothing is parsed, so shouyi and annualInterestRate
 * remain text for the caller to convert.
 */
package com.caltatix.entity;

//确认投标
public class ConfirmBid {

	private String eid;// 标的ID
	private String borrowTitle;// 标的名称
	private String isDay;// 借款期限单位
	private String borrowTimeLimit;// 借款期限
	private String annualInterestRate;// 年化收益
	private String shouyi;// 收益

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public String getIsDay() {
		return isDay;
	}

	public void setIsDay(String isDay) {
		this.isDay = isDay;
	}

	public String getBorrowTimeLimit() {
		return borrowTimeLimit;
	}

	public void setBorrowTimeLimit(String borrowTimeLimit) {
		this.borrowTimeLimit = borrowTimeLimit;
	}

	public String getAnnualInterestRate() {
		return annualInterestRate;
	}

	public void setAnnualInterestRate(String annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}

	public String getShouyi() {
		return shouyi;
	}

	public void setShouyi(String shouyi) {
		this.shouyi = shouyi;
	}

	/**
	 * Arguments go in field order eid, borrowTitle, isDay, borrowTimeLimit, annualInterestRate,
	 * shouyi. Because all six are typed String, a swapped pair compiles unnoticed.
	 */
	public ConfirmBid(String eid, String borrowTitle, String isDay,
			String borrowTimeLimit, String annualInterestRate, String shouyi) {

		this.eid = eid;
		this.borrowTitle = borrowTitle;
		this.isDay = isDay;
		this.borrowTimeLimit = borrowTimeLimit;
		this.annualInterestRate = annualInterestRate;
		this.shouyi = shouyi;
	}

	public ConfirmBid() {
		super();
	}

	/**
	 * Lists all six fields in declaration order, e.g. ConfirmBid [eid=7, borrowTitle=..., ...],
	 * with unset fields shown as null.
	 */
	@Override
	public String toString() {
		return "ConfirmBid [eid=" + eid + ", borrowTitle=" + borrowTitle
				+ ", isDay=" + isDay + ", borrowTimeLimit=" + borrowTimeLimit
				+ ", annualInterestRate=" + annualInterestRate + ", shouyi="
				+ shouyi + "]";
	}
	

}
