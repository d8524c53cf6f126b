/*
 * Carries one bid's figures together with a set of user fields on the same object, all strings
 * with plain accessors and no checks. An unset field reads as null, and numeric text is never
 * parsed here.
 */
package com.zalvivex.bean;

public class InvestDetail {
	private String bidName;
	private String bidId;
	/**
	 * Amount, rate, progress and limit values are kept as text, so a caller doing arithmetic must
	 * parse them and handle text that isn't a number.
	 */
	private String bidAmount;
	private String refundLimit;
	private String bidRate;
	private String bidProgress;
	private String keTouAmount;
	private String bidDesc;
	/**
	 * The user fields are plain strings on this object, not a nested record, so setting the bid
	 * fields leaves them untouched and the reverse holds too.
	 */
	private String userName;
	private String userSex;
	private String userIncome;
	private String userHouse;
	private String userDengji;
	private String userLiveCity;
	public String getUserLiveCity() {
		return userLiveCity;
	}
	public void setUserLiveCity(String userLiveCity) {
		this.userLiveCity = userLiveCity;
	}
	public String getRefundLimit() {
		return refundLimit;
	}
	public void setRefundLimit(String refundLimit) {
		this.refundLimit = refundLimit;
	}
	public String getBidName() {
		return bidName;
	}
	public void setBidName(String bidName) {
		this.bidName = bidName;
	}
	public String getUserIncome() {
		return userIncome;
	}
	public void setUserIncome(String userIncome) {
		this.userIncome = userIncome;
	}
	public String getUserHouse() {
		return userHouse;
	}
	public void setUserHouse(String userHouse) {
		this.userHouse = userHouse;
	}
	public String getUserDengji() {
		return userDengji;
	}
	public void setUserDengji(String userDengji) {
		this.userDengji = userDengji;
	}
	public String getBidAmount() {
		return bidAmount;
	}
	public void setBidAmount(String bidAmount) {
		this.bidAmount = bidAmount;
	}
	public String getBidRate() {
		return bidRate;
	}
	public void setBidRate(String bidRate) {
		this.bidRate = bidRate;
	}
	public String getBidProgress() {
		return bidProgress;
	}
	public void setBidProgress(String bidProgress) {
		this.bidProgress = bidProgress;
	}
	public String getKeTouAmount() {
		return keTouAmount;
	}
	public void setKeTouAmount(String keTouAmount) {
		this.keTouAmount = keTouAmount;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public String getBidId() {
		return bidId;
	}
	public void setBidId(String bidId) {
		this.bidId = bidId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getBidDesc() {
		return bidDesc;
	}
	public void setBidDesc(String bidDesc) {
		this.bidDesc = bidDesc;
	}
	/**
	 * Declared below the earlier accessors; field order in a Java class body doesn't change how
	 * the methods behave, so this works like the fields above.
	 */
	private String userJob;
	public String getUserJob() {
		return userJob;
	}
	public void setUserJob(String userJob) {
		this.userJob = userJob;
	}
	public String getUserEducation() {
		return userEducation;
	}
	public void setUserEducation(String userEducation) {
		this.userEducation = userEducation;
	}
	/**
	 * Declared after the accessors that use it, which Java allows because fields are resolved
	 * regardless of where they appear in the class body.
	 */
	private String userEducation;
	
}
