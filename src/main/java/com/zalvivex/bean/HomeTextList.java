/*
 * Holds a list of HomeTextDetail entries, returned as the same instance.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class HomeTextList {
	private ArrayList<HomeTextDetail> list;

	public ArrayList<HomeTextDetail> getList() {
		return list;
	}

	public void setList(ArrayList<HomeTextDetail> list) {
		this.list = list;
	}
	
}
