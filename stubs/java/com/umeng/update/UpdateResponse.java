package com.umeng.update;

/**
 * 替身：代替友盟自动更新 SDK 的 UpdateResponse（服务不可获得）。只有调用方读取的字段。
 */
public class UpdateResponse {

	/** 新版本下载地址 */
	public String path;

	/** 更新说明 */
	public String updateLog;
}
