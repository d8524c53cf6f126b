package com.zalvivex.bean;

import java.util.ArrayList;

/**
 * Holds two independent lists of BusinessTypeInfo, typeList and dateList, on top of BaseInfo.
 */
public class BusinessTypeListInfo extends BaseInfo {
	private ArrayList<BusinessTypeInfo> typeList;
	/**
	 * Shares its element type with typeList but is stored and set separately; neither setter
	 * touches the other list.
	 */
	private ArrayList<BusinessTypeInfo> dateList;

	public void setTypeList(ArrayList<BusinessTypeInfo> typeList) {
		this.typeList = typeList;
	}

	public ArrayList<BusinessTypeInfo> getTypeList() {
		return typeList;
	}

	public void setDateList(ArrayList<BusinessTypeInfo> dateList) {
		this.dateList = dateList;
	}

	public ArrayList<BusinessTypeInfo> getDateList() {
		return dateList;
	}
}
