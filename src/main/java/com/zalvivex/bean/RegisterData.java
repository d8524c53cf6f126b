package com.zalvivex.bean;

/**
 * Unlike RechargeData, this wrapper does not extend BaseInfo; it holds only data.
 */
public class RegisterData {
	private RegisterInfo data;

	/**
	 * @return the data
	 */
	public RegisterInfo getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(RegisterInfo data) {
		this.data = data;
	}
}
