/*
 * Wraps one PCouponList payload under data, null until set.
 */
package com.zalvivex.bean;

public class PCouponData {
	private PCouponList data;

	public PCouponList getData() {
		return data;
	}

	public void setData(PCouponList data) {
		this.data = data;
	}
}
