/*
 * Holds four string fields with plain accessors and no parsing.
 */
package com.zalvivex.bean;

public class HuoQiBaoAmountInfo {

	private String subMoney;

	/**
	 * success is a string rather than a boolean, so checks must compare text and treat null as
	 * unset.
	 */
	private String success;

	private String tzMoney;

	private String xiaoxi;

	public String getSubMoney() {
		return subMoney;
	}

	public void setSubMoney(String subMoney) {
		this.subMoney = subMoney;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getTzMoney() {
		return tzMoney;
	}

	public void setTzMoney(String tzMoney) {
		this.tzMoney = tzMoney;
	}

	public String getXiaoxi() {
		return xiaoxi;
	}

	public void setXiaoxi(String xiaoxi) {
		this.xiaoxi = xiaoxi;
	}

}
