/*
 * Adds a list of HuoQiBaoAmountInfo to BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class HuoQiBaoAmountData extends BaseInfo{
	/**
	 * The list field is named date, so its accessors are getDate and setDate.
	 */
	private ArrayList<HuoQiBaoAmountInfo> date;

	public ArrayList<HuoQiBaoAmountInfo> getDate() {
		return date;
	}

	public void setDate(ArrayList<HuoQiBaoAmountInfo> date) {
		this.date = date;
	}
	
	
}
