/*
 * Adds a GuideImageInfo to BaseInfo; images sit at getData().getList().
 */
package com.zalvivex.bean;

public class GuideImageData extends BaseInfo {

	private GuideImageInfo data;

	public GuideImageInfo getData() {
		return data;
	}

	public void setData(GuideImageInfo data) {
		this.data = data;
	}

}
