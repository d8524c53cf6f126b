/*
 * One bound bank card, with bank, card number, branch name, province and city. Being Serializable,
 * it can be passed in Intent extras. It has getters only, so its values come from parsing.
 */
package com.zalvivex.bean;

import java.io.Serializable;

/**
 * 银行卡信息（bankName 为开户支行）
 */
public class BankCardInfo implements Serializable {
	private String bank;
	private String bankCard;
	private String bankName;
	private String province;
	private String city;

	public String getBank() {
		return bank;
	}

	public String getBankCard() {
		return bankCard;
	}

	public String getBankName() {
		return bankName;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
