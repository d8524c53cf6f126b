/*
 * One bid entry with user name, creation time and amount, all strings. Being Serializable, it can
 * travel in Intent extras.
 */
package com.zalvivex.bean;

import java.io.Serializable;

/**
 * 投标记录
 */
public class BidRecord implements Serializable {
	private String uname;
	private String createTime;
	/**
	 * Kept as text and shown unchanged by RepaymentListAdapter, so no number formatting happens.
	 */
	private String amount;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
