/*
 * Describes one investment entry on top of BaseInfo, adding a status, amounts and bid identifiers,
 * all as strings with plain accessors and no checks.
 */
package com.zalvivex.bean;

public class InvestInfo extends BaseInfo {

	public String getBidMumber() {
		return bidMumber;
	}
	public void setBidMumber(String bidMumber) {
		this.bidMumber = bidMumber;
	}
	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	private String borrAmount;
	private String bidId;
	private String bidTitle;
	/**
	 * These field names start with get, so the accessors become getGetIngAmount and getGetAmount,
	 * and JavaBeans-style introspection sees properties named getIngAmount and getAmount.
	 */
	private String getIngAmount;
	private String getAmount;
	/**
	 * Declared after the accessors at the top of the class that use it; its position has no effect
	 * on behaviour.
	 */
	private String bidMumber;
	public String getBorrAmount() {
		return borrAmount;
	}
	public void setBorrAmount(String borrAmount) {
		this.borrAmount = borrAmount;
	}
	public String getBidId() {
		return bidId;
	}
	public void setBidId(String bidId) {
		this.bidId = bidId;
	}
	public String getBidTitle() {
		return bidTitle;
	}
	public void setBidTitle(String bidTitle) {
		this.bidTitle = bidTitle;
	}
	public String getGetIngAmount() {
		return getIngAmount;
	}
	public void setGetIngAmount(String getIngAmount) {
		this.getIngAmount = getIngAmount;
	}
	public String getGetAmount() {
		return getAmount;
	}
	public void setGetAmount(String getAmount) {
		this.getAmount = getAmount;
	}

}
