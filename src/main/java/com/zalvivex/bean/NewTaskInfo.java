/*
 * A beginner task entry with a title, content and status, all strings.
 */
package com.zalvivex.bean;

/**
 * 新手任务
 */
public class NewTaskInfo {
	private String title;
	private String content;
	private String status;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}
}
