/*
 * Holds one transaction record: five string fields and a numeric income value, each with a getter
 * and setter.
 */
package com.zalvivex.bean;

public class BusinessNoteInfo {
	private String createTime;
	private String detailNum;
	private String name;
	private String outAmount;
	/**
	 * Unlike the other fields this is a primitive double, so an unset value reads as 0.0 rather
	 * than null, and decimal amounts such as 0.1 are not held exactly.
	 */
	private double inCome;
	private String actType;
	
	
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDetailNum() {
		return detailNum;
	}

	public void setDetailNum(String detailNum) {
		this.detailNum = detailNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOutAmount() {
		return outAmount;
	}

	public void setOutAmount(String outAmount) {
		this.outAmount = outAmount;
	}

	public double getInCome() {
		return inCome;
	}

	public void setInCome(double inCome) {
		this.inCome = inCome;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}
}
