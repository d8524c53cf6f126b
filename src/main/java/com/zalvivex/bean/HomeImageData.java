/*
 * Adds a HomeImageInfo to BaseInfo; items sit at getData().getList().
 */
package com.zalvivex.bean;

public class HomeImageData extends BaseInfo {

	private HomeImageInfo data;

	public HomeImageInfo getData() {
		return data;
	}

	public void setData(HomeImageInfo data) {
		this.data = data;
	}

}
