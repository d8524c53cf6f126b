/*
 * Shows the user's income summary as three groups (tiantian, yueyue, licai), each with
 * getSumBenxi, getSumTouzi and getSumShouyi figures, and each group's panel opens a detail screen
 * for its income type. onCreate requests the data with a dialog, while swipe-to-refresh requests
 * it again without one. The callback parses the reply once as BaseInfo to drop null results, then
 * posts the raw string to the handler, which parses it again as InComeData and fills the nine text
 * views. The swipe spinner is stopped after every completed request, successful or not.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.bean.InComeData;
import com.zalvivex.bean.InComeInfo;
import com.zalvivex.bean.InComeInfoList;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

/*
 * 我的收益；
 */
public class MyInComeActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

	private TextView tv_day_bx;
	private TextView tv_day_invest;
	private TextView tv_day_total;
	private TextView tv_month_bx;
	private TextView tv_month_invest;
	private TextView tv_month_total;
	private TextView tv_lct_bx;
	private TextView tv_lct_invest;
	private TextView tv_lct_total;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The Message what used for income replies.
	 */
	private static final int IN_COME = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_income);
		initView();
		setUpView();
		getMyInCome(true);

	}

	public void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip);
		swipeRefreshLayout.setOnRefreshListener(this);
		// The four resource ids set the colours of the refresh spinner.
		swipeRefreshLayout.setColorScheme(R.color.color_FF8871,
				R.color.color_FF8871, R.color.color_FFb661,
				R.color.color_FFb661);
		LinearLayout ll_day = (LinearLayout) findViewById(R.id.ll_income_day);
		LinearLayout ll_month = (LinearLayout) findViewById(R.id.ll_income_month);
		LinearLayout ll_lct = (LinearLayout) findViewById(R.id.ll_income_lct);
		tv_day_bx = (TextView) findViewById(R.id.tv_income_day_bx);
		tv_day_invest = (TextView) findViewById(R.id.tv_income_day_invest);
		tv_day_total = (TextView) findViewById(R.id.tv_income_day_total);
		tv_month_bx = (TextView) findViewById(R.id.tv_income_month_bx);
		tv_month_invest = (TextView) findViewById(R.id.tv_income_month_invest);
		tv_month_total = (TextView) findViewById(R.id.tv_income_month_total);
		tv_lct_bx = (TextView) findViewById(R.id.tv_income_lct_bx);
		tv_lct_invest = (TextView) findViewById(R.id.tv_income_lct_invest);
		tv_lct_total = (TextView) findViewById(R.id.tv_income_lct_total);

		ll_day.setOnClickListener(this);
		ll_month.setOnClickListener(this);
		ll_lct.setOnClickListener(this);
	}

	public void setUpView() {
		setTitleName(R.string.my_income);
		setTitleLeftBtn();

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each panel maps to one FoContents constant sent as "income_type"; an unknown id leaves
		// intent null, so nothing starts.
		switch (v.getId()) {
		case R.id.ll_income_day:
			intent = new Intent(MyInComeActivity.this,
					InComeDetailActivity.class);
			intent.putExtra("income_type", FoContents.IN_COME_TT);

			break;
		case R.id.ll_income_month:
			intent = new Intent(MyInComeActivity.this,
					InComeDetailActivity.class);
			intent.putExtra("income_type", FoContents.IN_COME_YY);

			break;
		case R.id.ll_income_lct:

			intent = new Intent(MyInComeActivity.this,
					InComeDetailActivity.class);
			intent.putExtra("income_type", FoContents.IN_COME_LC);
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);

		}
	}

	@Override
	public void onRefresh() {
		getMyInCome(false); // 请求我的收益；
	}

	// 获取我的收益；
	private void getMyInCome(boolean isDialog) {
		HttpRequestComplete proListener = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					Gson gson = new Gson();
					// Gson returns null for a null or empty body, so this check keeps such replies
					// away from the handler; the parsed object is otherwise discarded.
					BaseInfo baseInfo = gson.fromJson(resultValue,
							BaseInfo.class);
					if (baseInfo != null) {
						Message message = Message.obtain();
						message.what = IN_COME;
						message.obj = resultValue;
						handler.sendMessage(message);
					}
				}
				// Runs after failures too, so a pull that gets no data still ends the spinner.
				swipeRefreshLayout.setRefreshing(false); // 停止刷新；
			}
		};
		new FoHttpCategory().getMyInCome(this, proListener, isDialog);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == IN_COME) {
				String result = (String) msg.obj;
				if (result != null && result.length() != 0) {
					if (msg.what == IN_COME) {
						showMyInCome(result);
					}
				}
			}
		}
	};

	/*
	 * 显示我的收益；
	 */
	private void showMyInCome(String result) {
		Gson gson = new Gson();
		// The reply is parsed a second time, now into the full structure shown on screen.
		InComeData inComeData = gson.fromJson(result, InComeData.class);
		InComeInfoList inComeInfoList = inComeData.getData();
		if (inComeInfoList != null) {
			// tiantian fills the day views, yueyue the month views, and licai the lct views.
			InComeInfo licai = inComeInfoList.getLicai();
			InComeInfo tiantian = inComeInfoList.getTiantian();
			InComeInfo yueyue = inComeInfoList.getYueyue();

			// Each group is checked on its own; a missing group leaves its three views with
			// whatever text they held before.
			if (tiantian != null) {
				// Each figure is parsed from its string with Double.valueOf before
				// FoUtil.cutString turns it back into display text.
				tv_day_bx.setText(FoUtil.cutString(Double.valueOf(tiantian.getSumBenxi())));
				tv_day_invest
						.setText(FoUtil.cutString(Double.valueOf(tiantian.getSumTouzi())));
				tv_day_total.setText(FoUtil.cutString(Double.valueOf(tiantian.getSumShouyi())));
			}

			if (yueyue != null) {
				tv_month_bx.setText(FoUtil.cutString(Double.valueOf(yueyue.getSumBenxi())));
				tv_month_invest.setText(FoUtil.cutString(Double.valueOf(yueyue.getSumTouzi())));
				tv_month_total
						.setText(FoUtil.cutString(Double.valueOf(yueyue.getSumShouyi())));
			}

			if (licai != null) {
				tv_lct_bx.setText(FoUtil.cutString(Double.valueOf(licai.getSumBenxi())));
				tv_lct_invest.setText(FoUtil.cutString(Double.valueOf(licai.getSumTouzi())));
				tv_lct_total.setText(FoUtil.cutString(Double.valueOf(licai.getSumShouyi())));
			}
		}
	}

}
