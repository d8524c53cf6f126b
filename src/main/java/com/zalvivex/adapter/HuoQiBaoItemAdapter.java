/*
 * Shows a list of CurrentDate products as rows with name, minimum amount, rate and lock time, and
 * opens a detail screen when the row's invest area is tapped. Rows are inflated from the
 * application context and recycled through a ViewHolder in the view tag. The click handler checks
 * login state with FoUtil.checkLogin. Logged-in users get HuoQibaoXiangQingActivity with the
 * product's id, name, lock time, rate and minimum as extras, and everyone else is sent to
 * LoginActivity.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.activity.HuoQibaoXiangQingActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.CurrentDate;
import com.zalvivex.utils.FoUtil;

import java.util.ArrayList;

public class HuoQiBaoItemAdapter extends BaseAdapter {

	ArrayList<CurrentDate> currentList;
	Context mContext;
	int pagenum, pageSize;

	public HuoQiBaoItemAdapter(ArrayList<CurrentDate> currentList,
			FragmentActivity activity, int pagenum, int pageSize) {
		super();
		this.currentList = currentList;
		// The activity passed in is kept as a plain Context and is used only to build intents and
		// start screens from the click handler.
		this.mContext = activity;
		this.pagenum = pagenum;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		return currentList.size();
	}

	@Override
	public Object getItem(int position) {
		return currentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(ZalvivexApp.getContext(),
					R.layout.huoqibao_home_lv_item, null);
			viewHolder.huoqibao_rl_day_to_invest = (RelativeLayout) convertView
					.findViewById(R.id.huoqibao_rl_day_to_invest);
			viewHolder.huoqibao_ll_add_rate = (LinearLayout) convertView
					.findViewById(R.id.huoqibao_ll_add_rate);
			viewHolder.huoqibao_tv_day_title = (TextView) convertView
					.findViewById(R.id.huoqibao_tv_day_title);
			viewHolder.huoqibao_tv_day_amount = (TextView) convertView
					.findViewById(R.id.huoqibao_tv_day_amount);
			viewHolder.huoqibao_tv_day_rate = (TextView) convertView
					.findViewById(R.id.huoqibao_tv_day_rate);
			viewHolder.huoqibao_tv_day_date = (TextView) convertView
					.findViewById(R.id.huoqibao_tv_day_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (currentList==null) {
			convertView=null;
		} else {
			viewHolder.huoqibao_tv_day_title.setText(currentList.get(position)
					.getProduct_name());
			viewHolder.huoqibao_tv_day_amount.setText(currentList.get(position)
					.getMin());
			// The rate string is parsed to a double before FoUtil.cutString formats it, so a
			// non-numeric rate throws NumberFormatException here and the row is not bound.
			viewHolder.huoqibao_tv_day_rate.setText(FoUtil.cutString(
					Double.parseDouble(currentList.get(position).getRate())));
			viewHolder.huoqibao_tv_day_date.setText(currentList.get(position)
					.getLock_time());
			// A new listener is set on every bind so that the captured position matches the
			// product this recycled row now shows. Because currentList is read when the tap
			// happens, the extras reflect the list contents at that moment.
			viewHolder.huoqibao_rl_day_to_invest
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (FoUtil.checkLogin()) {
								Intent intent = new Intent(mContext,
										HuoQibaoXiangQingActivity.class);
								// The keys proid, Product_name, locktime, rate and amount must
								// match the ones the detail screen reads.
								intent.putExtra("proid", currentList.get(
										position).getId());
								intent.putExtra("Product_name", currentList.get(
										position).getProduct_name());
								intent.putExtra("locktime", currentList.get(
										position).getLock_time());
								intent.putExtra("rate", currentList
										.get(position).getRate());
								intent.putExtra("amount", currentList
										.get(position).getMin());
								mContext.startActivity(intent);
							} else {
								// When not logged in, the login screen is opened with no extras,
								// so the chosen product is not carried over.
								Intent intent = new Intent(mContext,
										LoginActivity.class);
								mContext.startActivity(intent);
							}

						}
					});
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout huoqibao_rl_day_to_invest;
		LinearLayout huoqibao_ll_add_rate;
		TextView huoqibao_tv_day_title, huoqibao_tv_day_amount,
				huoqibao_tv_day_rate, huoqibao_tv_day_date;
	}

}
