/*
 * Holds an amount, a period and a yearly rate as strings with plain accessors; the fields are
 * declared after the methods, which Java permits.
 */
package com.zalvivex.bean;

public class NewComerBidInfo {
	public String getAllAmount() {
		return allAmount;
	}
	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getYearRate() {
		return yearRate;
	}
	public void setYearRate(String yearRate) {
		this.yearRate = yearRate;
	}
	private String allAmount;
	private String period;
	private String yearRate;
}
