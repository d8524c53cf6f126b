/*
 * Regex checks for phone numbers, passwords and amounts; a null input fails every check.
 */
package com.zalvivex.utils;

/**
 * 字符串校验工具类
 */
public class StringHelper {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isPhoneNumber(String str) {
		// matches requires the whole string to fit, so "13800000012" passes but a 12-digit number
		// fails.
		return str != null && str.matches("1\\d{10}");
	}

	/**
	 * 登录密码：6-20位字母或数字
	 */
	public static boolean isPassword(String str) {
		return str != null && str.matches("[a-zA-Z0-9]{6,20}");
	}

	/**
	 * 金额：整数或小数
	 */
	public static boolean isNumber(String str) {
		return str != null && str.matches("\\d+(\\.\\d+)?");
	}
}
