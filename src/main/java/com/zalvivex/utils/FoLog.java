package com.zalvivex.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class FoLog {

	public static void e(String tag, String msg) {
		// Log 不接受 null
		Log.e(String.valueOf(tag), String.valueOf(msg));
	}
}
