/*
 * Shows a paged, filterable list of items fetched from the server in an XListView, with
 * pull-to-refresh and load-more. getDayUseablePro sends the filters and the page number; a
 * successful reply is passed to the handler, showDayUserableInfo parses it with Gson and appends
 * the rows to currentAllList, and setProjectAdapter creates or refreshes the adapter. onRefresh
 * resets to page 1 and clears the rows, onLoadMore moves to the next page, and a failed load-more
 * moves the page back. onDestroy sets currentAllList to null, and the handler then ignores any
 * reply that arrives later.
 */
package com.zalvivex.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.HuoQIBaoZSAdapter;
import com.zalvivex.adapter.HuoQiBaoItemAdapter;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.CurrentDate;
import com.zalvivex.bean.CurrentInfo;
import com.zalvivex.bean.CurrentRate;
import com.zalvivex.ui.XListView;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurrentFragment  extends BaseFragment implements XListView.IXListViewListener{

    View mView;
    TextView qubu_text;//期限区间
    TextView qubu_text_b;//期限区间
    TextView qubu_text_c;//期限区间
    TextView qubu_text_d;//期限区间
    RelativeLayout Rl_layout;//区间布局

    XListView huoqibao_pro;//活期宝项目

    PopupWindow popupWindow;
    ListView huoqibao_zs_listview;//弹出窗口样式
    View ppView;

    private int iW;
    int windowH = 1800;//弹窗得到高度

    LinearLayout ll_text;
    LinearLayout ll_text_b;
    LinearLayout ll_text_c;
    LinearLayout ll_text_d;


    private HuoQiBaoItemAdapter adapter;

    boolean paixuCheck = true;//升降序
    boolean iVisibly = true;//是否可见
    boolean dayTian = true;//显示几天的数据
    /**
     * Collects the rows of every page loaded so far. The adapter is built on this same list (see
     * setProjectAdapter), so it is changed in place with addAll and clear rather than replaced. It
     * is null after onDestroy.
     */
    private ArrayList<CurrentDate> currentAllList  = new ArrayList<CurrentDate>();
    /**
     * Holds only the most recent page, whose size setProjectAdapter compares with pageSize to
     * decide whether more pages remain.
     */
    private ArrayList<CurrentDate> currentList  = new ArrayList<CurrentDate>();
    private ArrayList<CurrentRate> currentRates = new ArrayList<CurrentRate>();
    private ArrayList<CurrentRate> currentDay = new ArrayList<CurrentRate>();
    private ArrayList<CurrentRate> currentRens= new ArrayList<CurrentRate>();

    /**
     * Sent as the "locktime" and "rateid" request filters; both start empty and are changed by
     * selections in the popup.
     */
    String dayURL = "";
    String rateURl = "";
    private int pageSize = 10;
    /**
     * 1-based page number sent with each request, moved forward by onLoadMore and reset by
     * onRefresh.
     */
    private int pagenum = 1;
    private boolean isAddUsed = false;
    private String rateId = "";
    private static final int MESSAGE_USEABLE = 0,MESSAGE_DISABLE = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; later calls return the cached view without reloading
        // data.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_current, null);
            initView();
            // The first page is fetched here only if the fragment is already visible to the user
            // when it is created.
            if (getUserVisibleHint()) {
                getDayUseablePro(true);
            }
        }
        return mView;
    }

    /**
     * Network replies reach this handler as messages, so parsing and view updates run on the
     * handler's looper thread rather than in the request callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            // 界面已销毁（列表已释放）后到达的回复不再处理
            if (result == null || result.length() == 0 || currentAllList == null)
                return;
            if (msg.what == MESSAGE_USEABLE) {
                showDayUserableInfo(result);
                FoLog.e("fuhao","-------------------"+result+"------------------------");
            }
            if (MESSAGE_DISABLE == msg.what) {

            }
        }

        ;
    };

    /**
     * 初始化视图
     */
    private void initView(){

        huoqibao_pro = (XListView)mView.findViewById(R.id.huoqibao_pro);//活期宝项目



    }

    /**
     * 弹出侧窗 选择相关按钮
     */
    private void showPopuWindow(int width, int height, final ArrayList<CurrentRate> arrayList,View view,final TextView tv){
        ppView = LayoutInflater.from(ZalvivexApp.getContext()).inflate(R.layout.huoqibao_popuwindow_list,null);
        huoqibao_zs_listview = (ListView)ppView.findViewById(R.id.huoqibao_zs_listview);
            HuoQIBaoZSAdapter huoQIBaoZSAdapter=new HuoQIBaoZSAdapter(ZalvivexApp.getContext(),arrayList,paixuCheck,iVisibly,dayTian);
            huoqibao_zs_listview.setAdapter(huoQIBaoZSAdapter);
            huoQIBaoZSAdapter.notifyDataSetChanged();

        // The popup is two thirds of the height passed in; for example, 1800 gives 1200.
        popupWindow = new PopupWindow(ppView, width, height*2/3, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, 5, 1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        huoqibao_zs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Which branches run depends on which filter layouts are clickable, and more than
                // one can run. The day branch adds the "天" suffix and updates dayURL only when the
                // list begins with "所有". The rate branch reads rateId from currentRates at the
                // same position, so the popup list must be in the same order as currentRates.
                if(ll_text_b.isClickable()){
                    tv.setText(arrayList.get(position).getValue()+"天");
                    if(arrayList.get(0).getValue().equals("所有")){
                        dayURL = arrayList.get(position).getValue();
                    }
                }
                if(ll_text_c.isClickable()){
                    rateId = currentRates.get(position).getId();
                    tv.setText(arrayList.get(position).getValue());
                }
                if(ll_text_d.isClickable()){
                    tv.setText(arrayList.get(position).getValue());
                }
                tv.setTextColor(Color.RED);
                popupWindow.setFocusable(true);
                popupWindow.dismiss();

                // Choosing the first entry always refetches. Any other entry refetches only once
                // an adapter exists; otherwise a network-check toast is shown.
                if(position==0){
                    getDayUseablePro(true);
                }else{
                    if(adapter!=null){
                        getDayUseablePro(true);
                        adapter.notifyDataSetChanged();
                    }else{
                        FoToast.toast(ZalvivexApp.getContext(),"请检查网络");
                    }

                }

            }
        });
    }

    /**
     * 获取活期宝Useable
     * @param isDialog
     */
    public void getDayUseablePro(boolean isDialog){
        // On success the body is passed to the handler. On failure during load-more the page
        // number is moved back. In both cases onStopLoad ends the refresh and load-more
        // indicators.
        HttpRequestComplete conplete = new HttpRequestComplete() {

            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                FoLog.e("Current请求结果", "-------------" + resultValue + "---------------");
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_USEABLE;
                    message.obj = resultValue;
                    handler.sendMessage(message);
                } else if (pagenum > 1) {
                    // 加载更多失败：退回页码，下次仍取这一页
                    pagenum--;
                }
                onStopLoad();
            }



        };
        // All parameters are sent as strings; for example, the second page with the default size
        // sends pageSize "10" and pagenum "2".
        Map<String, String> map = new HashMap<String, String>();
        map.put("locktime", dayURL);
        map.put("rateid", rateId);
        map.put("pageSize", "" + pageSize);
        map.put("pagenum", "" + pagenum);

        new FoHttpCategory().getHuoqiBaoHot(getActivity(), map, conplete, isDialog);
    }

    /**
     * 服务器返回可用的实体类
     * @param result
     */
    private void showDayUserableInfo(String result){
        CurrentInfo currentInfo = new Gson().fromJson(result, CurrentInfo.class);

        if (currentInfo != null) {

                // The filter lists are replaced with each reply, so the popup always shows the
                // latest sets; currentRates is also read when an item is picked.
                currentList = currentInfo.getData();
                currentRates = currentInfo.getRateStr();
                currentDay = currentInfo.getDayStr();
                currentRens = currentInfo.getRenStr();
            if (currentList != null) {
                FoLog.e("fuhao-------------", currentList.size() + "h");
                // The page is appended before the adapter is set up, so a new adapter starts with
                // all rows and an existing one sees them on notify.
                currentAllList.addAll(currentList);
                setProjectAdapter( currentList);
            }
        }

    }

    //设置适配器
    public void setProjectAdapter( ArrayList<CurrentDate> currentList){
        if(currentList!=null){
            // A page shorter than pageSize is taken as the last one. With size 10, a page of 7
            // rows ends loading with the "no more" text. A full page of 10 keeps load-more
            // enabled, and an empty next page then ends it.
            if(pageSize>currentList.size()) {
                huoqibao_pro.endLoadingMore(getResources().getString(R.string.no_more));
                huoqibao_pro.stopLoadMore();
            }else{
                huoqibao_pro.setPullLoadEnable(true);
            }

            if(adapter == null){
                // The adapter receives pagenum and pageSize as they are at creation. Because
                // onRefresh drops the adapter, a rebuilt adapter always starts with page 1.
                adapter = new HuoQiBaoItemAdapter(currentAllList,getActivity(),pagenum,pageSize);
                huoqibao_pro.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

            // The refresh and load-more listener is registered only after a page has arrived.
            huoqibao_pro.setXListViewListener(this);
            huoqibao_pro.setPullRefreshEnable(true);
        }


    }


    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the accumulated rows before refetching, so refreshed
        // results do not stack on old pages. The old adapter is told the rows are gone.
        pagenum = 1;
        currentList = null;
        currentAllList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        // With no adapter, the next successful page makes setProjectAdapter build a new one over
        // the cleared list.
        adapter = null;
        getDayUseablePro(false);
    }


    @Override
    public void onLoadMore() {
        // The page number moves forward before the request and is rolled back if the request
        // fails.
        pagenum ++;
        getDayUseablePro(false);
    }

    /**
     *
     * 停止刷新，加载后恢复origin
     */
    private void onStopLoad(){
        // Both indicators are stopped, because the same completion path serves refresh and
        // load-more.
        huoqibao_pro.stopRefresh();
        huoqibao_pro.stopLoadMore();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler checks this for null, so replies arriving after destruction are dropped.
        currentAllList = null;
    }
}
