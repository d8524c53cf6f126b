/*
 * A transaction type given as a key and display value pair.
 */
package com.zalvivex.bean;

/**
 * 交易类型
 */
public class TradeType {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
