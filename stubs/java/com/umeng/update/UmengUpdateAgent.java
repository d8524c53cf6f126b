package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 替身：代替友盟自动更新 SDK 的 UmengUpdateAgent（在线更新服务不可获得）。
 * update() 在主线程回复：把已安装的 versionCode 与系统属性 "umeng.latest.version"（最新版本号，
 * 默认没有更新的版本）比较；有新版本时回复带上系统属性 "umeng.latest.path"（下载地址）
 * 和 "umeng.latest.log"（更新说明，默认"发现新版本"）。
 * 设置了仅 wifi 更新而当前不是 wifi 时回复"非 wifi"。
 */
public class UmengUpdateAgent {

	private static final int STATUS_YES = 0;
	private static final int STATUS_NO = 1;
	private static final int STATUS_NO_WIFI = 2;

	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/**
	 * 检查更新，结果在主线程交给监听器；自动弹窗时有新版本会弹出提示框
	 */
	public static void update(final Context context) {
		final UpdateResponse response = new UpdateResponse();
		final int status;
		if (updateOnlyWifi && !isWifi(context)) {
			status = STATUS_NO_WIFI;
		} else if (Integer.getInteger("umeng.latest.version", 0) > installedVersion(context)) {
			status = STATUS_YES;
			response.path = System.getProperty("umeng.latest.path");
			response.updateLog = System.getProperty("umeng.latest.log", "发现新版本");
		} else {
			status = STATUS_NO;
		}
		final UmengUpdateListener listener = updateListener;
		final boolean autoPopup = updateAutoPopup;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				}
				if (autoPopup && status == STATUS_YES && context instanceof Activity
						&& !((Activity) context).isFinishing()) {
					showUpdateDialog(context, response);
				}
			}
		});
	}

	/** 立即更新：有下载地址时打开它 */
	private static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (response.path != null) {
							// Opens the link with ACTION_VIEW, whereas the SDK downloads the
							// package itself.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
						}
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private static int installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
