/*
 * Adds one DayBidData to BaseInfo; the bid sits at getData().getBidInfo().
 */
package com.zalvivex.bean;

/**
 * 组队投标数据
 *
 */
public class DayProductInfo extends BaseInfo{
	private DayBidData data;

	public DayBidData getData() {
		return data;
	}

	public void setData(DayBidData data) {
		this.data = data;
	}
	
}
