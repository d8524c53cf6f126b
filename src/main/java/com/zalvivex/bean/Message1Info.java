/*
 * One message entry with a title, creation time and content text.
 */
package com.zalvivex.bean;

/**
 * 消息
 */
public class Message1Info {
	private String title;
	private String createTime;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}
}
