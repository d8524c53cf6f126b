/*
 * Holds one user's account fields as strings with no checks or derived values; each getter returns
 * what its setter last stored, or null if never set, and Serializable lets instances be written
 * out whole.
 */
package com.zalvivex.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private String userIntegral;
	/**
	 * The is-prefixed fields are text, not booleans, so callers compare string values.
	 */
	private String isTradePwd;
	private String isEmil;
	private String userName;
	private String phone;
	private String isPhone;
	private String isRealName;
	private String uLevel;
	private String isCard;
	public String getIsEmil() {
		return isEmil;
	}
	public void setIsEmil(String isEmil) {
		this.isEmil = isEmil;
	}
	public String getIsPhone() {
		return isPhone;
	}
	public void setIsPhone(String isPhone) {
		this.isPhone = isPhone;
	}
	public String getIsRealName() {
		return isRealName;
	}
	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}
	public String getIsTradePwd() {
		return isTradePwd;
	}
	public void setIsTradePwd(String isTradePwd) {
		this.isTradePwd = isTradePwd;
	}
	/**
	 * Accessors keep the field's lowercase second letter, so property matching must use getuLevel
	 * and setuLevel exactly.
	 */
	public String getuLevel() {
		return uLevel;
	}
	public void setuLevel(String uLevel) {
		this.uLevel = uLevel;
	}
	public String getUserIntegral() {
		return userIntegral;
	}
	public void setUserIntegral(String userIntegral) {
		this.userIntegral = userIntegral;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIsCard() {
		return isCard;
	}
	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
