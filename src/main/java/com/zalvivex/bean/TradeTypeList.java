package com.zalvivex.bean;

import java.util.ArrayList;

public class TradeTypeList {
	/**
	 * The list is null until setList runs, and getList returns the stored list itself.
	 */
	private ArrayList<TradeType> list;

	/**
	 * @return the list
	 */
	public ArrayList<TradeType> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(ArrayList<TradeType> list) {
		this.list = list;
	}
}
