/*
 * A home-page image entry: the picture URL plus the URL to open when it is tapped.
 */
package com.zalvivex.bean;

/**
 * 首页图片
 */
public class HomeImageBean {
	private String picUrl;
	private String navUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public String getNavUrl() {
		return navUrl;
	}
}
