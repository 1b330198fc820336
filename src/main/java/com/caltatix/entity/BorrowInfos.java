/*
 * Holds ten values, all kept as Strings, among them amounts, sums, a rate and times. Any
 * arithmetic, comparison or date handling must parse them first; the class itself checks and
 * converts nothing.
 */
package com.caltatix.entity;

//借款协议
public class BorrowInfos {
	private String repaymentStyle;
	private String minAmount;
	private String borrowTitle;
	private String tenderSum;
	private String borrowSum;
	private String isDay;
	private String borrowContent;
	private String annualInterestRate;
	private String borrowAddtime;
	private String borrowTimeLimit;
	

	/**
	 * The only constructor takes all ten Strings in the order repaymentStyle, minAmount,
	 * borrowTitle, tenderSum, borrowSum, isDay, borrowContent, annualInterestRate, borrowAddtime,
	 * borrowTimeLimit. As every parameter has the same type, a misordered call compiles and stores
	 * values under the wrong names. There is no no-argument constructor, so every instance starts
	 * from these ten arguments.
	 */
	public BorrowInfos(String repaymentStyle, String minAmount,
			String borrowTitle, String tenderSum, String borrowSum,
			String isDay, String borrowContent, String annualInterestRate,
			String borrowAddtime, String borrowTimeLimit) {
		super();
		this.repaymentStyle = repaymentStyle;
		this.minAmount = minAmount;
		this.borrowTitle = borrowTitle;
		this.tenderSum = tenderSum;
		this.borrowSum = borrowSum;
		this.isDay = isDay;
		this.borrowContent = borrowContent;
		this.annualInterestRate = annualInterestRate;
		this.borrowAddtime = borrowAddtime;
		this.borrowTimeLimit = borrowTimeLimit;
	}

	public String getRepaymentStyle() {
		return repaymentStyle;
	}

	public void setRepaymentStyle(String repaymentStyle) {
		this.repaymentStyle = repaymentStyle;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public String getTenderSum() {
		return tenderSum;
	}

	public void setTenderSum(String tenderSum) {
		this.tenderSum = tenderSum;
	}

	public String getBorrowSum() {
		return borrowSum;
	}

	public void setBorrowSum(String borrowSum) {
		this.borrowSum = borrowSum;
	}

	/**
	 * isDay is read and written as plain text; nothing here restricts its values.
	 */
	public String getIsDay() {
		return isDay;
	}

	public void setIsDay(String isDay) {
		this.isDay = isDay;
	}

	public String getBorrowContent() {
		return borrowContent;
	}

	public void setBorrowContent(String borrowContent) {
		this.borrowContent = borrowContent;
	}

	public String getAnnualInterestRate() {
		return annualInterestRate;
	}

	public void setAnnualInterestRate(String annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}

	public String getBorrowAddtime() {
		return borrowAddtime;
	}

	public void setBorrowAddtime(String borrowAddtime) {
		this.borrowAddtime = borrowAddtime;
	}

	public String getBorrowTimeLimit() {
		return borrowTimeLimit;
	}

	public void setBorrowTimeLimit(String borrowTimeLimit) {
		this.borrowTimeLimit = borrowTimeLimit;
	}

}
