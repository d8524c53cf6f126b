package com.zalvivex.bean;

import java.io.Serializable;

/**
 * Every field is a String kept exactly as set, with no parsing or checks. Rates, amounts and dates
 * must be converted by the reader, and any field may be null. No serialVersionUID is declared, so
 * the JVM derives one from the class shape. Adding or renaming a field changes it and breaks
 * reading older serialized copies.
 */
public class ProjectInfo implements Serializable{

	private String addRate;
	private String approveDate;
	/**
	 * The accessors getbDate/setbDate map to the bean property "bDate". Renaming them
	 * getBDate/setBDate would give "BDate", since a name whose first two letters are capitals
	 * keeps its case.
	 */
	private String bDate;
	private String beginTime;
	private String bid;
	/**
	 * This field is capitalized unlike the others, while its accessors give the property "amount".
	 * Code that matches by field name sees "Amount"; code that matches by property sees "amount".
	 */
	private String Amount;
	private String bidEnterCount;

	public String getAddRate() {
		return addRate;
	}
	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}
	private String borrowTitle;
	private String borrowUse;
	private String cusNumber;
	private String desc;
	private String endDate;
	private String ifTicket;
	private String jinDu;
	/**
	 * The field and getKtAmout/setKtAmout share this spelling, so rename all three together.
	 */
	private String ktAmout;
	private String lastDate;
	private String proName;
	private String proType;
	private String refundLimit;
	private String refundWay;
	private String serverTime;
	private String startDate;
	private String status;
	private String ycbs;
	private String yearRate;
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @return the approveDate
	 */
	public String getApproveDate() {
		return approveDate;
	}
	/**
	 * @param approveDate the approveDate to set
	 */
	public void setApproveDate(String approveDate) {
		this.approveDate = approveDate;
	}
	/**
	 * @return the bDate
	 */
	public String getbDate() {
		return bDate;
	}
	/**
	 * @param bDate the bDate to set
	 */
	public void setbDate(String bDate) {
		this.bDate = bDate;
	}
	/**
	 * @return the beginTime
	 */
	public String getBeginTime() {
		return beginTime;
	}
	/**
	 * @param beginTime the beginTime to set
	 */
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	/**
	 * @return the bid
	 */
	public String getBid() {
		return bid;
	}
	/**
	 * @param bid the bid to set
	 */
	public void setBid(String bid) {
		this.bid = bid;
	}
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return Amount;
	}
	/**
	 * @param Amount the amount to set
	 */
	public void setAmount(String Amount) {
		this.Amount = Amount;
	}
	/**
	 * @return the bidEnterCount
	 */
	public String getBidEnterCount() {
		return bidEnterCount;
	}
	/**
	 * @param bidEnterCount the bidEnterCount to set
	 */
	public void setBidEnterCount(String bidEnterCount) {
		this.bidEnterCount = bidEnterCount;
	}
	/**
	 * @return the borrowTitle
	 */
	public String getBorrowTitle() {
		return borrowTitle;
	}
	/**
	 * @param borrowTitle the borrowTitle to set
	 */
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	/**
	 * @return the borrowUse
	 */
	public String getBorrowUse() {
		return borrowUse;
	}
	/**
	 * @param borrowUse the borrowUse to set
	 */
	public void setBorrowUse(String borrowUse) {
		this.borrowUse = borrowUse;
	}
	/**
	 * @return the cusNumber
	 */
	public String getCusNumber() {
		return cusNumber;
	}
	/**
	 * @param cusNumber the cusNumber to set
	 */
	public void setCusNumber(String cusNumber) {
		this.cusNumber = cusNumber;
	}
	
	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return the ifTicket
	 */
	public String getIfTicket() {
		return ifTicket;
	}
	/**
	 * @param ifTicket the ifTicket to set
	 */
	public void setIfTicket(String ifTicket) {
		this.ifTicket = ifTicket;
	}
	/**
	 * @return the jinDu
	 */
	public String getJinDu() {
		return jinDu;
	}
	/**
	 * @param jinDu the jinDu to set
	 */
	public void setJinDu(String jinDu) {
		this.jinDu = jinDu;
	}
	/**
	 * @return the ktAmout
	 */
	public String getKtAmout() {
		return ktAmout;
	}
	/**
	 * @param ktAmout the ktAmout to set
	 */
	public void setKtAmout(String ktAmout) {
		this.ktAmout = ktAmout;
	}
	/**
	 * @return the lastDate
	 */
	public String getLastDate() {
		return lastDate;
	}
	/**
	 * @param lastDate the lastDate to set
	 */
	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
	/**
	 * @return the proName
	 */
	public String getProName() {
		return proName;
	}
	/**
	 * @param proName the proName to set
	 */
	public void setProName(String proName) {
		this.proName = proName;
	}
	/**
	 * @return the proType
	 */
	public String getProType() {
		return proType;
	}
	/**
	 * @param proType the proType to set
	 */
	public void setProType(String proType) {
		this.proType = proType;
	}
	/**
	 * @return the refundLimit
	 */
	public String getRefundLimit() {
		return refundLimit;
	}
	/**
	 * @param refundLimit the refundLimit to set
	 */
	public void setRefundLimit(String refundLimit) {
		this.refundLimit = refundLimit;
	}
	/**
	 * @return the refundWay
	 */
	public String getRefundWay() {
		return refundWay;
	}
	/**
	 * @param refundWay the refundWay to set
	 */
	public void setRefundWay(String refundWay) {
		this.refundWay = refundWay;
	}
	/**
	 * @return the serverTime
	 */
	public String getServerTime() {
		return serverTime;
	}
	/**
	 * @param serverTime the serverTime to set
	 */
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the ycbs
	 */
	public String getYcbs() {
		return ycbs;
	}
	/**
	 * @param ycbs the ycbs to set
	 */
	public void setYcbs(String ycbs) {
		this.ycbs = ycbs;
	}
	/**
	 * @return the yearRate
	 */
	public String getYearRate() {
		return yearRate;
	}
	/**
	 * @param yearRate the yearRate to set
	 */
	public void setYearRate(String yearRate) {
		this.yearRate = yearRate;
	}
}
