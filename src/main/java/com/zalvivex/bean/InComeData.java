/*
 * Adds an InComeInfoList to BaseInfo, reached through getData().
 */
package com.zalvivex.bean;

/**
 * 收益数据
 *
 */
public class InComeData extends BaseInfo{
	private InComeInfoList data;

	public InComeInfoList getData() {
		return data;
	}

	public void setData(InComeInfoList data) {
		this.data = data;
	}
	
}
