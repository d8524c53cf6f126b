/*
 * Pairs BaseInfo with one NewComerProductBean payload, null until set.
 */
package com.zalvivex.bean;

public class NewComerProductInfo extends BaseInfo{
	public NewComerProductBean getData() {
		return data;
	}
	public void setData(NewComerProductBean data) {
		this.data = data;
	}
	private NewComerProductBean data;  
}
