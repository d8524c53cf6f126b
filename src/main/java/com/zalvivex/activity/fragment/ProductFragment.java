/*
 * Shows a paged list of investment products and opens a product's detail screen on tap, or the
 * login screen when nobody is logged in. requestProductList sends the current page and pageSize;
 * its callback posts the response string to the handler, which parses it and appends the items
 * through setProjectAdapter. page is the shared cursor: onRefresh resets it to 1 and drops the
 * list and adapter so the next response rebuilds them, onLoadMore advances it, and a failed later
 * page moves it back. The callback always stops both list indicators.
 */
package com.zalvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.activity.ProductDetailActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.adapter.ProjectListAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.LCTData;
import com.zalvivex.bean.LCTInfo;
import com.zalvivex.bean.LCTProject;
import com.zalvivex.ui.XListView;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductFragment extends BaseFragment implements XListView.IXListViewListener{
	private static final int MESSAGE_WHAT=0;
	/**
	 * 1-based page number sent as pageNo.
	 */
	private int page=1;
	/**
	 * A page shorter than this is taken as the last one.
	 */
	private int pageSize=10;
	private View mContentView;
	private LinearLayout day_intro;
	private XListView lv_projects;
	private ArrayList<LCTInfo> lists;
	private ProjectListAdapter adapter;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so list updates run there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==MESSAGE_WHAT){
				String result=(String) msg.obj;
				// A null or empty response, or one after the fragment left its activity, leaves the
				// list unchanged.
				if(null!=result&&result.length()!=0&&getActivity()!=null){
					LCTProject lctPro=new Gson().fromJson(result, LCTProject.class);
					LCTData lctData=lctPro.getData();
					if(lctData!=null){
						ArrayList<LCTInfo> listInfo=lctData.getList();
						setProjectAdapter(listInfo);
						
					}
				}
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(null == mContentView)
		{
			mContentView = inflater.inflate(R.layout.fragment_product, null);
			init();
			
			/*----首次进入时加载,否则监听viewPage的联动时加载----*/
			if(getUserVisibleHint())
			{
				requestProductList(true);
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
		// Loads on becoming visible only once the view is shown and no items are held yet.
		if(isVisibleToUser && isVisible() &&(lists == null || lists.size()==0))
		{
			requestProductList(true);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FoLog.e("dayfragmentproduct", day_intro.getHeight()+"");
	}
	
	private void init(){
		day_intro=(LinearLayout) mContentView.findViewById(R.id.ll_day_intro);
		FoLog.e("dayfragmentproduct", day_intro.getHeight()+"");
		lv_projects=(XListView) mContentView.findViewById(R.id.lv_project_list);
		lv_projects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(FoUtil.checkLogin()){
					LCTInfo lctInfo;
					if(lists!=null){
						// position is offset by the list header
						lctInfo=lists.get(position-1);
						if(lctInfo!=null){
								Intent intent=new Intent(getActivity(),ProductDetailActivity.class);
								// The detail screen gets a fixed invest_state of "L" plus the
								// item's bid id and status.
								intent.putExtra("invest_state", "L");
								intent.putExtra("bid", lctInfo.getBid());
								intent.putExtra("bid_state", lctInfo.getStatus());
								startActivity(intent);
						}
					}
				}else{
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			}
		});
	}
	
	private void requestProductList(boolean isDialog){
		HttpRequestComplete complete=new HttpRequestComplete() {
			
			@Override
			public void onComplete(HttpAsycRequest request) {
				if(request.isSuccess()){
					String resultValue=request.getValue();
					Message msg=Message.obtain();
					msg.what=MESSAGE_WHAT;
					msg.obj=resultValue;
					handler.sendMessage(msg);
				}else if(page>1){
					// 加载更多失败：退回页码，下次仍取这一页
					page--;
				}
				onStopLoad();
			}
		};
		Map<String, String> map=new HashMap<String, String>();
		map.put("pageNo", page+"");
		map.put("pageSize", pageSize+"");
		new FoHttpCategory().getProjectList(getActivity(), map, complete,isDialog);
	}
	
	private void setProjectAdapter(ArrayList<LCTInfo> listInfo){
		if(lists==null){
			lists=new ArrayList<LCTInfo>();
		}
		if(listInfo!=null){
			// E.g. 7 items with pageSize 10 ends loading more and shows the no-more text; exactly
			// 10 keeps loading more enabled.
			if(pageSize>listInfo.size()){
				lv_projects.endLoadingMore(getResources().getString(R.string.no_more)+"~");
			}else{
				lv_projects.setPullLoadEnable(true);
			}
			// Items are appended; a refresh starts from an empty list because onRefresh nulls
			// lists first.
			lists.addAll(listInfo);
			// A null adapter, on first load or after a refresh, gets a new one bound to the
			// current lists.
			if(adapter==null){
				adapter=new ProjectListAdapter(getActivity(), lists);
				lv_projects.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			// Pull refresh and the listener are turned on only after the first non-null list
			// arrives.
			lv_projects.setXListViewListener(this);
			lv_projects.setPullRefreshEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		page=1;
		// Nulling lists and adapter makes the next response build a fresh list and adapter.
		lists=null;
		adapter=null;
		requestProductList(false);
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request, so the request asks for the next page;
		// a failed request moves it back.
		page++;
		requestProductList(false);
	}
	
	/**
	 * Both indicators are stopped whichever one triggered the request.
	 */
	private void onStopLoad(){
		lv_projects.stopRefresh();
		lv_projects.stopLoadMore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lists=null;
	}
}
