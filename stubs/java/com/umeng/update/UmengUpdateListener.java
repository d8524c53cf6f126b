package com.umeng.update;

/**
 * 替身：代替友盟自动更新 SDK 的 UmengUpdateListener（服务不可获得）。
 */
public interface UmengUpdateListener {

	/**
	 * @param updateStatus 0 有新版本，1 没有新版本，2 非 wifi 环境，3 超时
	 */
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
