/*
 * Lists CurrentZCData holdings with product name, amount and unlock time, plus a redeem button
 * whose state depends on whether HQBTimeUtils.compare_date accepts the unlock time. The unlock
 * string is parsed and reformatted as yyyy-MM-dd HH:mm:ss, and that same formatted text is both
 * displayed and handed to the comparison. When the comparison is true, the button is coloured,
 * given the redeem label and opens HuoQiBaoZCStutas with the holding's id. Otherwise it is greyed
 * out and labelled as still in its lock period.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalvivex.activity.HuoQiBaoZCStutas;
import com.zalvivex.app.R;
import com.zalvivex.bean.CurrentZCData;
import com.zalvivex.utils.HQBTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HuoQiBaoZCAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<CurrentZCData> mList;

	public HuoQiBaoZCAdapter(Context context, ArrayList<CurrentZCData> Currentzc) {
		mContext = context;
		mList = Currentzc;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int posion, View view, ViewGroup viewGroup) {
		if (view == null) {
			ViewHoler newHolder = new ViewHoler();
			view = View.inflate(mContext, R.layout.huoqibao_redeem_adapter,
					null);
			newHolder.huoqibao_xiangmu_name = (TextView) view
					.findViewById(R.id.huoqibao_xiangmu_name);
			newHolder.huoqibao_xiangmu_money = (TextView) view
					.findViewById(R.id.huoqibao_xiangmu_money);
			newHolder.huoqibao_xiangmu_time = (TextView) view
					.findViewById(R.id.huoqibao_xiangmu_time);
			newHolder.huoqibao_button_shuhui = (Button) view
					.findViewById(R.id.huoqibao_button_shuhui);
			view.setTag(newHolder);
		}

		ViewHoler holder = (ViewHoler) view.getTag();
		holder.huoqibao_xiangmu_name.setText(mList.get(posion)
				.getProduct_name());
		holder.huoqibao_xiangmu_money.setText(mList.get(posion).getAmount());
		String unlockTime = mList.get(posion).getUnlocktime();
		// Date.parse accepts only the legacy java.util.Date text forms and throws
		// IllegalArgumentException on text it cannot read, so unlocktime must arrive in such a
		// form.
		long date_l = Date.parse(unlockTime);
		Date date = new Date(date_l);
		// A new formatter is built on each bind and uses the device's default time zone and
		// locale. The string it produces is what compare_date receives, so both sides must agree
		// on this pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.huoqibao_xiangmu_time.setText(sdf.format(date));
		boolean compare_date = HQBTimeUtils.compare_date(sdf.format(date));
		if (compare_date) {
			holder.huoqibao_button_shuhui.setBackgroundColor(Color
					.parseColor("#ff6600"));
			holder.huoqibao_button_shuhui.setText("赎回");
			// The listener reads mList at click time with the captured position, so the id sent
			// belongs to the item this row currently shows.
			holder.huoqibao_button_shuhui
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mContext,HuoQiBaoZCStutas.class);
							intent.putExtra("id", mList.get(posion).getId());
							mContext.startActivity(intent);
						}

					});
		} else {
			holder.huoqibao_button_shuhui.setClickable(false);
			holder.huoqibao_button_shuhui.setBackgroundColor(Color
					.parseColor("#999999"));
			holder.huoqibao_button_shuhui.setText("锁定期未到");
		}
		return view;
	}

	class ViewHoler {
		TextView huoqibao_xiangmu_name;
		TextView huoqibao_xiangmu_money;
		TextView huoqibao_xiangmu_time;
		Button huoqibao_button_shuhui;
	}

	private void getSuccess() {

	}

}
