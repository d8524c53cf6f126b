/*
 * Shows one investment project's details and lets the user pick a coupon and invest in it. The bid
 * id and product type come from the launching intent. getProductDetial sends them to the server,
 * and the JSON reply goes through the handler as MESSAGE_WHAT into showProduceDetail, which fills
 * the views and starts a countdown clock. Tapping the coupon row asks the server for coupons
 * usable with the typed amount and lists them in a dialog; the chosen coupon is kept in couponInfo
 * and sent with the next investment request. isEmptyAmount gates both the coupon lookup and
 * investing, and every finished investment request reloads the detail.
 */
package com.zalvivex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.adapter.IntroduceAdapter;
import com.zalvivex.adapter.SimpleNameAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.bean.PCouponData;
import com.zalvivex.bean.PCouponInfo;
import com.zalvivex.bean.PCouponList;
import com.zalvivex.bean.ProjectDetailInfo;
import com.zalvivex.bean.ProjectInfo;
import com.zalvivex.ui.CustomDigitalClock;
import com.zalvivex.ui.ListViewForScrollView;
import com.zalvivex.ui.TenderAlertDialog;
import com.zalvivex.ui.library.PullToRefreshBase;
import com.zalvivex.ui.library.PullToRefreshScrollView;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The class implements SwipeRefreshLayout.OnRefreshListener, but the pull gesture in use is
 * PullToRefreshScrollView's own listener set in init; both routes call getProductDetial(false).
 */
