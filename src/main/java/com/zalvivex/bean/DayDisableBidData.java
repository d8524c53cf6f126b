/*
 * Holds a list of DayBidInfo items, reusing the same element type as DayBidData.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class DayDisableBidData {
	private ArrayList<DayBidInfo> list;

	public ArrayList<DayBidInfo> getList() {
		return list;
	}

	public void setList(ArrayList<DayBidInfo> list) {
		this.list = list;
	}
	
}
