/*
 * Lists BidRecord entries, each row showing creation time, user name and amount. Rows are inflated
 * once and reused through a tag-stored ViewHolder, so findViewById runs only when a row is
 * created.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.bean.BidRecord;

import java.util.ArrayList;

/**
 * 投资记录列表：时间、用户名、金额
 */
public class RepaymentListAdapter extends BaseAdapter {
	private Context ctx;
	/**
	 * The caller's list is stored as given; getCount and getView read it at call time.
	 */
	private ArrayList<BidRecord> records;

	public RepaymentListAdapter(Context ctx, ArrayList<BidRecord> records) {
		super();
		this.ctx = ctx;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On reuse, the holder saved in setTag is read back instead of looking up the views again.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.repayment_item_activity, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_repay_item_date);
			// The view ids named repayd and repaying carry the user name and the amount
			// respectively.
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_repay_item_repayd);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_repay_item_repaying);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BidRecord record = records.get(position);
		holder.tv_date.setText(record.getCreateTime());
		holder.tv_name.setText(record.getUname());
		// The amount is a String, so the CharSequence overload of setText is used, not the
		// resource-id one.
		holder.tv_amount.setText(record.getAmount());
		return convertView;
	}

	/**
	 * Caches one row's three TextViews so scrolling does not repeat view lookups.
	 */
	class ViewHolder {
		TextView tv_date;
		TextView tv_name;
		TextView tv_amount;
	}
}
