/*
 * Fills the recharge-method list with two fixed rows taken from string resources, and reuses row
 * views when offered.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.app.R;

/**
 * 充值方式：第0行银行卡（连连支付），第1行支付宝
 */
public class RechargeStyleAdapter extends BaseAdapter {
	/**
	 * Row order matters: position 0 is the LianLian row and position 1 the Alipay row, and the
	 * adapter reports only that index.
	 */
	private static final int[] STYLES = { R.string.recharge_lianlian, R.string.recharge_zfb };
	private Context ctx;

	public RechargeStyleAdapter(Context ctx) {
		super();
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return STYLES.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, so listeners tell the rows apart by index, not by a data
		// object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is only re-labelled, because every row has the same layout.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_recharge, null);
		}
		TextView tv_syle = (TextView) convertView.findViewById(R.id.tv_syle);
		tv_syle.setText(STYLES[position]);
		return convertView;
	}
}
