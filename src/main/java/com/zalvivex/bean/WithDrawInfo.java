/*
 * Balance response: BaseInfo's status and msg, with the balance as a single data string.
 */
package com.zalvivex.bean;

/**
 * 账户余额
 */
public class WithDrawInfo extends BaseInfo {
	private String data;

	public String getData() {
		return data;
	}
}
