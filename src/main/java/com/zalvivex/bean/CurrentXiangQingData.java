/*
 * Combines five string totals with a list of CurrentXQInfo rows, extending BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class CurrentXiangQingData extends BaseInfo{

	/**
	 * Totals are stored as text exactly as set; this class never derives sumAmount or sumInterest
	 * from the row list, so they can disagree if set separately.
	 */
	private String interest;
	private String hqAmount;
	private String usableAmount;
	private String sumInterest;
	private String sumAmount;
	/**
	 * Null until setData is called; getData returns the same list instance.
	 */
	private ArrayList<CurrentXQInfo> data;
	
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public ArrayList<CurrentXQInfo> getData() {
		return data;
	}
	public void setData(ArrayList<CurrentXQInfo> data) {
		this.data = data;
	}
	public String getHqAmount() {
		return hqAmount;
	}
	public void setHqAmount(String hqAmount) {
		this.hqAmount = hqAmount;
	}
	public String getSumAmount() {
		return sumAmount;
	}
	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}
	public String getSumInterest() {
		return sumInterest;
	}
	public void setSumInterest(String sumInterest) {
		this.sumInterest = sumInterest;
	}
	public String getUsableAmount() {
		return usableAmount;
	}
	public void setUsableAmount(String usableAmount) {
		this.usableAmount = usableAmount;
	}
	
}
