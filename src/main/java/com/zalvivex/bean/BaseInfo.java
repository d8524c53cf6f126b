/*
 * Status and message common to responses. RealNameAuthenActivity parses into it with Gson, so the
 * field names must match the JSON keys.
 */
package com.zalvivex.bean;

/**
 * 返回数据的公共部分：状态码和提示信息
 */
public class BaseInfo {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
