/*
 * Lists CurrentRate entries by their value text in a popup row layout. Two display switches are
 * fixed at construction: iVisibility shows or hides the arrow view on every row, and dayTian
 * controls the day view. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.bean.CurrentRate;

import java.util.ArrayList;

public class HuoQIBaoZSAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<CurrentRate> arrayList;
	boolean isCheck = true;
	boolean iVisibility;
	boolean dayTian;
	
	public HuoQIBaoZSAdapter(Context context, ArrayList<CurrentRate> arrayList,boolean isCheck
			,boolean iVisibility , boolean dayTian) {
		mContext = context;
		this.arrayList = arrayList;
		this.isCheck =  isCheck;
		this.iVisibility = iVisibility;
		this.dayTian = dayTian;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int i) {
		return arrayList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			ViewHolder mHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.huoqibao_popuwindow_item, null);
			mHolder.huoqibao_name = (TextView) view
					.findViewById(R.id.huoqibao_name);
			mHolder.huoqibao_pp_jiantou=(TextView) view.findViewById(R.id.huoqibao_pp_jiantou);
			mHolder.huoqibao_tian=(TextView) view.findViewById(R.id.huoqibao_tian);
			view.setTag(mHolder);
		}

		// The tag is read back on both paths, so a freshly inflated row and a recycled one are
		// bound by the same code below.
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.huoqibao_name.setText(arrayList.get(i).getValue());

		if (iVisibility) {// 点击箭头的对勾
			holder.huoqibao_pp_jiantou.setVisibility(View.VISIBLE);
		} else {
			holder.huoqibao_pp_jiantou.setVisibility(View.GONE);
		}
		// With dayTian set, only the first row's day text is cleared and the other rows keep the
		// text from the layout. With it unset, the day view is hidden on every row.
		if (dayTian) {
			if(i==0){
				holder.huoqibao_tian.setText("");
			}
		}else{
			holder.huoqibao_tian.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		TextView huoqibao_name;
		TextView huoqibao_pp_jiantou;
		TextView huoqibao_tian;
	}
}
