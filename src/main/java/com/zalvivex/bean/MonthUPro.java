/*
 * Wraps one MonthUData payload; does not extend BaseInfo.
 */
package com.zalvivex.bean;

public class MonthUPro {
	private MonthUData data;

	public MonthUData getData() {
		return data;
	}

	public void setData(MonthUData data) {
		this.data = data;
	}
}
