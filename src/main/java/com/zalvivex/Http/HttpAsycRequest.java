/*
 * Runs one form-encoded POST off the main thread and reports back on the main thread. start checks
 * connectivity and calls execute; onPreExecute may show a loading dialog; doInBackground sends the
 * body with the stored Cookie and authToken headers and reads the reply; onPostExecute parses
 * status and msg, dismisses the dialog, shows any toast and calls the callback. The fields code,
 * status and value are written by these steps and read by isSuccess and getValue, so they hold
 * meaningful values only once onComplete runs.
 */
package com.zalvivex.Http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalvivex.app.R;
import com.zalvivex.ui.LoadingDialog;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoNet;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;

/**
 * 异步网络请求：后台线程POST，主线程回调
 */
public class HttpAsycRequest extends AsyncTask<Void, Void, String> {

	/** 连接、读取超时：15s */
	private static final int TIME_OUT = 15 * 1000;

	private Context context;
	private String url;
	private Map<String, String> params;
	private HttpRequestComplete complete;
	private boolean isDialog;
	private LoadingDialog loadingDialog;

	/** HTTP状态码，网络异常时为-1 */
	private int code = -1;
	/** 返回的数据 */
	private String value;
	/** 返回的status */
	private String status;

	public HttpAsycRequest(Context context, String url, Map<String, String> params,
			HttpRequestComplete complete, boolean isDialog) {
		this.context = context;
		this.url = url;
		this.params = params;
		this.complete = complete;
		this.isDialog = isDialog;
	}

	/**
	 * 发起请求；无网络时不发送（FoNet已提示），仍回调以便界面停止刷新
	 */
	public void start() {
		if (!FoNet.getNetState(context)) {
			// Posting to the main looper keeps the callback on the UI thread and after start
			// returns, as on the normal path. Here code stays -1 and value stays null, so
			// isSuccess() is false.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callBack();
				}
			});
			return;
		}
		execute();
	}

	@Override
	protected void onPreExecute() {
		// 加载框只在未关闭的Activity上显示
		if (isDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... voids) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// All headers are set before getOutputStream opens the connection, because setting a
			// request property on a connected HttpURLConnection throws.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String cookie = FoPreference.getString("Cookie");
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}
			String authToken = FoPreference.getString("authToken");
			if (!TextUtils.isEmpty(authToken)) {
				conn.setRequestProperty("authToken", authToken);
			}
			OutputStream out = conn.getOutputStream();
			out.write(getBody().getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			// A non-200 reply keeps its real status in code, and onPostExecute uses that to show
			// the network toast.
			if (code != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			code = -1;
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 参数拼成 key=value&key=value（UTF-8编码），值为null的不传 */
	private String getBody() throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Example: {a=1, b=null, c="x y"} gives a=1&c=x+y. Pair order follows the map's
				// iteration order.
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		value = result;
		String msg = null;
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				status = json.optString(FoContents.STATUS, null);
				msg = json.optString("msg", null);
			} catch (Exception e) {
				// 非JSON数据按失败处理
			}
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The server's msg is shown only for HTTP 200 with a status that is neither success nor
		// listed in FoContents.FAILED_CODE. The callback still runs in every case.
		if (code != HttpURLConnection.HTTP_OK) {
			FoToast.toast(context, R.string.please_check_network);
		} else if (!isSuccess() && !isFailedCode() && !TextUtils.isEmpty(msg)) {
			FoToast.toast(context, msg);
		}
		callBack();
	}

	/** 是否为不弹提示的错误码 */
	private boolean isFailedCode() {
		for (int failed : FoContents.FAILED_CODE) {
			// Each code is compared as its decimal string, so a null or non-numeric status never
			// matches.
			if (String.valueOf(failed).equals(status)) {
				return true;
			}
		}
		return false;
	}

	private void callBack() {
		if (complete != null) {
			complete.onComplete(this);
		}
	}

	/** 返回的数据 */
	public String getValue() {
		return value;
	}

	/** HTTP 200 且 status 为 "1" */
	public boolean isSuccess() {
		return code == HttpURLConnection.HTTP_OK && FoContents.RESPCODE_SUCCESS.equals(status);
	}
}
