/*
 * Pairs BaseInfo with one LCTData payload, null until set.
 */
package com.zalvivex.bean;

public class LCTProject extends BaseInfo {
	private LCTData data;

	public LCTData getData() {
		return data;
	}

	public void setData(LCTData data) {
		this.data = data;
	}
	
}
