/*
 * Holds twelve string fields for one bid item with plain accessors and no parsing, checks or
 * derived values.
 */
package com.zalvivex.bean;

/**
 * 组队投标数据
 *
 */
public class DayBidInfo {

	private String borrowTitle;
	/**
	 * yearRate and addRate are separate strings; any combined rate must be computed by the caller
	 * after parsing both.
	 */
	private String yearRate;
	private String type;
	/**
	 * Capitalised field name; setAmount assigns it without this., which works because the
	 * parameter is the lowercase amount.
	 */
	private String Amount;
	/**
	 * status, splitStatus and orderStatus are three independent state strings, and no setter keeps
	 * them consistent with each other.
	 */
	private String status;
	/**
	 * bid is an identifier string with no format check.
	 */
	private String bid;
	private String splitStatus;
	/**
	 * The count is held as text, so numeric comparison needs parsing.
	 */
	private String bidEnterCount;
	private String jinDu;
	private String refundLimit;
	private String addRate;
	private String orderStatus;

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSplitStatus() {
		return splitStatus;
	}

	public void setSplitStatus(String splitStatus) {
		this.splitStatus = splitStatus;
	}

	public String getBidEnterCount() {
		return bidEnterCount;
	}

	public void setBidEnterCount(String bidEnterCount) {
		this.bidEnterCount = bidEnterCount;
	}

	public String getJinDu() {
		return jinDu;
	}

	public void setJinDu(String jinDu) {
		this.jinDu = jinDu;
	}

	public String getRefundLimit() {
		return refundLimit;
	}

	public void setRefundLimit(String refundLimit) {
		this.refundLimit = refundLimit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddRate() {
		return addRate;
	}

	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getYearRate() {
		return yearRate;
	}

	public void setYearRate(String yearRate) {
		this.yearRate = yearRate;
	}

}
