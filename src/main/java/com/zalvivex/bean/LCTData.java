/*
 * Holds a list of LCTInfo; the getter shares the stored list, null until set.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class LCTData {
	private ArrayList<LCTInfo> list;

	public ArrayList<LCTInfo> getList() {
		return list;
	}

	public void setList(ArrayList<LCTInfo> list) {
		this.list = list;
	}
}
