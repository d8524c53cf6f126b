/*
 * Full message details: id, title, short and full content, publish date and read flag. Being
 * Serializable, it can be passed between screens.
 */
package com.zalvivex.bean;

import java.io.Serializable;

/**
 * 消息详情
 */
public class MessageDetail implements Serializable {
	private String id;
	private String title;
	private String content;
	private String allContent;
	private String publishDate;
	private String isRead;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAllContent() {
		return allContent;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getIsRead() {
		return isRead;
	}

	/**
	 * The only setter, so read state is the one field that can be changed locally after parsing.
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
