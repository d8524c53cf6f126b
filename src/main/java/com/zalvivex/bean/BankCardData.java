/*
 * Response wrapper: the status and msg from BaseInfo plus one bank card object.
 */
package com.zalvivex.bean;

/**
 * 我的银行卡数据
 */
public class BankCardData extends BaseInfo {
	private BankCardInfo data;

	public BankCardInfo getData() {
		return data;
	}
}
