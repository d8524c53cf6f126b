package com.zalvivex.bean;

/**
 * This wrapper holds only data and does not extend BaseInfo, unlike ShareData.
 */
public class SafeCenterInfo {

	private SafeCenterBean data;

	/**
	 * @return the data
	 */
	public SafeCenterBean getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(SafeCenterBean data) {
		this.data = data;
	}
}