public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	// 下拉刷新手势
	private PullToRefreshScrollView mPullRefreshScrollView;

	// 记录、优惠券、投资状态
	private LinearLayout ll_record, ll_coupon, ll_invest_state;
	private LinearLayout ll_show;

	// 项目标题
	private TextView tv_title;

	// 项目利率
	private TextView tv_rate;

	// 项目描述
	private ListViewForScrollView lv_introduce;

	// 项目标题时间
	private LinearLayout ll_time;

	// 收益介绍
	private RelativeLayout rl_introduce;

	private ImageView iv_mark;
	private EditText et_invest_amount;

	private LinearLayout ll_clock;

	private LinearLayout ll_can_invest;

	private TextView tv_date;

	private TextView tv_detail_amount;

	private TextView tv_balance;

	private TextView tv_can_invest;

	private TextView tv_repay_method;

	private TextView tv_coupon;

	private LinearLayout ll_balance;

	/**
	 * The last parsed detail reply, null until the first successful load; onClick, isEmptyAmount
	 * and showProduceDetail check it before using it.
	 */
	private ProjectDetailInfo detailInfo;

	/**
	 * The project section of detailInfo, set in showProduceDetail; toInvestProduct does nothing
	 * while it is null.
	 */
	private ProjectInfo proInfo;

	/**
	 * Both are read from the intent extras "invest_state" and "bid", and both must be non-empty or
	 * no detail request is sent.
	 */
	private String invest_type, bid;

	/**
	 * Cash coupons followed by interest coupons, the same order the dialog shows, so a dialog row
	 * position indexes straight into this list.
	 */
	private ArrayList<PCouponInfo> couponList;
	/**
	 * The coupon the user picked. showProduceDetail clears it whenever the reply carries a ticket
	 * flag, so a reload drops an earlier choice.
	 */
	private PCouponInfo couponInfo;

	private TextView tv_add_rate;
	private LinearLayout ll_add_rate;

	/**
	 * Message codes for the handler: detail JSON, coupon list JSON, and a coupon chosen in the
	 * dialog.
	 */
	private static final int MESSAGE_WHAT = 0;
	private static final int CASH_COUPON = 1;
	private static final int SEL_COUPON = 2;

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so network
	 * callbacks post their results here and all view updates run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == MESSAGE_WHAT) {

				String result = (String) msg.obj;
				if (result != null && result.length() != 0) {

					// Only a non-null parse result replaces the display; an empty reply leaves the
					// previous detailInfo and views as they were.
					detailInfo = new Gson().fromJson(result,
							ProjectDetailInfo.class);

					if (detailInfo != null) {
						showProduceDetail();
					}

				}

			}

			if (CASH_COUPON == msg.what) {
				String result = (String) msg.obj;
				if (result != null && result.length() != 0) {

					showCouponListAdapter(result);

				}
			}

			if (SEL_COUPON == msg.what) {
				showSelCoupon();
			}
		}

	};

	/**
	 * init must run first, because it reads bid and invest_type from the intent before
	 * getProductDetial uses them. The first load passes true for isDialog, while pull refreshes
	 * pass false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		init();

		setTitleView();

		getProductDetial(true);
	}

	/**
	 * Looks up the views, wires the refresh and click listeners, and sets labels that depend on
	 * the type. Some views are found under ll_product_detail and others in the whole layout.
	 */
	private void init() {

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getProductDetial(false);
					}
				});

		// 详情View
		LinearLayout product_detail = (LinearLayout) findViewById(R.id.ll_product_detail);

		// 当前状态
		ll_invest_state = (LinearLayout) findViewById(R.id.ll_invest_state);

		// 显示item和详情记录
		ll_show = (LinearLayout) product_detail
				.findViewById(R.id.ll_detail_control);
		ll_record = (LinearLayout) product_detail
				.findViewById(R.id.ll_record_control);

		// 优惠券
		ll_coupon = (LinearLayout) product_detail
				.findViewById(R.id.ll_coupon_control);

		// 收益介绍
		rl_introduce = (RelativeLayout) product_detail
				.findViewById(R.id.rl_invest_introduce);

		// 标题、收益
		tv_title = (TextView) product_detail.findViewById(R.id.tv_invest_title);
		tv_rate = (TextView) product_detail.findViewById(R.id.tv_annual_rate);

		// 期限
		ll_time = ((LinearLayout) product_detail
				.findViewById(R.id.ll_month_time));

		ll_clock = (LinearLayout) product_detail.findViewById(R.id.ll_add_clock);

		// 时限
		tv_date = (TextView) product_detail.findViewById(R.id.tv_invest_date);

		// 金额
		tv_detail_amount = ((TextView) product_detail
				.findViewById(R.id.tv_detail_amount));

		// 金额说明、还款方式
		TextView tv_amount_tx = ((TextView) product_detail
				.findViewById(R.id.tv_detail_amount_tx));
		tv_repay_method = ((TextView) product_detail
				.findViewById(R.id.tv_repay_method));

		lv_introduce = (ListViewForScrollView) product_detail
				.findViewById(R.id.lv_invest_introduce);

		// 优惠券
		tv_coupon = (TextView) product_detail.findViewById(R.id.tv_reward_coupon);

		//余额
		ll_balance = (LinearLayout) product_detail.findViewById(R.id.ll_account_balance);
		tv_balance = (TextView) findViewById(R.id.tv_account_balance);

		// 可投金额
		ll_can_invest = ((LinearLayout) findViewById(R.id.ll_can_invest));
		tv_can_invest = (TextView) findViewById(R.id.tv_can_invest);

		tv_add_rate = (TextView) findViewById(R.id.tv_add_rate);
		ll_add_rate = (LinearLayout) findViewById(R.id.ll_add_rate);

		// 展开标记
		iv_mark = ((ImageView) product_detail.findViewById(R.id.iv_detail_mark));

		//设置投资的金额
		et_invest_amount = ((EditText) product_detail
				.findViewById(R.id.et_invest_amount));
		Button bt_invest = ((Button) product_detail
				.findViewById(R.id.bt_detail_invest));

		Intent intent = getIntent();
		if (intent != null) {
			invest_type = intent.getStringExtra("invest_state");
			bid = intent.getStringExtra("bid");

			// The type decides the amount caption. For "Y" the term row is shown and the
			// remaining-amount row is hidden, so showProduceDetail later skips the
			// remaining-amount calculation.
			if ("T".equals(invest_type)) {
				// 新手宝
				tv_amount_tx.setText(getString(R.string.borrow_amount));

			} else if ("Y".equals(invest_type)) {
				// 月月涨
				ll_time.setVisibility(View.VISIBLE);
				ll_can_invest.setVisibility(View.GONE);
				tv_amount_tx.setText(getString(R.string.already_invest));

			} else if ("L".equals(invest_type)) {
				// 散标宝
				tv_amount_tx.setText(getString(R.string.borrow_amount));
			}

		}

		// 查看项目详情
		ll_show.setOnClickListener(this);

		// 查看还款记录
		ll_record.setOnClickListener(this);

		// 查看优惠券
		ll_coupon.setOnClickListener(this);

		// 投资
		bt_invest.setOnClickListener(this);

	}

	private void setTitleView() {
		// 页面标题
		setTitleLeftBtn();
		setTitleName(R.string.project_details);

	}

	/**
	 * 开始下拉刷新
	 * */
	@Override
	public void onRefresh() {
		getProductDetial(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查看项目详情
		case R.id.ll_detail_control:
			showProduceIntroduct();
			break;

		// 查看还款记录
		case R.id.ll_record_control:
			// Tapping the records row before the first detail load does nothing.
			if (detailInfo == null) {
				break;
			}
			Intent intent = new Intent(ProductDetailActivity.this,
					RepaymentCheckActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("invest_record", detailInfo.getListHistReq());
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		// 优惠券
		case R.id.ll_coupon_control:
			// Coupons are looked up for the amount currently typed, so that amount must first pass
			// isEmptyAmount(true).
			getCashCouponList();

			break;

		// 投资
		case R.id.bt_detail_invest:
			toInvestProduct();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取项目详情
	 * */
	private void getProductDetial(boolean isDialog) {

		// If bid or type is missing, no request is made and this method never completes the
		// pull-refresh indicator.
		if (!(FoUtil.checkEmpty(bid, invest_type))) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("bid", bid);
			map.put("type", invest_type);

			HttpRequestComplete complete = new HttpRequestComplete() {

				@Override
				public void onComplete(HttpAsycRequest request) {
					String resultValue = request.getValue();
					// Only successful replies reach the handler; the refresh indicator is closed
					// whatever the outcome.
					if (request.isSuccess()) {
						Message message = Message.obtain();
						message.what = MESSAGE_WHAT;
						message.obj = resultValue;
						handler.sendMessage(message);
					}

					mPullRefreshScrollView.onRefreshComplete();
				}
			};
			new FoHttpCategory().getProjectDetail(this, map, complete, isDialog);
		}
	}

	/**
	 * 可用优惠券
	 * */
	private void getCashCouponList() {
		// Passing true skips the balance check, so a coupon lookup only needs a non-empty amount
		// that is at or above the minimum and a multiple of 50.
		if (!isEmptyAmount(true)) {
			Map<String, String> map = new HashMap<String, String>();
			// The raw text of the amount field is sent as tMoney.
			map.put("tMoney", et_invest_amount.getText().toString());

			HttpRequestComplete complete = new HttpRequestComplete() {

				@Override
				public void onComplete(HttpAsycRequest request) {
					String resultValue = request.getValue();
					if (request.isSuccess()) {
						Message message = Message.obtain();
						message.what = CASH_COUPON;
						message.obj = resultValue;
						handler.sendMessage(message);
					}

				}
			};
			new FoHttpCategory().getUsedCouponInfo(this, map, complete);
		}
	}

	/**
	 * 显示产品详情
	 * */
	private void showProduceDetail() {
		// Maps the parsed detail onto the views. It runs again on every reload, so each branch
		// sets visibility both ways instead of only showing.
		if (detailInfo != null) {

			proInfo = detailInfo.getBidInfo();

			if (proInfo != null) {
				String bid_state = proInfo.getStatus();

				if (!(FoUtil.checkEmpty(bid_state))) {

					// Status 16 shows ll_invest_state; any other parsed status hides it.
					int state = Integer.valueOf(bid_state);
					if (state == 16) {
						ll_invest_state.setVisibility(View.VISIBLE);
					} else {
						ll_invest_state.setVisibility(View.GONE);
					}
				}
				String isTicket = proInfo.getIfTicket();
				if (!(FoUtil.checkEmpty(isTicket))) {
					couponInfo = null;
					// ifTicket "0" disables the coupon row and "1" enables it. Any other non-empty
					// value leaves clickability and the label alone, though couponInfo is still
					// cleared.
					if ("0".equals(isTicket)) {
						ll_coupon.setClickable(false);
						tv_coupon.setText(getString(R.string.coupon_not_use));
					}

					if ("1".equals(isTicket)) {
						ll_coupon.setClickable(true);
						tv_coupon.setText(getString(R.string.coupon_use));
					}

				}

				tv_title.setText(proInfo.getBorrowTitle());
				tv_rate.setText(FoUtil.getStringBig(this,
						proInfo.getYearRate()
								+ getString(R.string.img_per)));

				tv_repay_method.setText(proInfo.getRefundWay());

				// An empty usable amount hides the balance row; otherwise the number is shown
				// through cutString with the yuan suffix.
				String useableAmount = detailInfo.getUseableAmount();
				
				if (TextUtils.isEmpty(useableAmount)) {
					ll_balance.setVisibility(View.GONE);
				}else {
					ll_balance.setVisibility(View.VISIBLE);
					tv_balance.setText(FoUtil.cutString(Double.valueOf(useableAmount)) + getString(R.string.yuan));
				}
				
				
				// The extra-rate row appears only for a positive value; for example "0.5" shows
				// img_add, then 0.5, then img_per. Zero, a negative value or an empty value hides
				// it.
				String addRate = proInfo.getAddRate();
				if (!(FoUtil.checkEmpty(addRate))) {

					if (Double.valueOf(addRate) > 0) {
						ll_add_rate.setVisibility(View.VISIBLE);
						tv_add_rate.setText(getString(R.string.img_add)
								+ addRate + getString(R.string.img_per));
					} else {
						ll_add_rate.setVisibility(View.GONE);
					}

				} else {
					ll_add_rate.setVisibility(View.GONE);
				}

				// This is skipped for type "Y", whose remaining-amount row init hid.
				if (ll_can_invest.getVisibility() == View.VISIBLE) {
					String strAmount = proInfo.getAmount();
					String strEnterAmount = proInfo.getBidEnterCount();
					if (!(FoUtil.checkEmpty(strAmount, strEnterAmount))) {

						if (FoUtil.checkEmpty(strAmount)) {
							strAmount = "0";
						}

						if (FoUtil.checkEmpty(strEnterAmount)) {
							strEnterAmount = "0";
						}

						// Remaining amount is the total minus the amount already entered. For
						// example, 100000 and 35000 show 65000. If the entered amount is larger,
						// the previous text stays.
						double amount = Double.valueOf(strAmount);
						double enterCount = Double.valueOf(strEnterAmount);
						if (amount >= enterCount) {
							tv_can_invest.setText(FoUtil.cutString(amount
									- enterCount));
						}

					}
				}

				lv_introduce.setAdapter(new IntroduceAdapter(this, proInfo
						.getDesc(), IntroduceAdapter.FORMATED));

				// The term unit and which amount is shown depend on the type: "T" shows days and
				// the total amount, "Y" months and the entered amount, "L" months and the total
				// amount.
				if ("T".equals(invest_type)) {
					// 新手宝
					tv_date.setText(proInfo.getRefundLimit()
							+ getString(R.string.tian));
					tv_detail_amount.setText(FoUtil.cutString(Double
							.valueOf(proInfo.getAmount()))
							+ getString(R.string.yuan));

				} else if ("Y".equals(invest_type)) {
					// 月月涨
					ll_time.setVisibility(View.VISIBLE);
					tv_date.setText(proInfo.getRefundLimit()
							+ getString(R.string.month_u));
					tv_detail_amount.setText(FoUtil.cutString(Double
							.valueOf(proInfo.getBidEnterCount()))
							+ getString(R.string.yuan));

				} else if ("L".equals(invest_type)) {
					// 散标宝
					tv_date.setText(proInfo.getRefundLimit()
							+ getString(R.string.month_u));
					tv_detail_amount.setText(FoUtil.cutString(Double
							.valueOf(proInfo.getAmount()))
							+ getString(R.string.yuan));
				}

				// The old clock is removed so that each reload leaves exactly one countdown in
				// ll_clock.
				ll_clock.removeAllViews();
				final CustomDigitalClock clock = new CustomDigitalClock(this);
				clock.setEndTime(checkTime(proInfo));
				ll_clock.addView(clock);

				// When the clock text reaches "00:00:00" the detail is reloaded, which builds a
				// new clock aimed at whatever boundary checkTime returns next.
				clock.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						String strFormat = clock.getText().toString();
						FoLog.e("formattime", strFormat);

						// 倒计时结束后重新加载详情
						if ("00:00:00".equals(strFormat)) {
							getProductDetial(true);
						}
					}
				});
			}
		}

	}

	// 判断项目开始与结束时间
	private long checkTime(ProjectInfo proInfo) {
		// Picks the countdown target: the start time while the project has not started, otherwise
		// the end time. A null project gives 0.
		long time = 0;
		if (proInfo != null) {
			long startTime = FoUtil.getTime(proInfo.getStartDate());
			long nowTime = FoUtil.getSystemTime();
			long endTime = FoUtil.getTime(proInfo.getEndDate());

			if (nowTime >= startTime) {
				time = endTime;
			} else {
				time = startTime;
			}

		}
		return time;
	}

	// 将日期字符串解析为毫秒数
	public long getTime(String showTime) {
		// Parses a "yyyy-MM-dd" string into epoch milliseconds at midnight in the default time
		// zone. Any exception, including one from null input, returns 0.
		long timeShow = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			timeShow = sdf.parse(showTime).getTime();

		} catch (Exception e) {
		}

		return timeShow;
	}

	/**
	 * 处理可用优惠券列表结果
	 * */
	private void showCouponListAdapter(String result) {
		// Cash and interest lists are joined in that order, and each getter must return a non-null
		// list. With no coupons the row text and a toast both say so; otherwise the coupon names
		// go into a dialog.
		PCouponData couponData = new Gson().fromJson(result, PCouponData.class);
		PCouponList coupons = couponData.getData();
		if (coupons != null) {
			ArrayList<PCouponInfo> cashList = coupons.getListCash();
			ArrayList<PCouponInfo> interestList = coupons.getListInterest();

			couponList = new ArrayList<PCouponInfo>();
			couponList.addAll(cashList);
			couponList.addAll(interestList);

			if (couponList.size() == 0) {
				tv_coupon.setText(getString(R.string.no_coupon));
				FoToast.toast(this, R.string.no_coupon);
			} else {

				ArrayList<String> strList = getListObjectToString(couponList);
				if (strList != null) {
					dialogShow(R.string.coupon_list, strList,
							new SimpleNameAdapter(strList));
				}
			}
		}
	}

	/**
	 * 投资项目
	 */
	private void toInvestProduct() {
		// Sends money, bid, type and an optional ticket. Whether or not the request succeeds, the
		// detail is reloaded afterwards so the balance and the remaining amount refresh.
		if (proInfo != null) {
			String amount = et_invest_amount.getText().toString();

			// Passing false adds the balance check, so investing needs the balance to cover the
			// amount.
			if (!isEmptyAmount(false)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("money", amount);
				map.put("bid", proInfo.getBid());
				map.put("type", invest_type);
				// A coupon id is added as "ticket" only when a coupon was picked and its id is
				// non-empty.
				if (couponInfo != null) {

					// 使用优惠券
					String coupon_id = couponInfo.getId();
					if (coupon_id != null && coupon_id.length() != 0) {
						map.put("ticket", coupon_id);
					}

				}

				HttpRequestComplete complete = new HttpRequestComplete() {

					@Override
					public void onComplete(HttpAsycRequest request) {
						String resultValue = request.getValue();
						if (request.isSuccess()) {
							BaseInfo baseInfo = new Gson().fromJson(
									resultValue, BaseInfo.class);
							if (baseInfo != null) {
								FoToast.toast(ProductDetailActivity.this,
										baseInfo.getMsg());
							}
						}

						getProductDetial(true);
					}
				};
				new FoHttpCategory().investProductBid(this, map, complete);
			}

		}
	}

	/**
	 * 点击控制收益展开 动画效果
	 * */
	private void showProduceIntroduct() {
		Animation animation;
		// A tap hides a visible introduction and rotates the mark up; otherwise
		// it shows the introduction and rotates the mark down.
		if (rl_introduce.getVisibility() == View.VISIBLE) {
			animation = FoUtil.rotateUp();
			rl_introduce.setVisibility(View.GONE);
		} else {
			animation = FoUtil.rotateDown();
			rl_introduce.setVisibility(View.VISIBLE);
		}
		iv_mark.startAnimation(animation);
	}

	/**
	 * dialog显示数据
	 * 
	 * @param titleResId
	 *            对话框标题
	 * @param lists
	 *            数据集
	 * @param adapter
	 *            列表适配器
	 * */
	public void dialogShow(int titleResId, final ArrayList<String> lists,
			BaseAdapter adapter) {

		// Builds a list dialog 80% of the screen wide. Lists longer than 10 items get a fixed list
		// height of 60% of the screen; for example, a 1920-pixel-tall display gives 1152.
		View contentView = View.inflate(this, R.layout.dialog_activity, null);
		final TextView tv_title = (TextView) contentView
				.findViewById(R.id.tv_dialog_title);

		ListView lv_list = (ListView) contentView
				.findViewById(R.id.lv_dialog_list);
		TextView tv_cancel = (TextView) contentView
				.findViewById(R.id.tv_dialog_cancel);

		tv_title.setText(titleResId);

		final Dialog dialog = new Dialog(this, R.style.confirm_dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		WindowManager m = getWindowManager(); // 获取屏幕宽、高用
		Display d = m.getDefaultDisplay(); // 获取屏幕解析度
		lp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的80%

		if (lists.size() > 10) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (d.getHeight() * 0.6));
			lv_list.setLayoutParams(params);
		}
		dialogWindow.setAttributes(lp);

		lv_list.setAdapter(adapter);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row position indexes couponList because the adapter's strings were built
				// from it in the same order. Posting SEL_COUPON lets the handler update the label.
				if (couponList != null) {

					couponInfo = couponList.get(position);

					Message message = Message.obtain();
					message.what = SEL_COUPON;
					handler.sendMessage(message);
				}
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 显示优惠券
	 * */
	private void showSelCoupon() {
		// Shows the chosen coupon's name. It only runs after a dialog row click has set
		// couponInfo.
		tv_coupon.setText(couponInfo.getVouName());

	}

	/**
	 * 优惠券信息实体类到String集合
	 * 
	 * @param list
	 *            优惠券信息列表
	 * */
	private ArrayList<String> getListObjectToString(ArrayList<PCouponInfo> list) {

		// Maps each coupon to its vouName, keeping the order; null input returns null.
		ArrayList<String> strings = null;
		if (list != null) {
			strings = new ArrayList<String>();

			for (PCouponInfo info : list) {

				strings.add(info.getVouName());
			}

		}
		return strings;
	}

	/**
	 * 判断投资金额不能小于50
	 * */
	private boolean isEmptyAmount(boolean isCoupon) {

		// Returns false only when the amount is usable. Checks run in order: non-empty text, a
		// loaded detail, and a non-empty usable balance; without a balance it asks the user to log
		// in again and opens LoginActivity. Then the amount must be at least INVEST_MONEY_MIN and
		// a multiple of 50. For investing only, it must also not exceed the balance, or
		// TenderAlertDialog is shown. If detailInfo is null it returns true with no message.
		boolean isEmpty = true;
		String invest_amount = et_invest_amount.getText().toString();

		if (!(FoUtil.checkEmpty(invest_amount))) {

			double amount = Double.valueOf(invest_amount);

			if (detailInfo != null) {
				String useableAmount = detailInfo.getUseableAmount();
				if (!(FoUtil.checkEmpty(useableAmount))) {

					if (FoUtil.checkEmpty(useableAmount)) {
						useableAmount = "0";
					}

					double useAmount = Double.valueOf(useableAmount);
					if (amount < FoContents.INVEST_MONEY_MIN) {
						isEmpty = true;

						FoToast.toast(this,getString(R.string.tender_money_more));
					} else {
						// Once above the minimum, 250 passes because 250 % 50 is 0, while 260
						// leaves 10 and shows tender_money_times.
						if (amount % 50 == 0) {
							if (isCoupon) {
								isEmpty = false;
							} else {
								// For example, 300 with a balance of 200 passes a coupon lookup
								// but is refused for investing.
								if (useAmount >= amount) {
									isEmpty = false;
								} else {
									isEmpty = true;
									TenderAlertDialog dialog = new TenderAlertDialog(this);
									dialog.show();
								}
							}

						} else {
							isEmpty = true;
							FoToast.toast(ProductDetailActivity.this,
									getString(R.string.tender_money_times));
						}
					}
				}else {
					isEmpty = true;
					FoToast.toast(ProductDetailActivity.this,getString(R.string.please_login_again));
					Intent intent = new Intent(this,LoginActivity.class);
					intent.putExtra("skip_home", "skip_home");
					startActivity(intent);
				}
			}
		} else {
			isEmpty = true;
			FoToast.toast(this, getString(R.string.please_write_tender_money));
		}
		return isEmpty;
	}

}
