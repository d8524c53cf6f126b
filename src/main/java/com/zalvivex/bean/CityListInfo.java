/*
 * Holds a list of CityInfo entries on top of BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class CityListInfo extends BaseInfo {
	private ArrayList<CityInfo> data; // 返回城市列表

	/**
	 * Stores the given list reference without copying it.
	 */
	public void setData(ArrayList<CityInfo> citys) {
		this.data = citys;
	}

	public ArrayList<CityInfo> getData() {
		return data;
	}
}
