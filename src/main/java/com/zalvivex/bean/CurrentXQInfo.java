/*
 * Details for a demand-deposit product: a description text and a rate, both strings.
 */
package com.zalvivex.bean;

/**
 * 活期宝详情说明
 */
public class CurrentXQInfo {
	private String description;
	private String rate;

	public String getDescription() {
		return description;
	}

	public String getRate() {
		return rate;
	}
}
