/*
 * Shows the signed-in user's account summary screen. It fetches account data over HTTP and passes
 * the raw JSON from the request callback to a Handler. The handler parses it with Gson into the
 * balance totals, the unread-message count, a level badge and profile fields. A fetch runs on
 * every resume and on each pull or swipe refresh, and the callback ends the pull animation whether
 * or not the request succeeded. The parsed AccountData is kept in a field so the asset-management
 * tap can pass it on, and user verification flags are written to preferences.
 */
package com.zalvivex.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.AccountInformationActivity;
import com.zalvivex.activity.InviteFrientsActivity;
import com.zalvivex.activity.MyInComeActivity;
import com.zalvivex.activity.MyNewsActivity;
import com.zalvivex.activity.NewtaskActivity;
import com.zalvivex.activity.RewardManageActivity;
import com.zalvivex.activity.SecurityCenterActivity;
import com.zalvivex.activity.TransactionDetailsActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.AccountData;
import com.zalvivex.bean.AccountInfo;
import com.zalvivex.bean.UserInfo;
import com.zalvivex.bean.UserInfoList;
import com.zalvivex.ui.library.PullToRefreshBase;
import com.zalvivex.ui.library.PullToRefreshScrollView;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 我的界面 Fragment
 */
public class WealthCenterFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	
	/**
	 * Root view inflated once and reused across view recreations; every view found in init() and
	 * showAccountInfo belongs to it.
	 */
	private View mContentView;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ImageView image_state;
	private TextView tv_news;
	/**
	 * Message code that routes a fetched account JSON string from the request callback to
	 * showAccountInfo in the handler.
	 */
	private static final int ACCOUNT_INFO=0;//账户信息
	
	/**
	 * Last parsed server response; it is null until the first successful fetch and is cleared
	 * again in onDestroy.
	 */
	private AccountData accountData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating only on the first call keeps listeners and shown values; on later calls the
		// cached view is first detached from its old parent, because a view can have only one
		// parent and adding it again throws.
		if(mContentView==null){
			mContentView=inflater.inflate(R.layout.fragment_wealth_center, null);
			init();
		}else{
			 ViewGroup parent = (ViewGroup)mContentView.getParent();
	         if (parent != null) {
	             parent.removeView(mContentView);
	         }
		}
		return mContentView;
	}
	
	@Override
	public void onRefresh() {
		// Swipe-refresh entry point; it fetches without the dialog flag, unlike the resume and
		// pull-to-refresh paths.
		getAccountInfo(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume brings the totals up to date after returning from the screens
		// opened in onClick.
		getAccountInfo(true);
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is null before onCreateView has returned, so visibility is only toggled once a
		// view exists.
		if(getView()!=null){
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 初始化
	 */
	private void init(){
		mPullRefreshScrollView=(PullToRefreshScrollView) mContentView.findViewById(R.id.pull_refresh_scrollview);
		// The pull gesture fetches with the dialog flag; the request callback calls
		// onRefreshComplete to stop the pull animation.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getAccountInfo(true);
			}
		});
		
		LinearLayout ll_user=(LinearLayout) mContentView.findViewById(R.id.ll_user);
		LinearLayout ll_asset_manage=(LinearLayout) mContentView.findViewById(R.id.ll_asset_manage);
		LinearLayout ll_my_income=(LinearLayout) mContentView.findViewById(R.id.ll_my_income);
		LinearLayout ll_payment_detail=(LinearLayout) mContentView.findViewById(R.id.ll_payment_detail);
		LinearLayout ll_new_task=(LinearLayout) mContentView.findViewById(R.id.ll_new_task);
		LinearLayout ll_reward_manage=(LinearLayout) mContentView.findViewById(R.id.ll_reward_manage);
		LinearLayout ll_my_news=(LinearLayout) mContentView.findViewById(R.id.ll_my_news);
		LinearLayout ll_invite_friends=(LinearLayout) mContentView.findViewById(R.id.ll_invite_friends);
		LinearLayout ll_service_hotline=(LinearLayout) mContentView.findViewById(R.id.ll_service_hotline);
		tv_news=(TextView) mContentView.findViewById(R.id.tv_my_news);
		image_state=(ImageView) mContentView.findViewById(R.id.iv_news_state);
		
		// All nine rows share onClick, which dispatches on the view id.
		ll_user.setOnClickListener(this);
		ll_asset_manage.setOnClickListener(this);
		ll_my_income.setOnClickListener(this);
		ll_payment_detail.setOnClickListener(this);
		ll_new_task.setOnClickListener(this);
		ll_reward_manage.setOnClickListener(this);
		ll_my_news.setOnClickListener(this);
		ll_invite_friends.setOnClickListener(this);
		ll_service_hotline.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Stays null for the hotline row and unknown ids, so only rows that build an intent reach
		// startActivity below.
		Intent intent=null;
		switch (v.getId()) {
		case R.id.ll_user://点击用户区域
			intent=new Intent(getActivity(), SecurityCenterActivity.class);//安全中心
			break;
		case R.id.ll_asset_manage://资产管理
			intent=new Intent(getActivity(), AccountInformationActivity.class);
			Bundle bundle=new Bundle();
			// Passes whatever the last fetch parsed; before any successful fetch this is null.
			bundle.putSerializable("account_data", accountData);
			intent.putExtras(bundle);
			break;
		case R.id.ll_my_income://我的收益
			intent=new Intent(getActivity(), MyInComeActivity.class);
			break;
		case R.id.ll_payment_detail://交易明细
			intent=new Intent(getActivity(), TransactionDetailsActivity.class);
			break;
		case R.id.ll_new_task://新手任务
			intent=new Intent(getActivity(), NewtaskActivity.class);
			break;
		case R.id.ll_reward_manage://奖励管理
			intent=new Intent(getActivity(), RewardManageActivity.class);
			break;
		case R.id.ll_my_news://我的消息
			intent=new Intent(getActivity(), MyNewsActivity.class);
			break;
		case R.id.ll_invite_friends://邀请朋友
			intent=new Intent(getActivity(), InviteFrientsActivity.class);
			break;
		case R.id.ll_service_hotline://客服热线
			callPhone();
			break;
		default:
			break;
		}
		
		if(intent!=null){
			startActivity(intent);
		}
		
	}

	/**
	 * 账户信息
	 */
	private void getAccountInfo(boolean isDialog){
		// Only successful results are forwarded through the handler, so parsing and view updates
		// run on the Handler's looper thread; a failed request leaves the screen unchanged.
		HttpRequestComplete mComplete=new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue=request.getValue();
				if(request.isSuccess()){
					Message message=Message.obtain();
					message.what=ACCOUNT_INFO;
					message.obj=resultValue;
					handler.sendMessage(message);
				}
				// Runs on success and failure alike, so the pull spinner is stopped after every
				// completed request.
				mPullRefreshScrollView.onRefreshComplete();
			}

		};
		FoHttpCategory fhc = new FoHttpCategory();
		fhc.getAccountInfo(getActivity(), mComplete,isDialog);
	}
	
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACCOUNT_INFO://账户信息
				String result = (String) msg.obj;
				// Null or empty bodies are dropped here, so Gson is not handed an empty string.
				if(result==null || result.length()==0){
					return;
				}
				showAccountInfo(result);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 账户信息
	 * @param result
	 */
	private void showAccountInfo(String result){
		// The field is replaced even when the checks below return early, so the asset screen gets
		// the latest response.
		accountData=new Gson().fromJson(result, AccountData.class);
		ArrayList<AccountInfo> infoList=accountData.getData();
		if(infoList==null || infoList.isEmpty())
			return;
		
		// Only the first AccountInfo entry is shown; a null or empty list leaves the previous
		// values on screen.
		AccountInfo accountInfo=infoList.get(0);
		if(accountInfo==null)
			return;
			
		//总金额
		TextView tv_total_money=(TextView) mContentView.findViewById(R.id.tv_account_total_money);
		TextView tv_total_income=(TextView) mContentView.findViewById(R.id.tv_account_total_income);
		TextView tv_new=(TextView) mContentView.findViewById(R.id.tv_my_news);
		
		// Empty amount fields count as "0", so a missing part adds nothing to the total.
		String strFrozen1=FoUtil.checkEmpty(accountInfo.getFrozenAmont1())?"0":accountInfo.getFrozenAmont1();
		String strFrozen2=FoUtil.checkEmpty(accountInfo.getFrozenAmont2())?"0":accountInfo.getFrozenAmont2();
		double frozenAmont=Double.parseDouble(strFrozen1)+Double.parseDouble(strFrozen2);
		String strUserable=FoUtil.checkEmpty(accountInfo.getUserable())?"0":accountInfo.getUserable();
		double userableAmont=Double.parseDouble(strUserable);
		
		String strPrin=FoUtil.checkEmpty(accountInfo.getDaiPrin())?"0":accountInfo.getDaiPrin();
		String strInter=FoUtil.checkEmpty(accountInfo.getDaiInter())?"0":accountInfo.getDaiInter();
		double due_in=Double.parseDouble(strPrin)+Double.parseDouble(strInter);
		
		String strljIncome=FoUtil.checkEmpty(accountInfo.getLjIncome())?"0":accountInfo.getLjIncome();
		tv_total_income.setText(FoUtil.cutString(Double.valueOf(strljIncome)));
		// Total shown is frozen1 + frozen2 + usable + pending principal + pending interest; for
		// example frozen 10 and 5, usable 100, principal 200 and interest 3 give 318, which
		// FoUtil.cutString then formats.
		tv_total_money.setText(FoUtil.cutString(Double.valueOf(frozenAmont+userableAmont+due_in)));
		
		// getString and getActivity need the fragment to be attached, hence the isAdded check
		// around the unread-message block.
		if(isAdded()){
			String strNoRead=accountInfo.getNoReadCount();
			// Only the exact string "0" selects the normal icon; any other value selects the
			// has-messages icon.
			if("0".equals(strNoRead)){
				image_state.setImageResource(R.drawable.my_news_normal);
			}else{
				image_state.setImageResource(R.drawable.my_news_have);
			}
			String myNews=strNoRead+getString(R.string.no_read_new);
			// Colors only the leading count characters: with a count of "12", the span covers
			// indexes 0 to 2 of the combined text.
			tv_new.setText(FoUtil.getStringSpan(getActivity(), myNews, 0, strNoRead.length(), R.color.color_FFA042));
		}
		
		// User details sit in a nested list inside the response; a missing level here ends the
		// update after the balances and message count are already shown.
		UserInfoList userInfoList=accountData.getUserInfo();
		if(userInfoList==null)
			return;
		
		
		ArrayList<UserInfo> userInfos=userInfoList.getUserInfo();
		if(userInfos==null || userInfos.isEmpty())
			return;
		
		UserInfo userInfo=userInfos.get(0);
		if(userInfo==null)
			return;
		
		// Stores the verification flags and bound phone number in FoPreference under fixed keys
		// each time a user record arrives.
		toSaveInfoState(userInfo);
		
		//用户成长等级
		ImageView iv_grade=(ImageView) mContentView.findViewById(R.id.iv_grade_bg);
		//积分
		TextView tv_integral=(TextView) mContentView.findViewById(R.id.tv_account_integral);
		//用户名
		TextView tv_name=(TextView) mContentView.findViewById(R.id.tv_account_name);
		
		if(!FoUtil.checkEmpty(userInfo.getuLevel())){
			// Levels 1 to 4 pick a VIP badge background; any other number leaves the current
			// background unchanged.
			int level=Integer.valueOf(userInfo.getuLevel());
			switch (level) {
			case 1:
				iv_grade.setBackgroundResource(R.drawable.n_vip_1);
				break;
			case 2:
				iv_grade.setBackgroundResource(R.drawable.n_vip_2);
				break;
			case 3:
				iv_grade.setBackgroundResource(R.drawable.n_vip_3);
				break;
			case 4:
				iv_grade.setBackgroundResource(R.drawable.n_vip_4);
				break;

			default:
				break;
			}
		}
		tv_integral.setText(userInfo.getUserIntegral());
		tv_name.setText(userInfo.getUserName());
	}
	
	private void toSaveInfoState(UserInfo userInfo){
		// Boolean.valueOf(String) yields true only for "true" ignoring case, so null or any other
		// text stores false.
		FoPreference.putBoolean("isPhone", Boolean.valueOf(userInfo.getIsPhone()));
		FoPreference.putBoolean("isRealName", Boolean.valueOf(userInfo.getIsRealName()));
		FoPreference.putBoolean("isTradePwd", Boolean.valueOf(userInfo.getIsTradePwd()));
		FoPreference.putBoolean("isCard", Boolean.valueOf(userInfo.getIsCard()));
		FoPreference.putString("bind_phone", userInfo.getPhone());	
	}
	
	public void callPhone(){
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+"4005550100"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the parsed response when the fragment is destroyed.
		accountData=null;
	}
	
}
