/*
 * Wraps DayDisableBidData, so items sit at getData().getList().
 */
package com.zalvivex.bean;

public class DayDisaleProductInfo {
	private DayDisableBidData data;

	public DayDisableBidData getData() {
		return data;
	}

	public void setData(DayDisableBidData data) {
		this.data = data;
	}
	
}
