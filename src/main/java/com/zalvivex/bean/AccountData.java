/*
 * Groups a list of AccountInfo records and one UserInfoList under a single Serializable type
 * derived from BaseInfo.
 */
package com.zalvivex.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的资产数据
 *
 */
public class AccountData extends BaseInfo implements Serializable{
	private ArrayList<AccountInfo> data;
	private UserInfoList userInfo;
	
	
	/**
	 * Returns the stored list itself, so changes made through it affect this object.
	 */
	public ArrayList<AccountInfo> getData() {
		return data;
	}
	public void setData(ArrayList<AccountInfo> data) {
		this.data = data;
	}
	public UserInfoList getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfoList userInfo) {
		this.userInfo = userInfo;
	}
	
	

}
