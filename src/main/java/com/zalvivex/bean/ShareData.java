package com.zalvivex.bean;

/**
 * This wraps a single ShareInfo in data, which is null until setData runs.
 */
public class ShareData extends BaseInfo {
	private ShareInfo data;

	/**
	 * @return the data
	 */
	public ShareInfo getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(ShareInfo data) {
		this.data = data;
	}
}
