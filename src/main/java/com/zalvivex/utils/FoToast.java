/*
 * Shows a short toast from either a string resource id or literal text.
 */
package com.zalvivex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统提示工具类
 */
public class FoToast {

	/** id形式 */
	public static void toast(Context context, int resid) {
		// Duration is fixed at LENGTH_SHORT; no overload takes another.
		Toast toast = Toast.makeText(context, resid, Toast.LENGTH_SHORT);
		toast.show();
	}

	/** 字符串形式 */
	public static void toast(Context context, String info) {
		Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		toast.show();
	}
}
