/*
 * Pairs BaseInfo with one LoginInfo payload, null until set.
 */
package com.zalvivex.bean;

public class LoginData extends BaseInfo {
	private LoginInfo data;

	public void setData(LoginInfo data) {
		this.data = data;
	}

	public LoginInfo getData() {
		return data;
	}

}
