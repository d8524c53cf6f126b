/*
 * Binds a list of CouponInfo records to coupon rows, reusing each inflated row through a
 * ViewHolder kept in the view's tag. Each row shows either a cash value or an interest value,
 * chosen by the coupon's vou_type, together with its get and fail dates. The row background comes
 * from the couponType passed to the constructor, so it is the same for every row in one adapter.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.bean.CouponInfo;
import com.zalvivex.utils.FoUtil;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CouponInfo> couponInfos;
	/**
	 * Compared with "1" in getView: "1" selects the not-used background and any other value
	 * selects the used background. The constructor always overwrites this default.
	 */
	private String couponType="1";
	/**
	 * 优惠券
	 * @param context
	 * @param couponInfos
	 * @param couponType 
	 */
	public CouponAdapter(Context context, ArrayList<CouponInfo> couponInfos, String couponType) {
		super();
		this.context = context;
		this.couponInfos = couponInfos;
		this.couponType=couponType;
	}

	@Override
	public int getCount() {
		return couponInfos != null ? couponInfos.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the position boxed as an Integer rather than the CouponInfo, so callers must index
	 * couponInfos themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.view_coupon_item, null);
			vh.tv_cash = ((TextView) convertView.findViewById(R.id.tv_cash_val));
			vh.tv_interest = ((TextView) convertView.findViewById(R.id.tv_interest_val));
			vh.tv_coupon_type=(TextView) convertView.findViewById(R.id.tv_coupon_type);
			vh.tv_begin_time = ((TextView) convertView.findViewById(R.id.tv_coupon_begin_time));
			vh.tv_end_time = ((TextView) convertView.findViewById(R.id.tv_coupon_end_time));
			vh.ll_bg=(LinearLayout)convertView.findViewById(R.id.ll_coupon_bg);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (couponInfos != null) {
			CouponInfo info = couponInfos.get(position);
			// Both value views are hidden first because a recycled row may still show the one set
			// for its previous coupon. Only the branch that matches this coupon's type makes one
			// visible again.
			vh.tv_cash.setVisibility(View.GONE);
			vh.tv_interest.setVisibility(View.GONE);
			String type = info.getVou_type();
			// Type "2" puts the face value between the img_add and img_per strings in the interest
			// view, e.g. face value 1.5 gives img_add + "1.5" + img_per, which is passed with the
			// context to FoUtil.setCouponMessager.
			if ("2".equals(type)) {
				vh.tv_interest.setVisibility(View.VISIBLE);
				vh.tv_interest.setText(FoUtil.setCouponMessager(context, context.getString(R.string.img_add) + info
						.getFace_val() + context.getString(R.string.img_per)));
				vh.tv_coupon_type.setText(context.getString(R.string.raise_securities));
			}
			// Type "1" does the same for the cash view, with img_yuan before and yuan after the
			// face value. A type other than "1" or "2" leaves both value views hidden.
			if ("1".equals(type)) {
				vh.tv_cash.setVisibility(View.VISIBLE);
				vh.tv_cash.setText(FoUtil.setCouponMessager(context, context.getString(R.string.img_yuan) + info
						.getFace_val() + context.getString(R.string.yuan)));
				vh.tv_coupon_type.setText(context.getString(R.string.cash_coupon));
			}
			vh.tv_begin_time.setText(info.getGet_time());
			vh.tv_end_time.setText(info.getFail_date());
			if("1".equals(this.couponType)){
				vh.ll_bg.setBackgroundResource(R.drawable.n_cp_not_used);
			}else{
				vh.ll_bg.setBackgroundResource(R.drawable.n_cp_used);
			}
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView tv_cash;
		TextView tv_interest;
		TextView tv_begin_time;
		TextView tv_end_time;
		TextView tv_coupon_type;
		LinearLayout ll_bg;
	}

}
