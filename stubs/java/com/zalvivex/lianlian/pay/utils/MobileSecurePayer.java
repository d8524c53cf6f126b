package com.zalvivex.lianlian.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * 替身：代替连连支付 SDK 的 MobileSecurePayer（收费的支付服务，此处不可用）。
 * pay() 异步回复 Handler：默认为用户中途取消（未支付）；只有测试自己调用 setTestPaid(true) 后
 * 才视为支付成功，此时先把订单以表单 POST 到订单的 notify_url（no_order、money_order、
 * oid_partner、result_pay=SUCCESS），再回复成功结果。
 */
public class MobileSecurePayer {

	private static volatile boolean testPaid = false;

	/**
	 * 仅供测试：设为 true 后 pay() 按支付成功处理
	 */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	/**
	 * @param content 订单 JSON（BaseHelper.toJSONString(PayOrder)）
	 * @param handler 接收结果，msg.what = what，msg.obj = 结果 JSON 字符串
	 */
	public boolean pay(final String content, final Handler handler, final int what,
			Activity activity, boolean isTestMode) {
		// The activity and isTestMode arguments are ignored here; the real payer uses the activity
		// to open its payment screen, while this stub answers on a background thread with no user
		// interface.
		final boolean paid = testPaid;
		new Thread() {
			@Override
			public void run() {
				String result;
				if (paid) {
					result = payAndNotify(content);
				} else {
					result = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付\"}";
				}
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		}.start();
		return true;
	}

	/**
	 * 通知商户服务器并返回成功结果
	 */
	private String payAndNotify(String content) {
		try {
			JSONObject order = new JSONObject(content);
			String body = "no_order=" + encode(order.optString("no_order"))
					+ "&money_order=" + encode(order.optString("money_order"))
					+ "&oid_partner=" + encode(order.optString("oid_partner"))
					+ "&result_pay=SUCCESS";
			HttpURLConnection conn = (HttpURLConnection) new URL(order.optString("notify_url"))
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			if (code != HttpURLConnection.HTTP_OK) {
				return "{\"ret_code\":\"1001\",\"ret_msg\":\"商户通知失败\"}";
			}

			JSONObject result = new JSONObject();
			result.put("ret_code", "0000");
			result.put("ret_msg", "交易成功");
			result.put("result_pay", "SUCCESS");
			Iterator<String> keys = order.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				result.put(key, order.get(key));
			}
			return result.toString();
		} catch (Exception e) {
			return "{\"ret_code\":\"1001\",\"ret_msg\":\"商户通知失败\"}";
		}
	}

	private static String encode(String value) throws java.io.UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}
}
