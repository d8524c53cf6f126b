package com.zalvivex.bean;

import java.util.ArrayList;

public class RepaymentListInfo extends BaseInfo {
	/**
	 * getList returns the stored list itself, so changes by the caller alter this object.
	 */
	private ArrayList<RepaymentInfo> list;

	/**
	 * @param list the list to set
	 */
	public void setList(ArrayList<RepaymentInfo> list) {
		this.list = list;
	}

	/**
	 * @return the list
	 */
	public ArrayList<RepaymentInfo> getList() {
		return list;
	}
	
	
}
