/*
 * Holds one coupon record's identifiers, type, value, period, dates and use status as strings with
 * plain accessors and no parsing, so unset fields read as null.
 */
package com.zalvivex.bean;

public class PCouponInfo {
	private String id;
	/**
	 * The type is free text; nothing here limits it to a fixed set, so code that branches on it
	 * must handle values it doesn't expect.
	 */
	private String vouType;
	private String days;
	/**
	 * faceVal, days and period are stored as text, so any sum or comparison needs the caller to
	 * parse them first.
	 */
	private String faceVal;
	private String vouId;
	private String vouNo;
	private String failTime;
	private String createDate;
	private String vouName;
	private String mixInvest;
	private String period;
	/**
	 * The field named getTime yields accessors getGetTime and setGetTime, so JavaBeans-style
	 * mapping sees a property called getTime.
	 */
	private String getTime;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGetTime() {
		return getTime;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}

	public String getVouType() {
		return vouType;
	}

	public void setVouType(String vouType) {
		this.vouType = vouType;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getFaceVal() {
		return faceVal;
	}

	public void setFaceVal(String faceVal) {
		this.faceVal = faceVal;
	}

	public String getVouId() {
		return vouId;
	}

	public void setVouId(String vouId) {
		this.vouId = vouId;
	}

	public String getVouNo() {
		return vouNo;
	}

	public void setVouNo(String vouNo) {
		this.vouNo = vouNo;
	}

	public String getFailTime() {
		return failTime;
	}

	public void setFailTime(String failTime) {
		this.failTime = failTime;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getVouName() {
		return vouName;
	}

	public void setVouName(String vouName) {
		this.vouName = vouName;
	}

	public String getMixInvest() {
		return mixInvest;
	}

	public void setMixInvest(String mixInvest) {
		this.mixInvest = mixInvest;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
	/**
	 * Declared after most accessors; placement in the class body doesn't change behaviour.
	 */
	private String useStatus;
	public String getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}
}
