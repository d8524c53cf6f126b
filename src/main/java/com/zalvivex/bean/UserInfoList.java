/*
 * Serializable wrapper around a list of UserInfo. The getter returns the stored list itself, so
 * edits through it show in this object.
 */
package com.zalvivex.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息列表
 */
public class UserInfoList implements Serializable {
	private ArrayList<UserInfo> userInfo;

	public ArrayList<UserInfo> getUserInfo() {
		return userInfo;
	}
}
