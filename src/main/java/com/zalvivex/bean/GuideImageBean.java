/*
 * A guide image entry, holding an id and the URL of the picture.
 */
package com.zalvivex.bean;

/**
 * 引导图
 */
public class GuideImageBean {
	private String id;
	private String picUrl;

	public String getId() {
		return id;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
