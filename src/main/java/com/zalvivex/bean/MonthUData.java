/*
 * Wraps a single MonthUInfo under the name info, null until set.
 */
package com.zalvivex.bean;

public class MonthUData {
	private MonthUInfo info;

	public MonthUInfo getInfo() {
		return info;
	}

	public void setInfo(MonthUInfo info) {
		this.info = info;
	}
	
}
