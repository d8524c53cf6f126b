/*
 * Security-center data: username, mobile phone and authentication status, all strings.
 */
package com.zalvivex.bean;

/**
 * 安全中心信息
 */
public class SafeCenterBean {
	private String username;
	private String mobilePhone;
	private String authStatus;

	public String getUsername() {
		return username;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getAuthStatus() {
		return authStatus;
	}
}
