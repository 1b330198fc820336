/*
 * Holds three text values for one investment record. All three are set by the single
 * three-argument constructor and can be changed afterwards through setters.
 */
package com.caltatix.entity;

public class InvestDetail {

	private String name;
	private String account;
	private String verify_time;
	

	public InvestDetail(String name, String account, String verify_time) {
		super();
		this.name = name;
		this.account = account;
		this.verify_time = verify_time;
	}
     
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVerify_time() {
		return verify_time;
	}

	public void setVerify_time(String verify_time) {
		this.verify_time = verify_time;
	}

	/**
	 * Formats as InvestDetail{name='a', account='100', verify_time='b'}, quoting each value, so a
	 * null field appears as 'null'.
	 */
	@Override
	public String toString() {
		return "InvestDetail{" + "name='" + name + '\'' + ", account='"
				+ account + '\'' + ", verify_time='" + verify_time + '\'' + '}';
	}

}
