/*
 * Holds one list of CurrentDate entries and three separate lists of CurrentRate entries, each set
 * and read independently, on top of BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

/**
 * 活期数据
 *
 */
public class CurrentInfo extends BaseInfo {

	private ArrayList<CurrentDate> data;
	/**
	 * rateStr, dayStr and renStr share the CurrentRate type but are distinct lists; nothing here
	 * keeps their lengths or order in step.
	 */
	private ArrayList<CurrentRate> rateStr;
	private ArrayList<CurrentRate> dayStr;
	private ArrayList<CurrentRate> renStr;
	public ArrayList<CurrentDate> getData() {
		return data;
	}
	public void setData(ArrayList<CurrentDate> data) {
		this.data = data;
	}
	public ArrayList<CurrentRate> getRateStr() {
		return rateStr;
	}
	public void setRateStr(ArrayList<CurrentRate> rateStr) {
		this.rateStr = rateStr;
	}
	public ArrayList<CurrentRate> getDayStr() {
		return dayStr;
	}
	public void setDayStr(ArrayList<CurrentRate> dayStr) {
		this.dayStr = dayStr;
	}
	public ArrayList<CurrentRate> getRenStr() {
		return renStr;
	}
	public void setRenStr(ArrayList<CurrentRate> renStr) {
		this.renStr = renStr;
	}
	
	
}
