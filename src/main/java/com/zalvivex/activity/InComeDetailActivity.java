/*
 * Lists the user's investments for one product line and one repayment state. Two radio groups feed
 * the shared fields incomeType and incomeState, and every change calls getInComeDetail. That
 * method posts both values and, on success, replaces the list adapter with the parsed rows. The
 * initial type may come from the IN_COME_TYPE extra; otherwise it defaults to IN_COME_TT, with
 * state "1".
 */
package com.zalvivex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.InComeDetailData;
import com.zalvivex.bean.InComeDetailInfo;
import com.zalvivex.utils.FoContents;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收益明细：按产品线（理财、天天、月月）和状态（还款中、已还清）列出我的投资
 */
public class InComeDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private ListView lv_income;
	private String incomeType = FoContents.IN_COME_TT;
	/** "1"还款中 "2"已还清 */
	private String incomeState = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		init();
		setTitleView();
		getInComeDetail();
	}

	private void init() {
		lv_income = (ListView) findViewById(R.id.lv_income_detail);
		RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_income_type);
		RadioGroup rg_state = (RadioGroup) findViewById(R.id.rg_income_state);

		String type = getIntent().getStringExtra(FoContents.IN_COME_TYPE);
		if (type != null) {
			incomeType = type;
		}
		// 先选中再设监听，避免重复请求
		if (FoContents.IN_COME_LC.equals(incomeType)) {
			rg_type.check(R.id.rb_income_lc);
		} else if (FoContents.IN_COME_YY.equals(incomeType)) {
			rg_type.check(R.id.rb_income_yy);
		} else {
			rg_type.check(R.id.rb_income_tt);
		}
		rg_state.check(R.id.rb_income_repay);
		rg_type.setOnCheckedChangeListener(this);
		rg_state.setOnCheckedChangeListener(this);
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.invest_detail);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_income_tt:
			incomeType = FoContents.IN_COME_TT;
			break;
		case R.id.rb_income_yy:
			incomeType = FoContents.IN_COME_YY;
			break;
		case R.id.rb_income_lc:
			incomeType = FoContents.IN_COME_LC;
			break;
		case R.id.rb_income_repay:
			incomeState = "1";
			break;
		case R.id.rb_income_finish:
			incomeState = "2";
			break;
		default:
			break;
		}
		// Earlier requests are not cancelled when the selection changes, so if two are in flight,
		// the one that completes last sets the list.
		getInComeDetail();
	}

	private void getInComeDetail() {
		Map<String, String> map = new HashMap<String, String>();
		map.put(FoContents.IN_COME_TYPE, incomeType);
		map.put("state", incomeState);
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				// On failure the previous adapter stays, so the list still shows the last
				// successful selection.
				if (request.isSuccess()) {
					InComeDetailData detailData = new Gson().fromJson(resultValue, InComeDetailData.class);
					// 每次请求整体替换列表
					lv_income.setAdapter(new InComeDetailAdapter(InComeDetailActivity.this, detailData.getList()));
				}
			}
		};
		new FoHttpCategory().getInComeDetail(this, map, complete, true);
	}

	/**
	 * 收益明细列表
	 */
	private class InComeDetailAdapter extends BaseAdapter {
		private Context ctx;
		private ArrayList<InComeDetailInfo> infoList;

		public InComeDetailAdapter(Context ctx, ArrayList<InComeDetailInfo> infoList) {
			this.ctx = ctx;
			this.infoList = infoList;
		}

		@Override
		public int getCount() {
			// A response with no list gives a null infoList. Reporting 0 rows stops the ListView
			// from calling getItem or getView on it.
			return infoList != null ? infoList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled, and the ViewHolder stored in the tag saves the six findViewById
			// lookups when a row is reused.
			if (convertView == null) {
				convertView = View.inflate(ctx, R.layout.view_income_detail_item, null);
				vh = new ViewHolder();
				vh.tv_title = (TextView) convertView.findViewById(R.id.tv_income_title);
				vh.tv_ben = (TextView) convertView.findViewById(R.id.tv_income_ben);
				vh.tv_interest = (TextView) convertView.findViewById(R.id.tv_income_interest);
				vh.tv_earn = (TextView) convertView.findViewById(R.id.tv_income_earn);
				vh.tv_repay = (TextView) convertView.findViewById(R.id.tv_income_day_repay);
				vh.tv_rate = (TextView) convertView.findViewById(R.id.tv_income_pro_detail);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			InComeDetailInfo info = infoList.get(position);
			vh.tv_title.setText(info.getPname());
			vh.tv_ben.setText(info.getPrincipalTotal());
			vh.tv_interest.setText(info.getInterest());
			vh.tv_earn.setText(info.getAll_interest());
			vh.tv_repay.setText(info.getRefundDate());
			// The year rate is shown with the img_per string appended.
			vh.tv_rate.setText(info.getYearRate() + getString(R.string.img_per));
			return convertView;
		}
	}

	/**
	 * Holds one row's views. It is static, so it keeps no reference to the activity.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_ben;
		TextView tv_interest;
		TextView tv_earn;
		TextView tv_repay;
		TextView tv_rate;
	}
}
