/*
 * Static wrappers that read and write typed values in a private preferences file reached through
 * the application context. Each getter returns a fixed default when the key is missing.
 */
package com.zalvivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvivex.app.ZalvivexApp;

/**
 * 本地存储工具类
 */
public class FoPreference {

	/** 存储文件名 */
	private static final String PREFERENCE_NAME = "zalvivex";

	/**
	 * The preferences are looked up again on every call, so ZalvivexApp.getContext() must be
	 * available before any method here runs.
	 */
	private static SharedPreferences getPreferences() {
		return ZalvivexApp.getContext().getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Absent keys read as false, which callers cannot tell apart from a stored false.
	 */
	public static boolean getBoolean(String key) {
		return getPreferences().getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes to storage synchronously, and its success flag is ignored.
		getPreferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns null when the key is missing.
	 */
	public static String getString(String key) {
		return getPreferences().getString(key, null);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	/**
	 * Missing int and long keys both read as 0.
	 */
	public static int getInt(String key) {
		return getPreferences().getInt(key, 0);
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	public static long getLong(String key) {
		return getPreferences().getLong(key, 0);
	}

	public static void putLong(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}
}
