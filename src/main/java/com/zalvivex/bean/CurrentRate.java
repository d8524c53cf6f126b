/*
 * A filter option for the product list, as an id and a display value pair.
 */
package com.zalvivex.bean;

/**
 * 活期宝筛选条件
 */
public class CurrentRate {
	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
