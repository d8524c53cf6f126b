/*
 * Wraps one MonthDData payload and, unlike several similar wrappers, does not extend BaseInfo.
 */
package com.zalvivex.bean;

public class MonthDPro {
	private MonthDData data;

	public MonthDData getData() {
		return data;
	}

	public void setData(MonthDData data) {
		this.data = data;
	}
}
