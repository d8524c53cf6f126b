/*
 * Shows a paged list of reward coupons filtered by two radio groups, one for coupon type and one
 * for coupon state. A filter click or a pull-to-refresh resets paging and refetches the first
 * page, and load-more advances pageNo to fetch the next one. The request callback passes a
 * successful response body to the handler, which parses it and appends its rows to rewardList
 * through setProjectAdapter. pageNo, rewardList and adapter are shared by all these paths. Setting
 * rewardList and adapter to null before a fetch makes the next response replace the list instead
 * of extending it.
 */
package com.zalvivex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.CouponAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.CouponData;
import com.zalvivex.bean.CouponInfo;
import com.zalvivex.ui.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardManageActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Message code the request callback uses to hand a successful response body to the handler.
	 */
	private final int REQUEST_SUCCESS = 0;

	private TextView tv_coupon;
	private XListView lv_coupon;

	private ArrayList<CouponInfo> rewardList;
	private CouponAdapter adapter;

	/**
	 * Filter values sent as vouType and flag. They start at "1", which matches the buttons that
	 * init checks.
	 */
	private String couponType = "1";
	private String couponState = "1";

	private int pageSize = 10;
	private int pageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_manage);

		init();
		setTitleView();
		getCouponList(true);
	}

	private void init() {
		lv_coupon = (XListView) findViewById(R.id.lv_cash_info);
		tv_coupon = (TextView) findViewById(R.id.tv_no_coupon);

		RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_coupon_type);
		RadioGroup rg_state = (RadioGroup) findViewById(R.id.rg_coupon_state);

		RadioButton rb_cash = (RadioButton) findViewById(R.id.rl_reward_cash);
		RadioButton rb_raise = (RadioButton) findViewById(R.id.rl_reward_raise);

		RadioButton rb_not_use = (RadioButton) findViewById(R.id.rb_coupon_not_use);
		RadioButton rb_used = (RadioButton) findViewById(R.id.rb_coupon_used);
		RadioButton rb_expired = (RadioButton) findViewById(R.id.rb_coupon_expired);

		rb_cash.setOnClickListener(this);
		rb_raise.setOnClickListener(this);
		rb_not_use.setOnClickListener(this);
		rb_used.setOnClickListener(this);
		rb_expired.setOnClickListener(this);

		// Checking the default buttons here matches the initial couponType and couponState.
		// setChecked does not call the click listeners, so this makes no extra request.
		RadioButton rl_reward_cash = (RadioButton) rg_type
				.findViewById(R.id.rl_reward_cash);
		rl_reward_cash.setChecked(true);

		RadioButton rb_coupon_not_use = (RadioButton) rg_state
				.findViewById(R.id.rb_coupon_not_use);
		rb_coupon_not_use.setChecked(true);
	}

	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.reward_management);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_reward_cash:
			couponType = "1";
			break;
		case R.id.rl_reward_raise:
			couponType = "2";
			break;
		case R.id.rb_coupon_not_use:
			couponState = "1";
			break;
		case R.id.rb_coupon_used:
			couponState = "2";
			break;
		case R.id.rb_coupon_expired:
			couponState = "3";
			break;
		default:
			break;
		}
		// Any filter click restarts at page 1, even on a button that was already checked. Clearing
		// adapter makes setProjectAdapter build a new CouponAdapter that receives the new
		// couponState.
		pageNo = 1;
		adapter = null;
		rewardList = null;
		getCouponList(true);
	}

	private void getCouponList(boolean isDialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "" + pageSize);
		map.put("pageNo", "" + pageNo);
		map.put("vouType", couponType);
		map.put("flag", couponState);

		// Runs for both success and failure. Only success reaches the handler, while onStopLoad
		// always ends the list's refresh and load-more indicators.
		HttpRequestComplete complete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = REQUEST_SUCCESS;
					message.obj = resultValue;
					handler.sendMessage(message);
				} else if (pageNo > 1) {
					pageNo = pageNo - 1; // 加载更多失败：下次重取这一页
				}
				onStopLoad();
			}
		};
		new FoHttpCategory().getRewardCouponInfo(this, map, complete, isDialog);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_SUCCESS:

				String result = (String) msg.obj;
				// A null or empty body is dropped, so the current list and views stay as they are.
				if (result != null && result.length() != 0) {
					showCouponListAdapter(result);
				}
				break;
			default:
				break;
			}
		}
	};

	private void showCouponListAdapter(String result) {
		CouponData couponData = new Gson().fromJson(result, CouponData.class);
		ArrayList<CouponInfo> infoList = couponData.getData();
		// A null data list leaves every view as it was. An empty first page shows the no-coupon text.
		if (infoList != null) {
			if (infoList.size() == 0 && pageNo == 1) {
				tv_coupon.setVisibility(View.VISIBLE);
				lv_coupon.setVisibility(View.GONE);
			} else {
				tv_coupon.setVisibility(View.GONE);
				lv_coupon.setVisibility(View.VISIBLE);
			}
			setProjectAdapter(infoList);
		}
	}

	private void setProjectAdapter(ArrayList<CouponInfo> listInfo) {
		if (rewardList == null) {
			rewardList = new ArrayList<CouponInfo>();
		}

		if (listInfo != null) {
			// A reply with fewer rows than pageSize is treated as the last page. With pageSize 10,
			// a reply of 7 rows ends load-more with the no-more text plus "~", while a reply of
			// exactly 10 keeps load-more enabled.
			if (pageSize > listInfo.size()) {
				lv_coupon.endLoadingMore(getResources()
						.getString(R.string.no_more) + "~");
			} else {
				lv_coupon.setPullLoadEnable(true);
			}
			rewardList.addAll(listInfo);

			// The adapter holds rewardList itself, so later pages only need notifyDataSetChanged.
			// After a reset, the null adapter is replaced by a new one bound to the newly created
			// list.
			if (adapter == null) {
				adapter = new CouponAdapter(this, rewardList, couponState);
				lv_coupon.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			
			lv_coupon.setXListViewListener(this);
			lv_coupon.setPullRefreshEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		// Same reset as a filter click, but the request is made with isDialog false, so no loading
		// dialog is shown.
		pageNo = 1;
		rewardList = null;
		adapter = null;
		getCouponList(false);
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request and is rolled back if it fails.
		pageNo = pageNo + 1;
		getCouponList(false);
	}

	private void onStopLoad() {
		lv_coupon.stopRefresh();
		lv_coupon.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rewardList = null;
	}
}
