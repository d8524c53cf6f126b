/*
 * A recent news item: a title and a content string that holds a link.
 */
package com.zalvivex.bean;

/**
 * 最新动态（content 为链接）
 */
public class RecentNewsInfo {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
