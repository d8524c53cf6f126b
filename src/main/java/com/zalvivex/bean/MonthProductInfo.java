/*
 * Adds one investYet value, stored as unparsed text, to the BaseInfo fields.
 */
package com.zalvivex.bean;

public class MonthProductInfo extends BaseInfo {
	private String investYet;

	public String getInvestYet() {
		return investYet;
	}

	public void setInvestYet(String investYet) {
		this.investYet = investYet;
	}
}
