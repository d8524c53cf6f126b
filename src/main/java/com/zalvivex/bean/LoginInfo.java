/*
 * Holds a token, a session id, a code and several status flags and identity fields, all strings
 * with plain accessors and no checks, so an unset field reads as null.
 */
package com.zalvivex.bean;

public class LoginInfo {
	private String authToken;
	private String sessionID;
	private String rcode;
	/**
	 * These flags are strings, not booleans, so callers must compare their text; no set of allowed
	 * values is enforced here.
	 */
	private String isRealName;
	private String isCard;
	/**
	 * The underscore names carry into the accessors, giving getReal_name and getId_card rather
	 * than camel-case names, and mapping by property name follows them.
	 */
	private String real_name;
	private String id_card;
	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getIsTradePwd() {
		return isTradePwd;
	}

	public void setIsTradePwd(String isTradePwd) {
		this.isTradePwd = isTradePwd;
	}

	private String isTradePwd;

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getRcode() {
		return rcode;
	}

	public void setRcode(String rcode) {
		this.rcode = rcode;
	}

	public String getIsRealName() {
		return isRealName;
	}

	public void setIsRealName(String isRealName) {
		this.isRealName = isRealName;
	}

	public String getIsCard() {
		return isCard;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
}
