/*
 * Loads and displays three monthly products, selected by the type letters "A", "B" and "C". Each
 * slot is fetched through getMonthUsableInfo. A successful body travels through the handler as a
 * Message whose what is 0, 1 or 2; there Gson parses it into MonthUPro, then its data, then its
 * info, which is stored in that slot's monthInfo field and drawn by the slot's show method.
 * Fetches start when the view is first built while visible, when the fragment becomes visible with
 * any slot still null, on pull-to-refresh, and when a countdown label reads "00:00:00". Taps open
 * product detail (or login), or a list of earlier products of that type.
 */
package com.zalvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.MonthAgoProduct;
import com.zalvivex.activity.ProductDetailActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.MonthUData;
import com.zalvivex.bean.MonthUInfo;
import com.zalvivex.bean.MonthUPro;
import com.zalvivex.ui.CustomDigitalClock;
import com.zalvivex.ui.library.PullToRefreshBase;
import com.zalvivex.ui.library.PullToRefreshScrollView;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 月赚宝界面
 *
 */
public class MonthFragment extends BaseFragment implements View.OnClickListener {
	
    /**
     * Inflated once and kept for the fragment's life, so later onCreateView calls reuse the same
     * views and whatever they last showed.
     */
    private View mContentView;
    private TextView rate_a,rate_b,rate_c;
    private TextView date_a,date_b,date_c;
    private TextView a_sted, b_sted, c_sted;
    private TextView a_addrate, b_addrate, c_addrate;
    private RelativeLayout invest_b;
    private LinearLayout ll_c_not_have, ll_c_have;
    private TextView state_a, state_b, state_c;
    private LinearLayout ll_A_time, ll_B_time, ll_C_time;
    private LinearLayout ll_a_addrate, ll_b_addrate, ll_c_addrate;
    private RelativeLayout invest_a, invest_c;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Last parsed info per slot. Null means not yet loaded: onClick ignores buy taps for that
     * slot, and setUserVisibleHint refetches while any slot is null.
     */
    private MonthUInfo monthInfoA, monthInfoB, monthInfoC;
    
    /**
     * These codes both pick the "type" request parameter and tag the reply Message, so a response
     * is routed back to the slot that asked for it.
     */
    private static final int MONTH_A = 0;
    private static final int MONTH_B = 1;
    private static final int MONTH_C = 2;
    
