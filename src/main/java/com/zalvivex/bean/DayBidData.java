/*
 * Wraps a single DayBidInfo, null until setBidInfo is called.
 */
package com.zalvivex.bean;

public class DayBidData {
	private DayBidInfo bidInfo;
	public void setBidInfo(DayBidInfo bidInfo) {
		this.bidInfo = bidInfo;
	}
	public DayBidInfo getBidInfo() {
		return bidInfo;
	}
	
}
