/*
 * Describes one entry with identifier, title, amount, rate, date and status fields, all strings
 * with plain accessors and no parsing or validation, so unset fields read as null.
 */
package com.zalvivex.bean;

public class LCTInfo {
	private String bid;
	private String borrUse;
	private String borrowTitle;
	/**
	 * Capitalised unlike the other fields, so the accessors are getAmount and setAmount while the
	 * field itself is named Amount.
	 */
	private String Amount;
	private String status;
	private String refundLimit;
	private String jinDu;
	/**
	 * Dates such as lastDate and approveDate are stored as given text with no format enforced, so
	 * comparing or ordering them needs parsing by the caller.
	 */
	private String lastDate;
	private String addRate;
	private String splitStatus;
	private String approveDate; // 审核日期
	private String yearRate;
	private String memberPoint;
	public String getuName() {
		return uName;
	}
	public void setuName(String uName) {
		this.uName = uName;
	}
	/**
	 * Declared after its accessors above, which is legal in Java; a field's position in the class
	 * body doesn't change behaviour.
	 */
	private String uName; // 借款人
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getAmount() {
		return Amount;
	}
	/**
	 * The parameter is lowercase amount, so the bare Amount here is the field; renaming the
	 * parameter to Amount would shadow the field and turn this assignment into a no-op.
	 */
	public void setAmount(String amount) {
		Amount = amount;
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
	public String getJinDu() {
		return jinDu;
	}
	public void setJinDu(String jinDu) {
		this.jinDu = jinDu;
	}
	public String getLastDate() {
		return lastDate;
	}
	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
	public String getAddRate() {
		return addRate;
	}
	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}
	public String getSplitStatus() {
		return splitStatus;
	}
	public void setSplitStatus(String splitStatus) {
		this.splitStatus = splitStatus;
	}
	public String getApproveDate() {
		return approveDate;
	}
	public void setApproveDate(String approveDate) {
		this.approveDate = approveDate;
	}
	public String getMemberPoint() {
		return memberPoint;
	}
	public void setMemberPoint(String memberPoint) {
		this.memberPoint = memberPoint;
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
	public String getBorrUse() {
		return borrUse;
	}
	public void setBorrUse(String borrUse) {
		this.borrUse = borrUse;
	}
	public String getCusNumber() {
		return cusNumber;
	}
	public void setCusNumber(String cusNumber) {
		this.cusNumber = cusNumber;
	}
	private String cusNumber;
}
