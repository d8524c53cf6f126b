/*
 * Shows a pull-to-refresh list of bids built from two requests: one that returns a single bid, and
 * a paged one that returns ten bids per page. Both network callbacks hand their JSON to the
 * handler. Its parse methods store their part in usedBidInfo or pastBidInfoList and call
 * addToList, which does nothing until both parts are present. The single bid is then placed once
 * at the head of bidInfoList, and each page is appended behind it. onLoadMore fetches only the
 * next page, while onRefresh clears all state before fetching both again.
 */
package com.zalvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.ProductDetailActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.app.R;
import com.zalvivex.bean.DayBidData;
import com.zalvivex.bean.DayBidInfo;
import com.zalvivex.bean.DayDisableBidData;
import com.zalvivex.bean.DayDisaleProductInfo;
import com.zalvivex.bean.DayProductInfo;
import com.zalvivex.ui.XListView;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DayFragment extends BaseFragment implements XListView.IXListViewListener {
	private View mContentView;
	private XListView lv_pro;
	/**
	 * Set once usedBidInfo has been put at index 0, so later pages do not insert it again; only
	 * onRefresh clears it.
	 */
	private boolean isAddUsed=false;

	private MyDayProAdapter adapter;
	/**
	 * Rows read by the adapter. It is null until both responses have arrived for the first time,
	 * and again after onRefresh or onDestroy.
	 */
	private ArrayList<DayBidInfo>bidInfoList;
	private DayBidInfo usedBidInfo;
	/**
	 * Holds only the most recent page from the paged request; each response replaces it rather
	 * than adding to it.
	 */
	private ArrayList<DayBidInfo>pastBidInfoList;
	
	/**
	 * Sent as the page size, and compared with each page's length to decide whether more pages
	 * exist.
	 */
	private int pageSize=10;
	/**
	 * One-based page number; onLoadMore raises it before requesting, and a failed later page
	 * lowers it again.
	 */
	private int pageNo=1;

	private final static int  MESSAGE_USEABLE=0;
	private final static int  MESSAGE_DISABLE=1;
	
	/**
	 * Network callbacks post the raw JSON here, so parsing and list changes happen on this
	 * handler's thread. A null or empty result, or one that arrives after the fragment has left
	 * its activity, is dropped, and the list keeps its current contents.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result=(String) msg.obj;
			FoLog.e("fuhaofuhao", result);
			if(result==null||result.length()==0||getActivity()==null){
				return;
			}
			if (msg.what==MESSAGE_USEABLE) {
				showDayUserableInfo(result);
			}
			if(MESSAGE_DISABLE==msg.what){
				showDayDisableInfo(result);
			}	
		}
		
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mContentView == null) {
			// Inflated once and kept while the fragment lives. The list is loaded here only if the
			// fragment is already the visible page; otherwise setUserVisibleHint starts the load
			// later.
			mContentView = inflater.inflate(R.layout.fragment_day, null);
			init();
			if (getUserVisibleHint()) {
				getDayUseablePro(true);
				getDayDisableProList(true);
			}
		} else {
			// A kept view may still be attached to the container from the previous creation, and
			// returning it while attached would make adding it again throw.
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
		}
		return mContentView;
	}

	// 通过是否对用户可见来判断是否为当前页面，在此来做初始化操作
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false before the view exists, so a hint that arrives before onCreateView
		// does nothing here, and onCreateView does the first load instead.
		if (isVisibleToUser && isVisible()) {
			// 从第一页重新加载，不在旧列表后重复追加
			onRefresh();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	private void init(){
		lv_pro=(XListView) mContentView.findViewById(R.id.lv_day_pro);
		
	}

	private void getDayUseablePro(boolean isDialog){
		// A failed request posts nothing, and the previous bid stays. This callback never stops
		// the list's refresh indicator; the paged request's callback does that.
		HttpRequestComplete complete=new HttpRequestComplete() {
			
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue=request.getValue();
				if(request.isSuccess()){
					Message message=Message.obtain();
					message.what=MESSAGE_USEABLE;
					message.obj=resultValue;
					handler.sendMessage(message);
				}
			}
		};
		FoHttpCategory category=new FoHttpCategory();
		category.getDayUseableProduct(getActivity(), complete, isDialog);
	}

	private void getDayDisableProList(boolean isDialog){
		Map<String, String>map=new HashMap<String, String>();
		map.put("pageSize",""+pageSize);
		map.put("pageNo", ""+pageNo);
		
		HttpRequestComplete complete=new HttpRequestComplete() {
			
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue=request.getValue();
				if(request.isSuccess()){
					
					Message message=Message.obtain();
					message.what=MESSAGE_DISABLE;
					message.obj=resultValue;
					handler.sendMessage(message);
				}else if(pageNo>1){
					// 加载更多失败：退回页码，下次仍取这一页
					pageNo-=1;
				}
				// Runs on success and on failure, before the handler has parsed the response. It
				// stops the refresh and load-more indicators after every completed page request.
				onStopLoad();
			}
		};
		FoHttpCategory category=new FoHttpCategory();
		category.getDayDisableList(getActivity(), map, complete, isDialog);
	}
	
	private void showDayUserableInfo(String result){
		DayProductInfo dayProInfo=new Gson().fromJson(result, DayProductInfo.class);
		// A response without a data object leaves usedBidInfo unchanged and adds no rows.
		if (dayProInfo!=null) {
			DayBidData bidData=dayProInfo.getData();
			if(bidData!=null){
				usedBidInfo=bidData.getBidInfo();
				addToList();
			}
		}
	}
	private void showDayDisableInfo(String result){
		DayDisaleProductInfo dayDisableInfo=new Gson().fromJson(result, DayDisaleProductInfo.class);
		if(dayDisableInfo!=null){
			DayDisableBidData bidData=dayDisableInfo.getData();
			if (bidData!=null) {
				// Replaces the previous page; addToList appends this one behind the rows already
				// listed.
				pastBidInfoList=bidData.getList();
				addToList();
			}
		}
	}
	
	private void addToList(){
		if (bidInfoList==null) {
			bidInfoList=new ArrayList<DayBidInfo>();
		}
		ArrayList<DayBidInfo>cacheList=new ArrayList<DayBidInfo>();
		// Whichever of the two responses arrives second performs the first insertion. For example,
		// if the page arrives first, it waits in pastBidInfoList until the single bid is parsed,
		// and then both are added in one call.
		if (usedBidInfo!=null&&pastBidInfoList!=null) {
			if (!isAddUsed) {
				isAddUsed=true;
				bidInfoList.add(0, usedBidInfo);
			}
			// Copies the page, so setProjectAdapter appends a list separate from pastBidInfoList.
			cacheList.addAll(pastBidInfoList);
			setProjectAdapter(cacheList);
		}
	}
	
	private void setProjectAdapter(ArrayList<DayBidInfo>listInfo){
		if(listInfo!=null){
			// A page shorter than pageSize is taken as the last one. With pageSize 10, a page of 7
			// rows ends loading more with the "no more" text, while a page of 10 keeps load-more
			// enabled.
			if (pageSize>listInfo.size()) {
				lv_pro.endLoadingMore(getResources().getString(R.string.no_more)+"~");
			}else{
				lv_pro.setPullLoadEnable(true);
			}
			bidInfoList.addAll(listInfo);
			// A new adapter is created on the first data after startup or onRefresh, because
			// onRefresh nulls it; later pages only notify the existing one.
			if (adapter==null) {
				adapter =new MyDayProAdapter();
				lv_pro.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged(); 
			}
			// The listener is attached only after data has arrived, so pull gestures made before
			// the first successful load cannot reach onRefresh or onLoadMore.
			lv_pro.setXListViewListener(this);
			lv_pro.setPullRefreshEnable(true);
		}
	}

	
	@Override
	public void onRefresh() {
		// Drops every cached list, the adapter and the isAddUsed flag. The next pair of responses
		// then rebuilds the list from scratch with a new adapter, and the available bid is
		// inserted again. The old adapter is told its rows are gone.
		pageNo=1;
		bidInfoList=null;
		usedBidInfo=null;
		pastBidInfoList=null;
		if (adapter!=null) adapter.notifyDataSetChanged();
		adapter=null;
		isAddUsed=false;
		
		getDayUseablePro(false);
		getDayDisableProList(false);
	}

	@Override
	public void onLoadMore() {
		// Requests only the paged list; the single bid already at the head is kept.
		pageNo+=1;
		getDayDisableProList(false);
	}
	
	private void onStopLoad(){
		lv_pro.stopRefresh();
		lv_pro.stopLoadMore();
	}
	
	
	class MyDayProAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads bidInfoList directly, so nulling it in onRefresh empties the list as soon as
			// the adapter is notified.
			return bidInfoList!=null?bidInfoList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Rows are recycled, with their holder stored as the view's tag. When the status is
			// empty, the state text and background below are not set, and they keep what the
			// recycled row showed.
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=View.inflate(getActivity(), R.layout.view_day_pro_item, null);
				holder.tv_title=(TextView) convertView.findViewById(R.id.tv_day_title);
				holder.tv_amount=(TextView) convertView.findViewById(R.id.tv_day_amount);
				holder.tv_rate=(TextView) convertView.findViewById(R.id.tv_day_rate);
				holder.tv_date=(TextView) convertView.findViewById(R.id.tv_day_date);
				holder.tv_state=(TextView) convertView.findViewById(R.id.tv_bid_state);
				holder.tv_add_rate=(TextView) convertView.findViewById(R.id.tv_add_rate);
				holder.rl_to_invest=(RelativeLayout) convertView.findViewById(R.id.rl_day_to_invest);
				holder.ll_add_rate=(LinearLayout) convertView.findViewById(R.id.ll_add_rate);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			if (bidInfoList!=null) {
				final DayBidInfo proInfo=bidInfoList.get(position);
				if(proInfo==null){
					convertView=null;
					return convertView;
				}
				holder.tv_title.setText(proInfo.getBorrowTitle());
				holder.tv_amount.setText(proInfo.getAmount());
				holder.tv_rate.setText(proInfo.getYearRate());
				holder.tv_date.setText(proInfo.getRefundLimit());
				String addRate=proInfo.getAddRate();
				// The extra-rate row shows only for a value above zero. For example, "0.5" shows
				// the prefix string, 0.5 and the suffix string, while "0" or an empty value hides
				// the row.
				if (!FoUtil.checkEmpty(addRate)) {
					if (Double.valueOf(addRate)>0) {
						holder.ll_add_rate.setVisibility(View.VISIBLE);
						holder.tv_add_rate.setText(getString(R.string.img_add)
								+proInfo.getAddRate()+getString(R.string.img_per));
					}else {
						holder.ll_add_rate.setVisibility(View.GONE);
					}
				}else {
					holder.ll_add_rate.setVisibility(View.GONE);
				}
				if (!FoUtil.checkEmpty(proInfo.getStatus())) {
					// The status arrives as a string and is parsed to match the FoContents codes.
					// The three listed closed states get n_invest_no_bg with a label; every other
					// code gets n_invest and no label.
					int status=Integer.valueOf(proInfo.getStatus());
					switch (status) {
					case FoContents.REPAYMENT://还款中
						holder.rl_to_invest.setBackgroundResource(R.drawable.n_invest_no_bg);
						holder.tv_state.setText(getString(R.string.notes_Repayment));
						break;
					case FoContents.YIMAN://已满
						holder.rl_to_invest.setBackgroundResource(R.drawable.n_invest_no_bg);
						holder.tv_state.setText(getString(R.string.bid_yiman));
						break;
					case FoContents.SETTLED://已结算
						holder.rl_to_invest.setBackgroundResource(R.drawable.n_invest_no_bg);
						holder.tv_state.setText(getString(R.string.bid_settle));
						break;
					default://其他状态同可投的新行
					case FoContents.CAN_INVEST:
						holder.tv_state.setText("");
						holder.rl_to_invest.setBackgroundResource(R.drawable.n_invest);
						break;
					}
					
				}
				
				// The click target is set for every row, whatever its status. The stored login
				// flag decides whether a click opens the detail screen with the bid id and status,
				// or the login screen.
				holder.rl_to_invest.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FoPreference.getBoolean("isLogin")) {
							Intent intent=new Intent(getActivity(), ProductDetailActivity.class);
							intent.putExtra("invest_state", "T");
							intent.putExtra("bid", proInfo.getBid());
							intent.putExtra("bid_state", proInfo.getStatus());
							startActivity(intent);
						}else {
							startActivity(new Intent(getActivity(),LoginActivity.class));
						}
					}
				});
				
			}

			return convertView;
		}
	}
	private class ViewHolder{
		TextView tv_title;
		TextView tv_amount;
		TextView tv_rate;
		TextView tv_date;
		RelativeLayout rl_to_invest;
		TextView tv_state;//标的状态
		TextView tv_add_rate;//追加利率
		LinearLayout ll_add_rate;
	}
	
	@Override
	public void onDestroy() {
		// Clears only the three data references; the adapter and isAddUsed keep their values until
		// onRefresh resets them.
		super.onDestroy();
		usedBidInfo=null;
		pastBidInfoList=null;
		bidInfoList=null;
	}

}
