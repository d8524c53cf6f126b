/*
 * A demand-deposit product: id, name, minimum amount, rate and lock period. All are strings, read
 * through getters and never parsed into numbers here.
 */
package com.zalvivex.bean;

/**
 * 活期宝产品
 */
public class CurrentDate {
	private String id;
	private String product_name;
	private String min;
	private String rate;
	private String lock_time;

	public String getId() {
		return id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getMin() {
		return min;
	}

	public String getRate() {
		return rate;
	}

	public String getLock_time() {
		return lock_time;
	}
}
