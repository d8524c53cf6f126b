/*
 * Wraps a list of CouponInfo items; unlike most wrappers here it does not extend BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class CouponData {

	private ArrayList<CouponInfo> data;

	public ArrayList<CouponInfo> getData() {
		return data;
	}

	public void setData(ArrayList<CouponInfo> data) {
		this.data = data;
	}

}
