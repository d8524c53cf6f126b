/*
 * Holds a list of NewTaskInfo under the name data, with no BaseInfo parent.
 */
package com.zalvivex.bean;

import java.util.ArrayList;

public class NewTaskData {
	private ArrayList<NewTaskInfo> data;

	public ArrayList<NewTaskInfo> getData() {
		return data;
	}

	public void setData(ArrayList<NewTaskInfo> data) {
		this.data = data;
	}
}
