/*
 * Lists transfer-out records page by page in an XListView with pull-to-refresh and load-more.
 * getTransferOutList requests the page at pagenum, and its callback posts the reply to handler.
 * The handler passes it to showTransferOutList, which parses it and appends the page to
 * addAllList, the list the adapter is built on. onRefresh clears everything and restarts at page
 * 1, onLoadMore asks for the next page, and onDestroy releases the lists so that late replies are
 * dropped.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.HuoQiBaoZCAdapter;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.CurrentZCData;
import com.zalvivex.bean.CurrentZCList;
import com.zalvivex.bean.CurrentZcInfo;
import com.zalvivex.ui.XListView;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 转出
 */
public class HuoQiBaoZCActivity extends Activity implements
		XListView.IXListViewListener {
	ImageView huoqibao_zc_back;
	XListView zhuanchu_lv_day_pro;
	HuoQiBaoZCAdapter huoQiBaoZCAdapter;
	private static final int MESSAGE_SUCCESS = 0;
	private static final int MESSAGE_SHIBAI = 1;
	/**
	 * Items requested per page; a reply shorter than this marks the end of the list.
	 */
	private int pageSize = 10;
	private int pagenum = 1;
	ArrayList<CurrentZCData> arrayList = new ArrayList<CurrentZCData>();	
	ArrayList<CurrentZCData> showList = new ArrayList<CurrentZCData>();	
	/**
	 * Every page loaded since the last refresh, in order; the adapter is constructed on this list.
	 */
	ArrayList<CurrentZCData> addAllList = new ArrayList<CurrentZCData>();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huoqibao_zc_activity);
		initView();
		// Only this first request shows the loading dialog; refresh and load-more pass false.
		getTransferOutList(true);
		finishAc();
	}

	private void initView() {
		huoqibao_zc_back = (ImageView) findViewById(R.id.huoqibao_zc_back);
		zhuanchu_lv_day_pro = (XListView) findViewById(R.id.zhuanchu_lv_day_pro);
	}

	/**
	 * 访问网络,获取转出页面信息
	 */
	private void getTransferOutList(boolean isDialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("proType", "22");
		// pageNo is 1-based. pagenum grows by one on each load-more, steps back when that load fails,
		// and resets to 1 on refresh.
		map.put("pageNo", pagenum+"");
		map.put("pageSize", pageSize+"");
		HttpRequestComplete complete = new HttpRequestComplete() {

			@Override
			public void onComplete(HttpAsycRequest request) {
				String resultValue = request.getValue();
				if (request.isSuccess()) {
					Message message = Message.obtain();
					message.what = MESSAGE_SUCCESS;
					message.obj = resultValue;
					// handler was created on the main thread, so parsing and list updates run
					// there whichever thread calls onComplete.
					handler.sendMessage(message);
				} else if (pagenum > 1) {
					// 加载更多失败：退回页码，下次仍取这一页
					pagenum--;
				}
				// Runs on success and on failure, so both the refresh and load-more indicators
				// stop either way.
				onStopLoad();
			}
		};
		new FoHttpCategory().getHuoqiBaoHuoQiBaoZC(this, map, complete, isDialog);
	}
	
	private void onStopLoad() {
		zhuanchu_lv_day_pro.stopLoadMore();
		zhuanchu_lv_day_pro.stopRefresh();
	}

	/**
	 * 显示转出页面信息
	 */
	private void showTransferOutList(String result) {
		FoLog.e("sssssssssssss", result + "111111111111111111111111111111111");
		Gson gson = new Gson();
		CurrentZcInfo currentZcInfo = gson.fromJson(result, CurrentZcInfo.class);
		if (currentZcInfo != null) {
			CurrentZCList currentZCList = currentZcInfo.getData();
			if (currentZCList != null) {
				if (currentZcInfo != null) {
					
					// arrayList holds only this page, while addAllList keeps growing. For example,
					// pages of 10 and 4 items leave 14 in addAllList.
					arrayList = currentZCList.getList();
					
					addAllList.addAll(arrayList);
					
					setProjectAdapter(arrayList);
				}
			}
		}
	}

	/**
	 * 加数据
	 * @param arrayList 
	 */
	private void setProjectAdapter(ArrayList<CurrentZCData> arrayList) {

		if (arrayList != null) {
			// 不足一页时到底不再显示加载更多
			if (pageSize > arrayList.size()) {
				zhuanchu_lv_day_pro.endLoadingMore(getResources().getString(R.string.no_more));
				zhuanchu_lv_day_pro.stopLoadMore();
			} else {
				zhuanchu_lv_day_pro.setPullLoadEnable(true);
			}
			// A null adapter, at the start or after onRefresh, means a new one is built on
			// addAllList; otherwise the appended items only need a redraw.
			if (huoQiBaoZCAdapter == null) {
				huoQiBaoZCAdapter = new HuoQiBaoZCAdapter(HuoQiBaoZCActivity.this,addAllList);
				zhuanchu_lv_day_pro.setAdapter(huoQiBaoZCAdapter);
			}else{
				huoQiBaoZCAdapter.notifyDataSetChanged();
			}
			// The listener and pull-to-refresh are set only here, after a page has been parsed.
			zhuanchu_lv_day_pro.setXListViewListener(this);
			zhuanchu_lv_day_pro.setPullRefreshEnable(true);
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			FoLog.e("转出页面的request", result);
			// Null or empty replies are dropped before the message type is checked, and so are
			// replies that arrive after onDestroy released the lists.
			if (result != null && result.length() != 0 && addAllList != null) {
				if (msg.what == MESSAGE_SUCCESS) {
					showTransferOutList(result);
				}
				if (MESSAGE_SHIBAI == msg.what) {
					FoToast.toast(ZalvivexApp.getContext(),"网络连接失败,请检查网络");
				}
			}
		};
	};

	/**
	 * 下拉刷新，从第一页重新加载
	 */
	@Override
	public void onRefresh() {
		pagenum=1;
		arrayList.clear();
		addAllList.clear();
		// 列表已清空，先通知旧的适配器
		if (huoQiBaoZCAdapter != null) {
			huoQiBaoZCAdapter.notifyDataSetChanged();
		}
		// With the adapter null, the next successful reply builds a new one on the cleared
		// addAllList.
		huoQiBaoZCAdapter = null;
		getTransferOutList(false);
	}

	/**
	 * 上拉加载下一页
	 */
	@Override
	public void onLoadMore() {
		pagenum++;
		getTransferOutList(false);
	}

	/**
	 * finish activity的点击事件
	 */
	private void finishAc() {
		huoqibao_zc_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HuoQiBaoZCActivity.this.finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pagenum=1;
		arrayList = null;
		addAllList = null;
		huoQiBaoZCAdapter = null;
	}
}