	/**
	 * Created with the no-argument constructor, so replies are handled on the looper of the thread
	 * that constructed the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is the raw body from request.getValue(), so it can be null or empty.
			String result = (String) msg.obj;
			// An empty body, or a null at any level of the parsed MonthUPro, is dropped silently.
			// The slot keeps its previous info and views. So does a response that arrives after the
			// fragment has left its activity.
			if (result == null || result.length() == 0 || getActivity() == null) return;
			Gson gson = new Gson();
			MonthUPro mPro = gson.fromJson(result, MonthUPro.class);
			if (mPro != null) {
				MonthUData mData = mPro.getData();
				if (mData != null) {
					MonthUInfo uInfo = mData.getInfo();
					if (uInfo != null) {
						// Any what other than the three codes is parsed and then ignored.
						switch(msg.what) {
						case MONTH_A:
							monthInfoA = uInfo;
							showAProInfo(uInfo);
							break;
						case MONTH_B:
							monthInfoB = uInfo;
							showBProInfo(uInfo);
							break;
						case MONTH_C:
							monthInfoC = uInfo;
							showCProInfo(uInfo);
							break;
						}//switch
					}//if
				}//if
			}//if
		}//handleMessage
	};

	//在子类中返回一个view
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// On the first call, inflate, bind the views and fetch, but only when the fragment is
		// already the visible page.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_month, null);
			init();
            // A fragment that is not yet visible skips the fetch here; setUserVisibleHint performs
            // it once the page is shown.
            if (getUserVisibleHint()) {
            	getMonthUsableInfo(MONTH_A);
            	getMonthUsableInfo(MONTH_B);
            	getMonthUsableInfo(MONTH_C);
            }
		} else {
            // A view can have only one parent, and adding one that already has a parent throws. So
            // the cached view is detached from its old container before it is returned again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
		return mContentView;
	}
	
	/**
	 * isVisible() is false until the view is attached, so a call that arrives before onCreateView
	 * fetches nothing and leaves that to onCreateView. When any single slot is null, all three are
	 * refetched: A and B loaded but C null still sends three requests.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        if (isVisibleToUser && isVisible()) {
            //只有数据为空时才访问网络，省流量
        	if (monthInfoA == null ||
        		monthInfoB == null ||
        		monthInfoC == null) {
        		getMonthUsableInfo(MONTH_A);
            	getMonthUsableInfo(MONTH_B);
            	getMonthUsableInfo(MONTH_C);
        	}
        }
        // The hint is stored only after the check above, so getUserVisibleHint still holds the old
        // value during it.
        super.setUserVisibleHint(isVisibleToUser);
    }
	
	private void init() {
		// Must run after inflation, because every field below is looked up in mContentView.
		mPullRefreshScrollView = (PullToRefreshScrollView)mContentView.findViewById(R.id.pull_refresh_scrollview);
		// A pull sends three requests. Each completion calls onRefreshComplete, so the first reply
		// to return ends the spinner.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getMonthUsableInfo(MONTH_A);
            	getMonthUsableInfo(MONTH_B);
            	getMonthUsableInfo(MONTH_C);
			}
		});

		invest_a = (RelativeLayout)mContentView.findViewById(R.id.rl_A_buy);
		// The "before" labels are only click targets, so they are kept as locals, not fields.
		TextView before_a = (TextView)mContentView.findViewById(R.id.tv_A_before);
		date_a = (TextView) mContentView.findViewById(R.id.tv_A_date);
		rate_a = (TextView) mContentView.findViewById(R.id.tv_A_rate);
		state_a = (TextView) mContentView.findViewById(R.id.tv_A_bid_state);
		state_b = (TextView) mContentView.findViewById(R.id.tv_B_bid_state);
		state_c = (TextView) mContentView.findViewById(R.id.tv_C_bid_state);
		invest_b = (RelativeLayout)mContentView.findViewById(R.id.rl_B_buy);
		TextView before_b = (TextView)mContentView.findViewById(R.id.tv_B_before);
		date_b = (TextView) mContentView.findViewById(R.id.tv_B_date);
		rate_b = (TextView) mContentView.findViewById(R.id.tv_B_rate);
		invest_c = (RelativeLayout)mContentView.findViewById(R.id.rl_C_buy);
		TextView before_c = (TextView)mContentView.findViewById(R.id.tv_C_before);
		date_c = (TextView) mContentView.findViewById(R.id.tv_C_date);
		rate_c = (TextView) mContentView.findViewById(R.id.tv_C_rate);
		ll_c_not_have = (LinearLayout) mContentView.findViewById(R.id.ll_c_not_have);
		ll_c_have = (LinearLayout) mContentView.findViewById(R.id.ll_c_have);
		ll_A_time = (LinearLayout) mContentView.findViewById(R.id.ll_A_time);
		ll_B_time = (LinearLayout) mContentView.findViewById(R.id.ll_B_time);
		ll_C_time = (LinearLayout) mContentView.findViewById(R.id.ll_C_time);
		ll_a_addrate = (LinearLayout) mContentView.findViewById(R.id.ll_a_addrate);
		ll_b_addrate = (LinearLayout) mContentView.findViewById(R.id.ll_b_addrate);
		ll_c_addrate = (LinearLayout) mContentView.findViewById(R.id.ll_c_addrate);
		a_addrate = (TextView) mContentView.findViewById(R.id.tv_a_addrate);
		b_addrate = (TextView) mContentView.findViewById(R.id.tv_b_addrate);
		c_addrate = (TextView) mContentView.findViewById(R.id.tv_c_addrate);
		a_sted = (TextView) mContentView.findViewById(R.id.tv_a_sted);
		b_sted = (TextView) mContentView.findViewById(R.id.tv_b_sted);
		c_sted = (TextView) mContentView.findViewById(R.id.tv_c_sted);
		// The watcher runs on every text change of b_sted, and refetches slot B only when the
		// whole text equals "00:00:00".
		b_sted.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String strFormat = b_sted.getText().toString();
                if("00:00:00".equals(strFormat)){
                	getMonthUsableInfo(MONTH_B);
                }
            }
        });
		// All six clickable views share this fragment as listener and are told apart by id in
		// onClick.
		invest_a.setOnClickListener(this);
		before_a.setOnClickListener(this);

		invest_b.setOnClickListener(this);
		before_b.setOnClickListener(this);
		
		invest_c.setOnClickListener(this);
		before_c.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_A_buy:
			// A tap before slot A has loaded does nothing.
			if (monthInfoA == null) break;//产品未载入
			Intent intent_invest_A = new Intent(getActivity(),ProductDetailActivity.class);
			// The detail screen receives a fixed "Y" invest flag plus this slot's bid and status,
			// read from the last parsed info.
			intent_invest_A.putExtra("invest_state", "Y");
			intent_invest_A.putExtra("bid", monthInfoA.getBid());
			intent_invest_A.putExtra("bid_state", monthInfoA.getStatus());
			// A user who is not logged in is sent to login. The detail intent is dropped, so the
			// buy must be tapped again afterwards.
			if (FoUtil.checkLogin()) {
				if (intent_invest_A != null) {
					startActivity(intent_invest_A);
				}
			} else {
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			break;
		case R.id.tv_A_before:
			// Opens the list of earlier products, passing the same type letter the fetch uses for
			// slot A.
			Intent before_A = new Intent(getActivity(),MonthAgoProduct.class);
			before_A.putExtra("type", "A");
			startActivity(before_A);
			break;
		case R.id.rl_B_buy:
			// A tap before slot B has loaded does nothing; the steps below match slot A.
			if (monthInfoB == null) break;//产品未载入
			Intent intent_invest_B = new Intent(getActivity(),ProductDetailActivity.class);
			intent_invest_B.putExtra("invest_state", "Y");
			intent_invest_B.putExtra("bid", monthInfoB.getBid());
			intent_invest_B.putExtra("bid_state", monthInfoB.getStatus());
			if (FoUtil.checkLogin()) {
				if (intent_invest_B != null) {
					startActivity(intent_invest_B);
				}
			} else {
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}

			break;
		case R.id.tv_B_before:
			Intent before_B = new Intent(getActivity(),MonthAgoProduct.class);
			before_B.putExtra("type", "B");
			startActivity(before_B);
			break;
		case R.id.rl_C_buy:
			// A tap before slot C has loaded does nothing; the steps below match slot A.
			if (monthInfoC == null) break;//产品未载入
			Intent intent_invest_C = new Intent(getActivity(),ProductDetailActivity.class);
			intent_invest_C.putExtra("invest_state", "Y");
			intent_invest_C.putExtra("bid", monthInfoC.getBid());
			intent_invest_C.putExtra("bid_state", monthInfoC.getStatus());
			if (FoUtil.checkLogin()) {
				if (intent_invest_C != null) {
					startActivity(intent_invest_C);
				}
			} else {
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			break;
		case R.id.tv_C_before:
			Intent before_C = new Intent(getActivity(),MonthAgoProduct.class);
			before_C.putExtra("type", "C");
			startActivity(before_C);
			break;
		}
	}

	/**
	 * Builds the request with a single "type" entry; an unknown code leaves the map empty. On
	 * success the body is forwarded to the handler, tagged with the same code. On failure nothing
	 * is sent, so the slot keeps its old info and views.
	 */
	private void getMonthUsableInfo(final int type) {
        Map<String,String> map = new HashMap<String, String>();
		switch(type) {
		case MONTH_A:
			map.put("type", "A");
			break;
		case MONTH_B:
			map.put("type", "B");
			break;
		case MONTH_C:
			map.put("type", "C");
			break;
		}
    	HttpRequestComplete complete = new HttpRequestComplete() {
    		 @Override
             public void onComplete(HttpAsycRequest request) {
                 String resultValue = request.getValue();
                 if (request.isSuccess()) {
                     // Message.obtain reuses a pooled Message instead of allocating a new one.
                     Message message = Message.obtain();
                     switch(type) {
                     case MONTH_A:
                    	 message.what = MONTH_A;
                    	 break;
                     case MONTH_B:
                    	 message.what = MONTH_B;
                    	 break;
                     case MONTH_C:
                    	 message.what = MONTH_C;
                    	 break;
                     }
                     message.obj = resultValue;
                     handler.sendMessage(message);
                 }
                 // Runs on success and on failure alike, so the pull spinner also stops when a
                 // request fails.
                 mPullRefreshScrollView.onRefreshComplete();
             }
        };
        FoHttpCategory request = new FoHttpCategory();
        request.getMonthPro(getActivity(), map, complete);
    }

