package com.zalvivex.bean;

/**
 * This is a plain holder of four Strings, stored as set with no parsing. Unlike ProjectInfo and
 * UserInfo, it is not Serializable.
 */
public class RepaymentInfo {
	/**
	 * The field and its accessors share the spelling refunDate, so rename them together.
	 */
	private String refunDate;
	private String gotAmount;
	private String getingAmount;
	private String cateGory;

	/**
	 * @return the refunDate
	 */
	public String getRefunDate() {
		return refunDate;
	}

	/**
	 * @param refunDate
	 *            the refunDate to set
	 */
	public void setRefunDate(String refunDate) {
		this.refunDate = refunDate;
	}

	/**
	 * @return the gotAmount
	 */
	public String getGotAmount() {
		return gotAmount;
	}

	/**
	 * @param gotAmount
	 *            the gotAmount to set
	 */
	public void setGotAmount(String gotAmount) {
		this.gotAmount = gotAmount;
	}

	/**
	 * @return the getingAmount
	 */
	public String getGetingAmount() {
		return getingAmount;
	}

	/**
	 * @param getingAmount
	 *            the getingAmount to set
	 */
	public void setGetingAmount(String getingAmount) {
		this.getingAmount = getingAmount;
	}

	/**
	 * @return the cateGory
	 */
	public String getCateGory() {
		return cateGory;
	}

	/**
	 * @param cateGory
	 *            the cateGory to set
	 */
	public void setCateGory(String cateGory) {
		this.cateGory = cateGory;
	}

}
