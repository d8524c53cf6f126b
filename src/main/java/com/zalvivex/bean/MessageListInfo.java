/*
 * Serializable holder for a list of MessageDetail; serializing it succeeds only if every element
 * in the list is serializable too.
 */
package com.zalvivex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListInfo implements Serializable{
	private ArrayList<MessageDetail> list;

	public ArrayList<MessageDetail> getList() {
		return list;
	}

	public void setList(ArrayList<MessageDetail> list) {
		this.list = list;
	}
  
}
