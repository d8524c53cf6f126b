/*
 * Holds a list of HomeImageBean items plus two strings, advertInfo and status.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class HomeImageInfo {

	private ArrayList<HomeImageBean> list;

	private String advertInfo;
	/**
	 * status is text and is not checked against the list; it can be set whether or not a list is
	 * present.
	 */
	private String status;

	public ArrayList<HomeImageBean> getList() {
		return list;
	}

	public void setList(ArrayList<HomeImageBean> list) {
		this.list = list;
	}

	public String getAdvertInfo() {
		return advertInfo;
	}

	public void setAdvertInfo(String advertInfo) {
		this.advertInfo = advertInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
