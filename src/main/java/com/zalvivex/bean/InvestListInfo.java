/*
 * Wraps a list of InvestInfo on BaseInfo; the getter returns the stored list itself, null until
 * set.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class InvestListInfo extends BaseInfo {
	private ArrayList<InvestInfo> list;
	public void setList(ArrayList<InvestInfo> list) {
		this.list = list;
	}
	public ArrayList<InvestInfo> getList() {
		return list;
	}
}
