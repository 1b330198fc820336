/*
 * Holds one history row as three display strings. It can only be created with all three values at
 * once, after which each value can still be replaced through its setter.
 */
package com.caltatix.entity;

//保证金垫付历史
public class DepositsHistoryInfos {

	/**
	 * The comments name what each value shows: the loan item, the total and the amount already
	 * repaid.
	 */
	private String tv_investor;// 标
	private String tv_investor_times;// 总额
	private String tv_investor_moneys;// 已还过

	/**
	 * Three String parameters of one type, so swapped arguments compile. There is no no-arg
	 * constructor.
	 */
	public DepositsHistoryInfos(String tv_investor, String tv_investor_times,
			String tv_investor_moneys) {
		super();
		this.tv_investor = tv_investor;
		this.tv_investor_times = tv_investor_times;
		this.tv_investor_moneys = tv_investor_moneys;
	}

	/**
	 * Getters and setters pass values through unchanged, so no formatting or null handling happens
	 * here.
	 */
	public String getTv_investor() {
		return tv_investor;
	}

	public void setTv_investor(String tv_investor) {
		this.tv_investor = tv_investor;
	}

	public String getTv_investor_times() {
		return tv_investor_times;
	}

	public void setTv_investor_times(String tv_investor_times) {
		this.tv_investor_times = tv_investor_times;
	}

	public String getTv_investor_moneys() {
		return tv_investor_moneys;
	}

	public void setTv_investor_moneys(String tv_investor_moneys) {
		this.tv_investor_moneys = tv_investor_moneys;
	}

}
