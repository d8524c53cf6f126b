/*
 * Adds a CurrentZCList to BaseInfo, so records sit at getData().getList().
 */
package com.zalvivex.bean;

public class CurrentZcInfo extends BaseInfo{

	private CurrentZCList data;

	public CurrentZCList getData() {
		return data;
	}

	public void setData(CurrentZCList data) {
		this.data = data;
	}
	
}
