/*
 * Renders LCTInfo investment projects as rows with title, yearly rate, amount, a whole-number
 * refund limit, an optional extra-rate badge, and a state label with a matching background. Row
 * views are inflated from the application context and recycled through a ViewHolder in the tag.
 * The status string is parsed inside a try block and selects one of four display cases through the
 * FoContents constants.
 */
package com.zalvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.LCTInfo;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoUtil;

import java.util.ArrayList;

public class ProjectListAdapter extends BaseAdapter {
	private ArrayList<LCTInfo> listInfo;
	private Context mContext;

	public ProjectListAdapter(Context mContext, ArrayList<LCTInfo> listInfo) {
		super();
		this.mContext = mContext;
		this.listInfo = listInfo;
	}

	@Override
	public int getCount() {
		return listInfo != null ? listInfo.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the position as an Integer rather than the project, so callers index listInfo
	 * themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int posion, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(
					ZalvivexApp.getContext(), R.layout.view_invest_pro_item,
					null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_invest_title);
			viewHolder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_invest_amount);
			viewHolder.tv_rate = (TextView) convertView
					.findViewById(R.id.tv_invest_rate);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_invest_date);
			viewHolder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_bid_state);
			viewHolder.tv_add_rate = (TextView) convertView
					.findViewById(R.id.tv_add_rate);
			viewHolder.rl_to_invest = (RelativeLayout) convertView
					.findViewById(R.id.rl_invest_to_invest);
			viewHolder.ll_add_rate = (LinearLayout) convertView
					.findViewById(R.id.ll_add_rate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LCTInfo project = listInfo.get(posion);

		if (project != null) {
			viewHolder.tv_title.setText(project.getBorrowTitle());
			viewHolder.tv_rate.setText(project.getYearRate());
			viewHolder.tv_amount.setText(project.getAmount());
			// The refund limit string is parsed as a double and rounded with Math.rint, which
			// rounds halves to the even neighbour: "6.5" shows 6, "7.5" shows 8 and "12" shows 12.
			viewHolder.tv_date
					.setText(""
							+ (int) Math.rint(Double.valueOf(project
									.getRefundLimit())));
			String addRate = project.getAddRate();
			// The extra-rate badge appears only for a non-empty value above zero: "1.5" shows
			// img_add + "1.5" + img_per, while "0" hides it. This value is parsed outside the try
			// below, so it must be numeric.
			if (FoUtil.checkEmpty(addRate)) {
				viewHolder.ll_add_rate.setVisibility(View.GONE);
			} else {
				if (Double.valueOf(addRate) > 0) {
					viewHolder.ll_add_rate.setVisibility(View.VISIBLE);
					viewHolder.tv_add_rate
							.setText(mContext.getString(R.string.img_add)
									+ project.getAddRate()
									+ mContext.getString(R.string.img_per));
				} else {
					viewHolder.ll_add_rate.setVisibility(View.GONE);
				}
			}

			// A status that is not an integer makes Integer.valueOf throw. The exception is
			// printed, and this call then sets neither the state label nor the background.
			try {
				if (FoUtil.checkEmpty(project.getStatus())) {
					// 没有状态：同新行（可投）
					viewHolder.tv_state.setText("");
					viewHolder.rl_to_invest.setBackgroundResource(R.drawable.n_invest);
				} else {
					int status = Integer.valueOf(project.getStatus());
					// Code 16 clears the label and uses the investable background. Codes 19, 20
					// and 29 use the greyed background, each with its own string. Any other code
					// is shown like 16, as a freshly inflated row is.
					switch (status) {
					// Putting default directly above the CAN_INVEST label makes it run the same
					// statements. Each case ends with break, so no case falls into the next.
					default:
					case FoContents.CAN_INVEST:
						viewHolder.tv_state.setText("");
						viewHolder.rl_to_invest
								.setBackgroundResource(R.drawable.n_invest);
						break;
					case FoContents.REPAYMENT:
						viewHolder.rl_to_invest
								.setBackgroundResource(R.drawable.n_invest_no_bg);
						viewHolder.tv_state.setText(mContext
								.getString(R.string.notes_Repayment));
						break;
					case FoContents.YIMAN:
						viewHolder.rl_to_invest
								.setBackgroundResource(R.drawable.n_invest_no_bg);
						viewHolder.tv_state.setText(mContext
								.getString(R.string.bid_yiman));
						break;
					case FoContents.SETTLED:
						viewHolder.rl_to_invest
								.setBackgroundResource(R.drawable.n_invest_no_bg);
						viewHolder.tv_state.setText(mContext
								.getString(R.string.bid_settle));
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			convertView = null;
		}

		return convertView;
	}

	/**
	 * Holds the row's views so that a recycled row skips the findViewById lookups. It is created
	 * once per inflated row and stored in that row's tag.
	 */
	private class ViewHolder {
		TextView tv_title;
		TextView tv_rate;
		TextView tv_amount;
		TextView tv_date;
		TextView tv_state;
		TextView tv_add_rate;
		LinearLayout ll_add_rate;
		RelativeLayout rl_to_invest;
	}

}
