/*
 * Shows one newcomer-only bid product and, when the user is logged in, the account balance, and
 * lets the user invest an amount in that bid. getNewComerInfo and getMyAccountBalance send
 * requests through FoHttpCategory, and their callbacks post the raw response string to the handler
 * under MESSAGE_WHAT or ACCOUNT_CASH. The handler passes it to showNewComerBidInfo or
 * showMyAccountBalance, which parse it with Gson and fill the views. bidInfo doubles as the loaded
 * flag: the visibility and pull-refresh paths only fetch while it is null. init must run before
 * any request, because every callback touches views it looks up.
 */
package com.zalvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.RepaymentCheckActivity;
import com.zalvivex.adapter.IntroduceAdapter;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.BidRecord;
import com.zalvivex.bean.NewComerBidInfo;
import com.zalvivex.bean.NewComerProductBean;
import com.zalvivex.bean.NewComerProductInfo;
import com.zalvivex.bean.WithDrawInfo;
import com.zalvivex.ui.ListViewForScrollView;
import com.zalvivex.ui.library.PullToRefreshBase;
import com.zalvivex.ui.library.PullToRefreshScrollView;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewComerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * The two codes let one handler tell the bid response from the balance response.
	 */
	private static final int MESSAGE_WHAT=0;
	private static final int ACCOUNT_CASH=1;
	private TextView tv_rate,tv_date,tv_repay_method,tv_balance;
	private EditText et_invest_amount;
	private ImageView iv_mark;
	/**
	 * Stays null until a response carrying a bid is parsed; null means nothing to invest in yet.
	 */
	private NewComerBidInfo bidInfo;
	private RelativeLayout rl_introduce;
	private LinearLayout ll_balance,invest_state;
	private ListViewForScrollView lv_introduce;
	/**
	 * Investment history from the same response, handed to RepaymentCheckActivity as a
	 * serializable extra.
	 */
	private ArrayList<BidRecord> bidList;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Root view is inflated once and reused on later onCreateView calls.
	 */
	private View mContentView;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
	 * show methods run there rather than on the request callback's thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==MESSAGE_WHAT){///新手专享得标数据
				String result=(String) msg.obj;
				showNewComerBidInfo(result);
			}
			if(ACCOUNT_CASH==msg.what){///账户余额
				String result=(String) msg.obj;
				showMyAccountBalance(result);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent first, because a view
		// with a parent cannot be added to the new container.
		if(null == mContentView)
		{
			mContentView = inflater.inflate(R.layout.fragment_newcomer, null);
			init();
			
			/*----首次进入时加载,否则监听viewPage的联动时加载----*/
			if(getUserVisibleHint())
			{
				getNewComerInfo(true);
				// The balance row and invest controls appear only for a logged-in user, and the
				// balance is fetched only then.
				if(FoUtil.checkLogin()){
					getMyAccountBalance(true);
					ll_balance.setVisibility(View.VISIBLE);
					invest_state.setVisibility(View.VISIBLE);
				}else{
					ll_balance.setVisibility(View.GONE);
					invest_state.setVisibility(View.GONE);
				}
			}
		}else{
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
		}
		return mContentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the view exists, so the first load falls to onCreateView;
		// afterwards a tab switch refetches only while no bid has loaded.
		if(isVisibleToUser && isVisible()){
			if(bidInfo == null){
				getNewComerInfo(true);
				if(FoUtil.checkLogin()){
					getMyAccountBalance(true);
					ll_balance.setVisibility(View.VISIBLE);
					invest_state.setVisibility(View.VISIBLE);
				}else{
					ll_balance.setVisibility(View.GONE);
					invest_state.setVisibility(View.GONE);
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void init(){
		mPullRefreshScrollView=(PullToRefreshScrollView) mContentView.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With a bid already loaded, a pull just closes the refresh indicator without any
				// request.
				if(bidInfo == null){
					getNewComerInfo(false);
					if(FoUtil.checkLogin()){
						getMyAccountBalance(false);
						ll_balance.setVisibility(View.VISIBLE);
						invest_state.setVisibility(View.VISIBLE);
					}else{
						ll_balance.setVisibility(View.GONE);
						invest_state.setVisibility(View.GONE);
					}
				}else{
					mPullRefreshScrollView.onRefreshComplete();
				}
				
			}
		});
		// invest_state is found after the refresh listener is set, which is fine because the
		// listener only reads it when a pull happens later.
		invest_state=(LinearLayout) mContentView.findViewById(R.id.ll_invest_state);
		LinearLayout product_detail=(LinearLayout) mContentView.findViewById(R.id.ll_product_detail);
			LinearLayout ll_show=(LinearLayout) product_detail.findViewById(R.id.ll_detail_control);
			LinearLayout ll_record=(LinearLayout) product_detail.findViewById(R.id.ll_record_control);
			rl_introduce=(RelativeLayout) product_detail.findViewById(R.id.rl_invest_introduce);
			LinearLayout ll_coupon=(LinearLayout) product_detail.findViewById(R.id.ll_coupon_control);
			// Coupon, can-invest and add-rate sections of the detail layout are hidden for this
			// product.
			ll_coupon.setVisibility(View.GONE);
			TextView tv_title=(TextView) product_detail.findViewById(R.id.tv_invest_title);
			// getString needs the fragment attached to an activity.
			if(isAdded()){
				tv_title.setText(getString(R.string.new_bid_title));
			}
			tv_rate=(TextView) product_detail.findViewById(R.id.tv_annual_rate);
			tv_date=(TextView) product_detail.findViewById(R.id.tv_invest_date);
			TextView tv_amount=(TextView) product_detail.findViewById(R.id.tv_detail_amount);
			TextView tv_remain=(TextView) product_detail.findViewById(R.id.tv_detail_amount_tx);
			TextView tv_lowest=(TextView) product_detail.findViewById(R.id.tv_invest_lowest);
			tv_repay_method=(TextView) product_detail.findViewById(R.id.tv_repay_method);
			lv_introduce=(ListViewForScrollView) product_detail.findViewById(R.id.lv_invest_introduce);
			ll_balance=(LinearLayout) product_detail.findViewById(R.id.ll_account_balance);
			tv_balance=(TextView) product_detail.findViewById(R.id.tv_account_balance);
			LinearLayout ll_can_invest=(LinearLayout) product_detail.findViewById(R.id.ll_can_invest);
			ll_can_invest.setVisibility(View.GONE);
			iv_mark=(ImageView) product_detail.findViewById(R.id.iv_detail_mark);
			LinearLayout ll_add_rate=(LinearLayout) product_detail.findViewById(R.id.ll_add_rate);
			ll_add_rate.setVisibility(View.GONE);
			et_invest_amount=(EditText) product_detail.findViewById(R.id.et_invest_amount);
			Button bt_invest=(Button) product_detail.findViewById(R.id.bt_detail_invest);
			
			tv_title.setBackgroundResource(R.drawable.n_new_detail_title);
			ll_show.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showProduceDetail();
				}
			});
			bt_invest.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					toInvestNewComerBid();
				}
			});
			ll_record.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),RepaymentCheckActivity.class);
					Bundle bundle = new Bundle();
			        // bidList is null until the first successful bid response, in which case the
			        // extra holds null.
			        bundle.putSerializable("invest_record", bidList);
			        intent.putExtras(bundle);
					startActivity(intent);
				}
			});
	}

	/**
	 * Reloads both bid and balance with no dialog, with no check of bidInfo or login.
	 */
	@Override
	public void onRefresh() {
		getNewComerInfo(false);
		getMyAccountBalance(false);
	}
	
	/**
	 * isDialog is passed unchanged to the request call; true on first load and after investing,
	 * false on pull refresh.
	 */
	private void getNewComerInfo(boolean isDialog){
		HttpRequestComplete complete=new HttpRequestComplete() {
			
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue=request.getValue();
				if(request.isSuccess()){
					Message msg=Message.obtain();
					msg.what=MESSAGE_WHAT;
					msg.obj=resultValue;
					handler.sendMessage(msg);
				}
				// Runs on success and failure alike, so the pull indicator always stops once the
				// bid request finishes.
				mPullRefreshScrollView.onRefreshComplete();
			}
		};
		new FoHttpCategory().getNewComerInfo(getActivity(), complete,isDialog);
	}
	
	/**
	 * Unlike the bid request, this one never ends the pull-refresh indicator.
	 */
	private void getMyAccountBalance(boolean isDialog){
		HttpRequestComplete complete=new HttpRequestComplete() {
			
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue=request.getValue();
				if(request.isSuccess()){
					Message msg=Message.obtain();
					msg.what=ACCOUNT_CASH;
					msg.obj=resultValue;
					handler.sendMessage(msg);
				}
			}
		};
		new FoHttpCategory().getMyAccountBalance(getActivity(), complete,isDialog);
	}
	
	private void showNewComerBidInfo(String result){
		// Each level of the parsed response is checked for null; a missing level leaves every view
		// as it was.
		if(null!=result&&result.length()!=0){
			NewComerProductInfo newBidInfo=new Gson().fromJson(result, NewComerProductInfo.class);
			if(newBidInfo!=null){
				NewComerProductBean newBidBean=newBidInfo.getData();
				if(newBidBean!=null){
					// bidList and bidInfo are replaced even if the new bidInfo is null, which puts
					// the fragment back into its not-loaded state.
					bidList=newBidBean.getHistList();
					bidInfo=newBidBean.getNewBidInfo();
					if(bidInfo!=null&&isAdded()){
						tv_rate.setText(FoUtil.getStringBig(this.getActivity(), bidInfo.getYearRate()+getString(R.string.img_per)));
						// The period string is parsed as a double and floored, e.g. "30.5" shows
						// as 30 followed by the day unit; a non-numeric period throws
						// NumberFormatException.
						tv_date.setText((int)Math.floor(Double.valueOf(bidInfo.getPeriod()))+getString(R.string.tian));
						tv_repay_method.setText(getString(R.string.new_bid_repay_method));
					}
					// The introduction list is rebuilt from the description even when the response
					// has no bid.
					lv_introduce.setAdapter(new IntroduceAdapter(getActivity(), newBidBean.getDiscript(),IntroduceAdapter.NOFORMATE));
				}
			}
		}
		
	}
	
	private void showMyAccountBalance(String result){
		if(!TextUtils.isEmpty(result)){
			WithDrawInfo withDrawInfo=new Gson().fromJson(result, WithDrawInfo.class);
			if(withDrawInfo!=null){
				String balance=withDrawInfo.getData();
				// getString() needs the fragment to be attached to an activity
				if(null!=balance&&balance.length()!=0&&getActivity()!=null){
					// The balance text is shown as received, with the currency unit string
					// appended.
					tv_balance.setText(balance+getString(R.string.yuan));
				}
			}
		}
	}

	private void toInvestNewComerBid(){
		// Does nothing until a bid has loaded, since rate and period come from it.
		if(bidInfo!=null){
			String amount=et_invest_amount.getText().toString();
			if(FoUtil.checkEmpty(amount)){
				FoToast.toast(ZalvivexApp.getContext(), "输入金额不能为空");
				return;
			}
			Map<String,String> map=new HashMap<String, String>();
			// The request sends the typed amount as entered, plus the loaded bid's annual rate and
			// period.
			map.put("amount", amount);
			map.put("rate", bidInfo.getYearRate());
			map.put("qixian", bidInfo.getPeriod());
			HttpRequestComplete complete=new HttpRequestComplete() {
				
				@Override
				public void onComplete(HttpAsycRequest request) {
					
					if(request.isSuccess()){
						FoToast.toast(ZalvivexApp.getContext(), R.string.tender_success);
					}
					// Bid and balance are reloaded with a dialog whether or not the investment
					// succeeded, while the fragment is still attached to its activity.
					if(getActivity()==null) return;
					getNewComerInfo(true);
					getMyAccountBalance(true);
				}
			};
			new FoHttpCategory().investNewComerBid(getActivity(), map, complete);
		}
	}
	
	private void showProduceDetail(){
		Animation animation;
		// Collapsing rotates the marker arrow up and expanding rotates it down, keeping the arrow
		// in step with the section.
		if(rl_introduce.getVisibility()==View.VISIBLE){
			animation=FoUtil.rotateUp();
			rl_introduce.setVisibility(View.GONE);
		}else{
			animation=FoUtil.rotateDown();
			rl_introduce.setVisibility(View.VISIBLE);
		}
		iv_mark.startAnimation(animation);
	}
}
