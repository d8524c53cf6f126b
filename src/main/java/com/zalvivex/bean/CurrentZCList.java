/*
 * Wraps a list of CurrentZCData records.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class CurrentZCList {

    /**
     * Has no access modifier, so classes in this package can read or replace it directly.
     */
    ArrayList<CurrentZCData> list;

	public ArrayList<CurrentZCData> getList() {
		return list;
	}

	public void setList(ArrayList<CurrentZCData> list) {
		this.list = list;
	}
}
