/*
 * Invite data: a referral code and the share URL.
 */
package com.zalvivex.bean;

/**
 * 邀请好友信息
 */
public class ShareInfo {
	private String rcode;
	private String url;

	public String getRcode() {
		return rcode;
	}

	public String getUrl() {
		return url;
	}
}
