package com.zalvivex.bean;

/**
 * This is the outer wrapper: data holds a TradeInfoList, which holds the detail list.
 */
public class TradeInfo {
	private TradeInfoList data;

	/**
	 * @return the data
	 */
	public TradeInfoList getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(TradeInfoList data) {
		this.data = data;
	}

}
