/*
 * Static helpers for LianLian payments: object-to-JSON, lenient JSON parsing, building the sorted
 * parameter string to sign from a PayOrder, and a simple result dialog.
 */
package com.zalvivex.lianlian.pay.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 连连支付的工具方法
 */
public class BaseHelper {

	/**
	 * 对象转 JSON 字符串
	 */
	public static String toJSONString(Object obj) {
		// Gson leaves out null fields by default, so unset PayOrder fields do not appear in the
		// output.
		return new Gson().toJson(obj);
	}

	/**
	 * 字符串转 JSONObject，解析失败时返回空对象
	 */
	public static JSONObject string2JSON(String str) {
		// Any JSONException yields an empty object, so malformed input and "{}" look the same to
		// callers.
		try {
			return new JSONObject(str);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * 待签名串：非空字段按参数名排序，以 key=value&key=value 连接，不含 sign
	 */
	public static String sortParam(PayOrder order) {
		// Gson turns the order into a JSON tree keyed by the private field names, so field names
		// become parameter names.
		JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
		// TreeMap keeps keys in natural String order, which gives the sorted parameter sequence.
		TreeMap<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			// Null fields are already absent from the tree; this check also drops empty strings,
			// and sign is always skipped.
			String value = entry.getValue().getAsString();
			if (!"sign".equals(entry.getKey()) && value.length() != 0) {
				params.put(entry.getKey(), value);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The separator goes only between pairs. Example: fields no_order="q1",
			// busi_partner="b1" and sign="s" produce "busi_partner=b1&no_order=q1".
			if (sb.length() != 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * 显示结果提示框
	 */
	public static void showDialog(Context context, String title, String message, int icon) {
		// The positive button has a null listener, so pressing it only dismisses the dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
