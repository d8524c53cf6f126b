/*
 * Holds a list of GuideImageBean items, null until setList is called.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class GuideImageInfo {

	private ArrayList<GuideImageBean> list;

	public ArrayList<GuideImageBean> getList() {
		return list;
	}

	public void setList(ArrayList<GuideImageBean> list) {
		this.list = list;
	}
}
