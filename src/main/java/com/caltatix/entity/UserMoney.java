/*
 * Holds a user's asset figures as six text fields, with getters, setters, a constructor that fills
 * every field and an empty one. Nothing here parses, checks or adds up the amounts.
 */
package com.caltatix.entity;

/*
 * 用户资产
 */
public class UserMoney {

	/**
	 * Every amount is a String, so its number format is whatever the caller stores. Code that does
	 * arithmetic must parse these values itself.
	 */
	private String allMoney;// 总资产
	private String availableMoney;// 可用金额
	private String unavailableMoney;// 冻结金额
	private String waitRepossessedCapital;// 待回收本金
	private String waitRepossessedInterest;// 待回收利息
	private String sumMoney;// 总资产
	
	

	@Override
	public String toString() {
		// Prints all six fields by name, which makes the object readable in a log line.
		return "UserMoney [allMoney=" + allMoney + ", availableMoney="
				+ availableMoney + ", unavailableMoney=" + unavailableMoney
				+ ", waitRepossessedCapital=" + waitRepossessedCapital
				+ ", waitRepossessedInterest=" + waitRepossessedInterest
				+ ", sumMoney=" + sumMoney + "]";
	}

	public String getAllMoney() {
		return allMoney;
	}

	public void setAllMoney(String allMoney) {
		this.allMoney = allMoney;
	}

	public String getAvailableMoney() {
		return availableMoney;
	}

	public void setAvailableMoney(String availableMoney) {
		this.availableMoney = availableMoney;
	}

	public String getUnavailableMoney() {
		return unavailableMoney;
	}

	public void setUnavailableMoney(String unavailableMoney) {
		this.unavailableMoney = unavailableMoney;
	}

	public String getWaitRepossessedCapital() {
		return waitRepossessedCapital;
	}

	public void setWaitRepossessedCapital(String waitRepossessedCapital) {
		this.waitRepossessedCapital = waitRepossessedCapital;
	}

	public String getWaitRepossessedInterest() {
		return waitRepossessedInterest;
	}

	public void setWaitRepossessedInterest(String waitRepossessedInterest) {
		this.waitRepossessedInterest = waitRepossessedInterest;
	}

	public String getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	/**
	 * The arguments follow the order in which the fields are declared. All six are String, so
	 * passing two of them swapped still compiles and goes unnoticed.
	 */
	public UserMoney(String allMoney, String availableMoney,
			String unavailableMoney, String waitRepossessedCapital,
			String waitRepossessedInterest, String sumMoney) {
		super();
		this.allMoney = allMoney;
		this.availableMoney = availableMoney;
		this.unavailableMoney = unavailableMoney;
		this.waitRepossessedCapital = waitRepossessedCapital;
		this.waitRepossessedInterest = waitRepossessedInterest;
		this.sumMoney = sumMoney;
	}
	/**
	 * Leaves every field null until a setter is called, so getters on a fresh instance return null
	 * rather than an empty string.
	 */
	public UserMoney() {

	}

	
}
