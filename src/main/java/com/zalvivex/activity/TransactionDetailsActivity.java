/*
 * Shows a paged list of trade records that can be filtered by trade type. Each network callback
 * wraps its JSON reply in a Message for the handler, which parses it with Gson and then does one
 * of three things: caches and shows the type list, appends a page of records, or applies a chosen
 * type. The fields type, page and detailList are shared state. Every records request reads type
 * and page when it is built, so callers set them first, and detailList grows page by page until a
 * refresh or a new type clears it.
 */
package com.zalvivex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.SimpleNameAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.TradeDetail;
import com.zalvivex.bean.TradeInfo;
import com.zalvivex.bean.TradeInfoList;
import com.zalvivex.bean.TradeType;
import com.zalvivex.bean.TradeTypeInfo;
import com.zalvivex.bean.TradeTypeList;
import com.zalvivex.ui.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//交易明细
public class TransactionDetailsActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Page numbers start at 1. A refresh or a new type filter resets the page to 1, and load-more
	 * advances it before requesting and takes it back if the request fails.
	 */
	private static final int MESSAGE_TYPE = 0; // 类型
	private static final int MESSAGE_DETAIL = 1; // 具体交易详情
	private static final int REQUEST_DETAIL = 2; // 选中类型后重新请求列表
	private int page = 1; // 页面
	private int pageSize = 10; // 每页数量
	/**
	 * Sent as the type parameter of every records request until a type is picked in the dialog,
	 * which replaces it with that entry's key.
	 */
	private String type = "0"; 
	/**
	 * Null until the type request succeeds; once set, tapping the filter row opens the dialog
	 * without a new request.
	 */
	private ArrayList<TradeType> typeList;
	/**
	 * Records from every page loaded so far; set back to null on refresh or type change so the
	 * next reply starts a new list.
	 */
	private ArrayList<TradeDetail> detailList;
	private LinearLayout ll_type;
	private XListView lv_details;
	private MyTransDetailAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_detail);
		init();
		setTitleView();
		getTransactionDetails(true);
	}

	private void init() {
		ll_type = (LinearLayout) findViewById(R.id.ll_detail_type);
		lv_details = (XListView) findViewById(R.id.lv_trans_detail);
		ll_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeList != null) {
					showAllTradeType(typeList);
				} else {
					getAllTradeType();
				}
			}
		});
	}
	
	private void setTitleView() {
		setTitleLeftBtn();
		setTitleName(R.string.payment_detail);
	}
	
	private void getAllTradeType() {
		HttpRequestComplete httpRequestComplete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest httpAsycRequest) {
				String resultValue = httpAsycRequest.getValue();
				if(httpAsycRequest.isSuccess()){
					Message message = Message.obtain();
					message.what = MESSAGE_TYPE;
					message.obj = resultValue;
					handler.sendMessage(message);
				}
			}
		};
		FoHttpCategory httpCategory = new FoHttpCategory();
		httpCategory.getBusinessType(this, httpRequestComplete);
	}
	
	/**
	 * Builds the query from the current type, page and pageSize, so page must already point at the
	 * wanted page. Whether the reply succeeds or fails, the callback stops both pull indicators.
	 */
	private void getTransactionDetails(boolean isDialog) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("pageNo", "" + page);
		map.put("pageSize", "" + pageSize);
		HttpRequestComplete httpRequestComplete = new HttpRequestComplete() {
			@Override
			public void onComplete(HttpAsycRequest httpAsycRequest) {
				String resultValue = httpAsycRequest.getValue();
				if(httpAsycRequest.isSuccess()){
					Message message = Message.obtain();
					message.what = MESSAGE_DETAIL;
					message.obj = resultValue;
					handler.sendMessage(message);
				} else if (page > 1) {
					page -= 1; // 加载更多失败：下次重取这一页
				}
				onStopLoad();
			}
		};
		FoHttpCategory httpCategory = new FoHttpCategory();
		httpCategory.getBusinessNotes(this, map, httpRequestComplete, isDialog);
	}
	
	private void showAllTradeType(ArrayList<TradeType> typeList) {
		// A null type list gives a null name list, and then no dialog opens.
		ArrayList<String> strList = getListObjectToString(typeList);
		if (strList != null) {
			SimpleNameAdapter simpleAdapter = new SimpleNameAdapter(strList);
			dialogShow(R.string.all_type, strList, simpleAdapter);
		}
	}
	
	/**
	 * Only the size of lists is used here; the rows come from the adapter. Item clicks look up
	 * keys in typeList by row position, so the adapter rows must follow typeList order.
	 */
	public void dialogShow(int titleId, ArrayList<String> lists, BaseAdapter adapter) {
		View contentView = View.inflate(this, R.layout.dialog_activity, null);
		TextView tv_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		ListView lv_list = (ListView) contentView.findViewById(R.id.lv_dialog_list);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
		tv_title.setText(titleId);
		final Dialog dialog = new Dialog(TransactionDetailsActivity.this, R.style.confirm_dialog);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// Example: on a 1080-pixel-wide display the dialog is 864 pixels wide.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的 0.8
		// With 11 or more entries the list gets a fixed height of 60% of the display, so a
		// 1920-pixel-high screen gives a 1152-pixel list that scrolls.
		if (lists.size() > 10) { // 根据列表数量控制对话框高度
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (d.getHeight() * 0.6));
			lv_list.setLayoutParams(lp1);
		}
		dialogWindow.setAttributes(lp);
		
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (typeList != null) {
					// A position equal to the type count sends no message; every click closes the
					// dialog.
					if (typeList.size() != position) {
						Message message = Message.obtain();
						message.what = REQUEST_DETAIL;
						message.obj = typeList.get(position).getKey();
						handler.sendMessage(message);
					}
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
	 * Created with the activity on the main thread, so messages posted from the request callbacks
	 * are handled on the main thread, where the views are changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			// An empty reply, or an empty type key, is dropped with no change.
			if (result == null || result.length() == 0) {
				return;
			}
			if (msg.what == MESSAGE_TYPE) {
				TradeTypeInfo tradeInfo = new Gson().fromJson(result, TradeTypeInfo.class);
				TradeTypeList tradeList = tradeInfo.getData();
				if (tradeList == null) {
					return;
				}
				typeList = tradeList.getList();
				showAllTradeType(typeList);
			}
			if (MESSAGE_DETAIL == msg.what) {
				setTradeListAdapter(result);
			}
			if (REQUEST_DETAIL == msg.what) {
				// The new key, the cleared list and page 1 must all be set before
				// getTransactionDetails builds its query; notifying while detailList is null shows
				// no rows until the reply arrives.
				type = result;
				detailList = null;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getTransactionDetails(true);
			}
		}
	};
	
	private void setTradeListAdapter(String result) {
		// Records are appended only when the reply carries a data object; otherwise the list stays
		// as it is.
		TradeInfo tradeInfo = new Gson().fromJson(result, TradeInfo.class);
		TradeInfoList tradeInfoList = tradeInfo.getData();
		if (tradeInfoList != null) {
			ArrayList<TradeDetail> infoList = tradeInfoList.getMyDetail();
			setProjectAdapter(infoList);
		}
	}
	
	private ArrayList<String> getListObjectToString(ArrayList<TradeType> list) {
		ArrayList<String> strings = null;
		if (list != null) {
			strings = new ArrayList<String>();
			for (TradeType type : list) {
				strings.add(type.getValue());
			}
		}
		return strings;
	}
	
	private void setProjectAdapter(ArrayList<TradeDetail> listInfo) {
		if (detailList == null) {
			detailList = new ArrayList<TradeDetail>();
		}
		if (listInfo != null) {
			// A page shorter than pageSize is taken as the last. With pageSize 10, a reply of 7
			// records ends load-more with the no-more text, while 10 records keeps it enabled.
			if (pageSize > listInfo.size()) {
				lv_details.endLoadingMore(getResources().getString(R.string.no_more) + "~");
			} else {
				lv_details.setPullLoadEnable(true);
			}
		    detailList.addAll(listInfo);
		    if (adapter == null) {
				adapter = new MyTransDetailAdapter();
				lv_details.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		    // The pull listener and pull-to-refresh are set only once a page with a record list
		    // arrives, so refresh and load-more work only after the first successful load.
		    lv_details.setXListViewListener(this);
			lv_details.setPullRefreshEnable(true);
		}
	}

	private class ViewHolder {
		TextView tv_time;
		TextView tv_type;
		TextView tv_amount;
	}
	
	private class MyTransDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero rows while detailList is null, which refresh and type change rely on
			// when they notify.
			return detailList != null ? detailList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the record.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(TransactionDetailsActivity.this, R.layout.view_trans_detail_item, null);
				viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_trans_type);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_trans_time);
				viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_trans_amount);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (detailList != null) {
				TradeDetail detail = detailList.get(position);
				viewHolder.tv_type.setText(detail.getType());
				viewHolder.tv_time.setText(detail.getCreateTime());
				viewHolder.tv_amount.setText(detail.getAmount());
			}
			return convertView;
		}
	}

	/**
	 * Restarts at page 1 and passes false for the dialog flag, unlike the first load and a type
	 * change.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		detailList = null;
		// The old adapter now counts no rows and the list is told so; dropping it makes the next
		// result build and set a new one instead of notifying the old one.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		adapter = null;
		getTransactionDetails(false);
	}

	/**
	 * Advances page before the request reads it; if the request fails, its callback steps page
	 * back so the same page is fetched next time.
	 */
	@Override
	public void onLoadMore() {
		page += 1;
		getTransactionDetails(false);
	}
	
	private void onStopLoad() {
		lv_details.stopRefresh();
		lv_details.stopLoadMore();
	}
	
}
