/*
 * One transaction-detail row: its type, creation time and amount, all strings.
 */
package com.zalvivex.bean;

/**
 * 交易明细
 */
public class TradeDetail {
	private String type;
	private String createTime;
	private String amount;

	public String getType() {
		return type;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAmount() {
		return amount;
	}
}
