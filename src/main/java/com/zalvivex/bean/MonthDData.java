/*
 * Holds a list of MonthUInfo entries; the getter shares the stored list, null until set.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class MonthDData {
	private ArrayList<MonthUInfo> list;

	public ArrayList<MonthUInfo> getList() {
		return list;
	}

	public void setList(ArrayList<MonthUInfo> list) {
		this.list = list;
	}
}
