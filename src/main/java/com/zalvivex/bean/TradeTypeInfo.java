package com.zalvivex.bean;

/**
 * This has the same two-level layout as TradeInfo: data holds a TradeTypeList.
 */
public class TradeTypeInfo {
	private TradeTypeList data;

	/**
	 * @return the data
	 */
	public TradeTypeList getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(TradeTypeList data) {
		this.data = data;
	}

}
