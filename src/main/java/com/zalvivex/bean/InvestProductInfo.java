/*
 * Adds one total, kept as unparsed text, to the BaseInfo fields.
 */
package com.zalvivex.bean;

public class InvestProductInfo extends BaseInfo {
	private String totalAmout;

	public String getTotalAmout() {
		return totalAmout;
	}

	public void setTotalAmout(String totalAmout) {
		this.totalAmout = totalAmout;
	}
}
