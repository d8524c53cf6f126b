/*
 * Shows a paged list of past items fetched from the server, requesting ten rows per page for a
 * type taken from the launching Intent. onCreate asks for page 1. The HTTP callback posts the raw
 * JSON string to the handler, which parses it with Gson and hands the list to setProjectAdapter;
 * that method appends the rows and decides whether another page may load. Pull-to-refresh resets
 * pageNo and drops the list and adapter so both are rebuilt, while load-more advances pageNo.
 * infoList, pageNo and adapter are shared by these paths, and each completed request stops the
 * list's refresh and load-more indicators.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.MonthDData;
import com.zalvivex.bean.MonthDPro;
import com.zalvivex.bean.MonthUInfo;
import com.zalvivex.ui.XListView;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 月月赚项目列表
 */
public class MonthAgoProduct extends BaseActivity implements XListView.IXListViewListener{
	private XListView lv_month;
	private ArrayList<MonthUInfo> infoList;
	private MonthProAdapter adapter;
	private static final int MESSAGE_WHAT = 0;
	/**
	 * Also the threshold for the last page: a reply with fewer rows than this ends loading more.
	 */
	private int pageSize = 10;
	private int pageNo = 1;
	/**
	 * init replaces this default with the Intent's "type" extra whenever an Intent exists, so a
	 * missing extra yields null here.
	 */
	private String type = "A"; // 列表请求类型
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_ago_pro);
		// init must run before the request, because the request reads type and its reply uses
		// lv_month.
		init();
		setUpView();
		getMonthAgoList(true);
	}

	private void init(){
		infoList = new ArrayList<MonthUInfo>();
		lv_month = (XListView) findViewById(R.id.lv_month_ago);
		Intent intent = getIntent();
		if(intent!=null){
			type = intent.getStringExtra("type");
		}
	}
	
	private void setUpView(){
		setTitleName(R.string.pro_ago); 
		setTitleLeftBtn(); // 后退按钮
	}
	
	/**
	 * A Handler built with no Looper runs handleMessage on the creating thread's looper, so
	 * parsing and list updates happen there rather than in the HTTP callback.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==MESSAGE_WHAT){
				String result = (String) msg.obj;
				if (result != null && result.length() != 0) {
					Gson gson = new Gson();
					MonthDPro pro = gson.fromJson(result, MonthDPro.class);
					MonthDData data = pro.getData();
					if(data!=null){
						// A reply without a data object is dropped here, so the list keeps its
						// current rows.
						ArrayList<MonthUInfo> list = data.getList();
						setProjectAdapter(list);
					}
				}
			}
		}
	};
	/*
	 * 请求月月赚往期列表；
	 */
	private void getMonthAgoList(boolean isDialog){
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", pageSize+"");
		map.put("pageNo", pageNo+"");
		map.put("type", type);
		HttpRequestComplete proListener = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = MESSAGE_WHAT;
					message.obj = resultValue;
					handler.sendMessage(message);
				} else if (pageNo > 1) {
					// Example: loading more from page 2 sets pageNo to 3; if that fails, it
					// returns to 2, so the next load-more asks for 3 again. A failed page 1 stays
					// at 1.
					pageNo--; // 加载更多失败：下次重取这一页
				}
				// Runs after success and failure alike, and before the handler has parsed the
				// reply, so the indicators stop even when nothing is added.
				onStopLoad();
			}
		};
		new FoHttpCategory().getMonthAgoList(this, map, proListener, isDialog);
	}
	
	/*
	 * 设置适配器；
	 */
	private void setProjectAdapter(ArrayList<MonthUInfo> listInfo) {
		// infoList is null right after onRefresh, so the first page after a refresh starts a fresh
		// list.
		if (infoList == null) {
			infoList = new ArrayList<MonthUInfo>();
		}
		if(listInfo!=null){
			// Example: 7 rows is fewer than 10, so loading ends with the "no more" text. Exactly
			// 10 rows enables load-more; if the next page then comes back empty, 0 < 10 ends it.
			if(pageSize>listInfo.size()){
				lv_month.endLoadingMore(getResources().getString(R.string.no_more)+"~");
			}else{
				lv_month.setPullLoadEnable(true); // 启用加载更多
			}
			// Rows are appended; page 1 after a refresh lands in the new empty list, so it
			// replaces the old rows.
			infoList.addAll(listInfo);
			// The adapter is null on the first load and after each refresh, so a new one is set on
			// the list; otherwise the existing one is told the data grew.
			if (adapter == null) {
				adapter = new MonthProAdapter();
				lv_month.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Refresh and load-more listeners are attached only once a non-null list arrives, so
			// neither can start before the first page is shown.
			lv_month.setXListViewListener(this);  
			lv_month.setPullRefreshEnable(true);  // 启用下拉刷新；          		
		}
	}
	
	@Override
	public void onRefresh() {
		// Page 1 with the list and adapter dropped makes setProjectAdapter rebuild both. Until the
		// reply arrives, the old adapter reports 0 rows because infoList is null, and the list is told so.
		pageNo = 1;
		infoList = null;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		adapter = null;
		getMonthAgoList(false);
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request is sent and goes back if it fails.
		pageNo=pageNo+1;
		getMonthAgoList(false);
	}
	
	private void onStopLoad(){
		lv_month.stopRefresh();
		lv_month.stopLoadMore();
	}
	
	private class MonthProAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Returns 0 while infoList is null during a refresh, which keeps getView from indexing
			// a missing list.
			return infoList!=null?infoList.size():0;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row object.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Row views are recycled: a new view gets its children cached in a ViewHolder tag, and
			// a reused view takes them back from that tag.
			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = View.inflate(MonthAgoProduct.this, R.layout.view_month_ago_item, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_day_title);
				holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_day_amount);
				holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_day_rate);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_day_date);
				holder.tv_add_rate = (TextView) convertView.findViewById(R.id.tv_add_rate);
				holder.rl_to_invest = (RelativeLayout) convertView.findViewById(R.id.rl_day_to_invest);
				holder.ll_add_rate = (LinearLayout) convertView.findViewById(R.id.ll_add_rate);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if(infoList!=null){
				final MonthUInfo proInfo = infoList.get(position);
				if(proInfo==null){
					convertView = null;
				}else{
					holder.tv_title.setText(proInfo.getBorrowTitle());
					holder.tv_amount.setText(proInfo.getAmount());
					holder.tv_rate.setText(proInfo.getYearRate());
					holder.tv_date.setText(proInfo.getRefundLimit());
					String addRate = proInfo.getAddRate();
					// 添加加息率；
					if(!FoUtil.checkEmpty(addRate)){
						// Only a value parsed as above zero shows the badge; zero, negative, empty
						// or null hide it. Because rows are recycled, each branch must set the
						// visibility explicitly or an old badge would stay visible.
						if(Double.valueOf(addRate)>0){
							holder.ll_add_rate.setVisibility(View.VISIBLE);
							holder.tv_add_rate.setText(getString(R.string.img_add)+addRate+getString(R.string.img_per));
						}else{
							holder.ll_add_rate.setVisibility(View.GONE);
						}
					}else{
						holder.ll_add_rate.setVisibility(View.GONE);
					}
					// The listener is set again on every bind so a recycled row opens the item it
					// now shows; proInfo is final to be captured here.
					holder.rl_to_invest.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Logged-out users get a toast instead of the detail page.
							if (FoUtil.checkLogin()) {
								Intent intent = new Intent(MonthAgoProduct.this,
										ProductDetailActivity.class);
								// The detail page receives the item's bid plus an "invest_state"
								// of "Y".
								intent.putExtra("invest_state", "Y");
								intent.putExtra("bid", proInfo.getBid());
								startActivity(intent);		
							}else{
								FoToast.toast(MonthAgoProduct.this, getString(R.string.please_login_now));
							}
						}
					});
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Holds the row's child views so getView looks each one up only once per inflated row.
	 */
	private class ViewHolder {
		TextView tv_title;
		TextView tv_amount;
		TextView tv_rate;
		TextView tv_date;
		TextView tv_add_rate;
		RelativeLayout rl_to_invest;
		LinearLayout ll_add_rate;
	}
}