    /**
     * Draws slot A from uInfo: refund limit, yearly rate, add-rate badge, bid state and a
     * countdown clock.
     */
    private void showAProInfo(MonthUInfo uInfo) {
    	//显示收益提现截止日期
		date_a.setText(uInfo.getRefundLimit());

		//显示收益率
		String rate = uInfo.getYearRate();
		rate_a.setText(rate);

		//显示加息
        final String addRate = uInfo.getAddRate();
        if (!FoUtil.checkEmpty(addRate)) {
            // Double.valueOf parses the text. "0.5" shows the badge as img_add + "0.5" + img_per,
            // while "0" or "-1" hides it.
            if (Double.valueOf(addRate) > 0) {
                ll_a_addrate.setVisibility(View.VISIBLE);
                // getString needs an attached context. When detached, the badge is still made
                // visible but its text is not updated.
                if (isAdded()) {
                    a_addrate.setText(getString(R.string.img_add) + uInfo.getAddRate() + getString(R.string.img_per));
                }
            } else {
                ll_a_addrate.setVisibility(View.GONE);
            }
        } else {
            ll_a_addrate.setVisibility(View.GONE);
        }

        //显示标的状态
		setBidStateShow(invest_a, state_a, uInfo.getStatus());

		//显示标的募集开始/结束时间
		ll_A_time.removeAllViews();
		// A new clock is built on every render. The row is emptied just before, so repeated
		// refreshes leave a single clock in it.
		final CustomDigitalClock clock = new CustomDigitalClock(getActivity());
		// checkTime picks the start or end time as the countdown target and sets the a_sted label
		// to match.
		clock.setEndTime(checkTime(uInfo, a_sted));
		ll_A_time.addView(clock);
        // When the countdown shows "00:00:00", slot A is fetched again. Rendering that reply
        // replaces this clock with one aimed at the next time.
        clock.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String strFormat = clock.getText().toString();
				// Only this exact text triggers the refetch; a clock that shows any other format
				// at zero never does.
				if("00:00:00".equals(strFormat)){
					getMonthUsableInfo(MONTH_A);
				}
			}
		});
    }
    
    /**
     * Draws slot B exactly as slot A is drawn, using the B views, and its clock refetches slot B.
     */
    private void showBProInfo(MonthUInfo uInfo) {
    	//显示收益提现截止日期
		date_b.setText(uInfo.getRefundLimit());

		//显示收益率
		rate_b.setText(uInfo.getYearRate());

        //显示加息
        String addRate = uInfo.getAddRate();
        if (!FoUtil.checkEmpty(addRate)) {
            if (Double.valueOf(addRate) > 0) {
                ll_b_addrate.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    b_addrate.setText(getString(R.string.img_add) + uInfo.getAddRate() + getString(R.string.img_per));
                }
            } else {
                ll_b_addrate.setVisibility(View.GONE);
            }
        } else {
            ll_b_addrate.setVisibility(View.GONE);
        }

        //显示标的状态
		setBidStateShow(invest_b, state_b, uInfo.getStatus());

		//显示标的募集开始/结束时间
		ll_B_time.removeAllViews();
		final CustomDigitalClock clock = new CustomDigitalClock(getActivity());
		clock.setEndTime(checkTime(uInfo, b_sted));
		ll_B_time.addView(clock);
        clock.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String strFormat = clock.getText().toString();
				if("00:00:00".equals(strFormat)){
					getMonthUsableInfo(MONTH_B);
				}
			}
		});
    }
    
    /**
     * When both bid and counts are empty, only the placeholder layout is shown and the other C
     * views keep their old values. If either is non-empty, the full row is drawn: bid "" and
     * counts "" gives the placeholder, bid "" and counts "3" gives the row.
     */
    private void showCProInfo(MonthUInfo uInfo) {
    	if (FoUtil.checkEmpty(uInfo.getBid()) &&
    			FoUtil.checkEmpty(uInfo.getCounts())) {
    		ll_c_not_have.setVisibility(View.VISIBLE);
    		ll_c_have.setVisibility(View.GONE);
    	} else {
    		ll_c_have.setVisibility(View.VISIBLE);
    		ll_c_not_have.setVisibility(View.GONE);
    		//显示收益提现截止日期
    		date_c.setText(uInfo.getRefundLimit());
    		//显示收益率
    		rate_c.setText(uInfo.getYearRate());
            //显示加息
            String addRate = uInfo.getAddRate();
            if (!FoUtil.checkEmpty(addRate)) {
                if (Double.valueOf(addRate) > 0) {
                    ll_c_addrate.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        c_addrate.setText(getString(R.string.img_add) + uInfo.getAddRate() + getString(R.string.img_per));
                    }
                } else {
                    ll_c_addrate.setVisibility(View.GONE);
                }
            } else {
                ll_c_addrate.setVisibility(View.GONE);
            }

            //显示标的状态
    		setBidStateShow(invest_c, state_c, uInfo.getStatus());
    		//显示标的募集开始/结束时间
    		ll_C_time.removeAllViews();
    		final CustomDigitalClock clock = new CustomDigitalClock(getActivity());
    		clock.setEndTime(checkTime(uInfo, c_sted));
    		ll_C_time.addView(clock);
            clock.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start,
    					int count, int after) {
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    				String strFormat = clock.getText().toString();
    				if("00:00:00".equals(strFormat)){
    					getMonthUsableInfo(MONTH_C);
    				}
    			}
    		});
    	}//if-else
    }

    /**
     * Sets the buy area's background and the status label from the numeric status text. Null or
     * empty status leaves both untouched, while text that is not an integer makes Integer.valueOf
     * throw. FoContents.CAN_INVEST gets the active background and an empty label. The three closed
     * states get the inactive background and their own label.
     */
    private void setBidStateShow(RelativeLayout layout,TextView tv_state,String state){
    //根据标的状态status设置按钮背景和状态文字
		if(!FoUtil.checkEmpty(state)){
			int status = Integer.valueOf(state);
			switch (status) {
			case FoContents.CAN_INVEST:
				// The label is cleared even when the fragment is detached, since no resource
				// lookup is needed.
				tv_state.setText("");
				layout.setBackgroundResource(R.drawable.n_invest);
			break;
			case FoContents.YIMAN:
				layout.setBackgroundResource(R.drawable.n_invest_no_bg);
				if(isAdded()){
					tv_state.setText(getString(R.string.bid_yiman));
				}
			break;
			case FoContents.REPAYMENT:
				layout.setBackgroundResource(R.drawable.n_invest_no_bg);
				if(isAdded()){
					tv_state.setText(getString(R.string.notes_Repayment));
				}
			break;
			case FoContents.SETTLED:
				layout.setBackgroundResource(R.drawable.n_invest_no_bg);
				if(isAdded()){
					tv_state.setText(getString(R.string.bid_settle));
				}
			break;
			// Any other status leaves the background and label as the previous render set them.
			default:
			break;
			}
		}
	}
    
    //用于设置CustomDigitalClock控件的时间
    private long checkTime(MonthUInfo uInfo, TextView tv_time){
		// Before the start time the label reads from_begin and the start time is returned. From
		// the start time on, the label reads from_over and the end time is returned. With start
		// 1000: now 500 returns 1000, and now 1000 returns the end time. A null uInfo returns 0
		// and leaves the label unchanged.
		long endTime = 0;
		long startTime = 0;
		if (uInfo != null) {
			startTime = FoUtil.getTime(uInfo.getStartDate());
			long nowTime = FoUtil.getSystemTime();
			endTime = FoUtil.getTime(uInfo.getEndDate());
			// Equality counts as started, so the countdown switches to the end time at the exact
			// start instant.
			if(nowTime>=startTime){
				if(isAdded()){
					tv_time.setText(getString(R.string.from_over));
				}
				return endTime;
			} else{
				if(isAdded()){
					tv_time.setText(getString(R.string.from_begin));
				}
				return startTime;
			}
		}
		return 0;
	}
    
   //获得当前系统时间的时间状态
   private long checkTimeState(MonthUInfo uInfo){
		// Uses the same start-time comparison as checkTime, but returns a flag instead of a time:
		// 1 at or after the start, 0 before it or when uInfo is null.
		long startTime = 0;
		long endTime = 0;
		if (uInfo != null) {
			startTime = FoUtil.getTime(uInfo.getStartDate());
			long nowTime = FoUtil.getSystemTime();
			endTime = FoUtil.getTime(uInfo.getEndDate());
			if(nowTime>=startTime){
				return 1;
			} else{
				return 0;
			}
		}
		return 0;
	}
   
   @Override
    public void onDestroy() {
       super.onDestroy();
       // With all three slots cleared, setUserVisibleHint sees them as unloaded and onClick
       // ignores buy taps until a new reply arrives.
       monthInfoA = null;
       monthInfoB = null;
       monthInfoC = null;
   }
}
