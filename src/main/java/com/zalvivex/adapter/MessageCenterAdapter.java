/*
 * Binds Message1Info entries to message rows showing title, creation time and content, and
 * recycles row views through a ViewHolder kept in the tag.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.bean.Message1Info;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {
	private Context ctx;
	private ArrayList<Message1Info> msgList;

	public MessageCenterAdapter(Context ctx, ArrayList<Message1Info> msgList) {
		super();
		this.ctx = ctx;
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		return msgList != null ? msgList.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the message itself, so callers index msgList
		// themselves.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.view_message_center_item, null);
			vh = new ViewHolder();
			vh.titleText = (TextView) convertView.findViewById(R.id.tv_message_center_item_title);
			vh.timeText = (TextView) convertView.findViewById(R.id.tv_message_center_item_time);
			vh.contentText = (TextView) convertView.findViewById(R.id.tv_message_center_item_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (msgList != null&& msgList.size()!=0) {
			Message1Info msg = msgList.get(pos);
			// Concatenating with an empty string makes a null title display as the text null
			// instead of failing.
			vh.titleText.setText("" + msg.getTitle());
			vh.timeText.setText(msg.getCreateTime());
			// The content is parsed as HTML, so markup in the message is shown as styled text
			// rather than as raw tags.
			vh.contentText.setText(Html.fromHtml(msg.getContent()));
		} else {
			convertView = null;
		}

		return convertView;
	}
	static class ViewHolder {
		TextView titleText;
		TextView timeText;
		TextView contentText;
	}

}
