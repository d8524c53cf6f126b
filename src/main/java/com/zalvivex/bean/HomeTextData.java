/*
 * Wraps a HomeTextList without BaseInfo; entries sit at getData().getList().
 */
package com.zalvivex.bean;

public class HomeTextData {
	private HomeTextList data;

	public HomeTextList getData() {
		return data;
	}

	public void setData(HomeTextList data) {
		this.data = data;
	}
	
}
