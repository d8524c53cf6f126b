/*
 * Pairs BaseInfo with one JDParams payload, null until set.
 */
package com.zalvivex.bean;

public class JDParamsData extends BaseInfo{
	private JDParams data;

	public JDParams getData() {
		return data;
	}

	public void setData(JDParams data) {
		this.data = data;
	}
	
}
