package com.zalvivex.bean;

/**
 * This holds one RechargeParamInfo in data, which is null until setData runs.
 */
public class RechargeData extends BaseInfo{
	private RechargeParamInfo data;

	/**
	 * @return the data
	 */
	public RechargeParamInfo getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(RechargeParamInfo data) {
		this.data = data;
	}
}
