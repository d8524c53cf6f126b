/*
 * Redemption response: BaseInfo's status and msg plus an extra success string.
 */
package com.zalvivex.bean;

/**
 * 活期宝赎回结果
 */
public class HuoQiBaoStusas extends BaseInfo {
	private String success;

	public String getSuccess() {
		return success;
	}
}
