/*
 * Adds a list of InComeDetailInfo items to BaseInfo; each item also extends BaseInfo.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

/**
 * 收益分布详情数据
 *
 */
public class InComeDetailData extends BaseInfo {
	private ArrayList<InComeDetailInfo> list;

	public ArrayList<InComeDetailInfo> getList() {
		return list;
	}

	public void setList(ArrayList<InComeDetailInfo> list) {
		this.list = list;
	}
	
}
