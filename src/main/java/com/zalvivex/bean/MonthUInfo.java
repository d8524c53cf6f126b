/*
 * Describes one entry with identifier, title, amounts, rates, dates, times and a count, all kept
 * as strings with plain accessors and no parsing, so unset fields read as null.
 */
package com.zalvivex.bean;

public class MonthUInfo {
	private String bid;
	private String borrowTitle;
	/**
	 * Capitalised field; setAmount assigns it through a lowercase parameter, so renaming that
	 * parameter to Amount would shadow the field and silently drop the value.
	 */
	private String Amount;
	private String status;
	private String refundLimit;
	private String enterAmount;
	/**
	 * Dates and times in this class are free text with no format enforced; ordering or comparing
	 * them needs parsing by the caller.
	 */
	private String endDate;
	private String addRate;
	private String startDate;
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRefundLimit() {
		return refundLimit;
	}
	public void setRefundLimit(String refundLimit) {
		this.refundLimit = refundLimit;
	}
	public String getEnterAmount() {
		return enterAmount;
	}
	public void setEnterAmount(String enterAmount) {
		this.enterAmount = enterAmount;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getAddRate() {
		return addRate;
	}
	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}
	private String bidtime;
	public String getBidtime() {
		return bidtime;
	}
	public void setBidtime(String bidtime) {
		this.bidtime = bidtime;
	}
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	public String getCounts() {
		return counts;
	}
	public void setCounts(String counts) {
		this.counts = counts;
	}
	public String getBdate() {
		return bdate;
	}
	public void setBdate(String bdate) {
		this.bdate = bdate;
	}
	private String nowTime;
	/**
	 * A count held as a string, so arithmetic on it requires parsing and handling of non-numeric
	 * text.
	 */
	private String counts;
	private String bdate;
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
	/**
	 * Declared last yet used by the accessors above; Java allows fields anywhere in the class
	 * body.
	 */
	private String yearRate;
}
