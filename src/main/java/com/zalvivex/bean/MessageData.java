/*
 * Pairs BaseInfo with a MessageListInfo payload; declared Serializable, as is the payload type.
 */
package com.zalvivex.bean;

import java.io.Serializable;

public class MessageData extends BaseInfo implements Serializable{
	private MessageListInfo data;

	public MessageListInfo getData() {
		return data;
	}

	public void setData(MessageListInfo data) {
		this.data = data;
	}
	
}
