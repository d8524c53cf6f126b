/*
 * Carries a list of BusinessNoteInfo records alongside whatever BaseInfo provides.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class BusinessNoteListInfo extends BaseInfo {
	private ArrayList<BusinessNoteInfo> list;

	public void setList(ArrayList<BusinessNoteInfo> list) {
		this.list = list;
	}

	/**
	 * Returns the held list, or null if none was set.
	 */
	public ArrayList<BusinessNoteInfo> getList() {
		return list;
	}

}
