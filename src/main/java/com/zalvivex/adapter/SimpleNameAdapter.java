/*
 * Shows a list of plain strings, one TextView per row, reusing rows through a ViewHolder stored in
 * the view tag.
 */
package com.zalvivex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.app.R;

import java.util.ArrayList;

/**
 * 只显示一行文字的列表（选择银行、省市、类型等对话框）
 */
public class SimpleNameAdapter extends BaseAdapter {
	private ArrayList<String> names;

	/**
	 * No Context is needed, because getView inflates from the parent's context.
	 */
	public SimpleNameAdapter(ArrayList<String> names) {
		super();
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the string itself, so a click listener can read the chosen name directly.
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The parent's context is used, so rows inherit the list's theme.
			convertView = View.inflate(parent.getContext(), R.layout.name_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(names.get(position));
		return convertView;
	}

	/**
	 * Holds the row's single TextView so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_name;
	}
}
