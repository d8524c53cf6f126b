/*
 * Wraps a list of AreaBankInfo entries; extends BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class AreaBankListInfo extends BaseInfo {
	private ArrayList<AreaBankInfo> data;

	/**
	 * The accessors are named setLists and getLists although the field is data.
	 */
	public void setLists(ArrayList<AreaBankInfo> lists) {
		this.data = lists;
	}

	public ArrayList<AreaBankInfo> getLists() {
		return data;
	}
}
