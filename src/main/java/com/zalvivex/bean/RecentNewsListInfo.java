package com.zalvivex.bean;

import java.util.ArrayList;

/**
 * The list is exposed through getLists/setLists, so the bean property is "lists", not "list".
 */
public class RecentNewsListInfo extends BaseInfo {
	private ArrayList<RecentNewsInfo> list;
	/**
	 * @param list the lists to set
	 */
	public void setLists(ArrayList<RecentNewsInfo> list) {
		this.list = list;
	}
	/**
	 * @return the lists
	 */
	public ArrayList<RecentNewsInfo> getLists() {
		return list;
	}
	
}
