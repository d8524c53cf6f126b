/*
 * Product detail screen. initData fills the title, rate, amount and lock period from intent
 * extras, then getProductDetail requests the server details by "proid". The completion callback
 * posts a successful reply to handler, which calls showProductDetail to parse it and fill the
 * daily interest, description, a derived figure and the summed amount. Details are fetched again
 * when the local success broadcast arrives or when the HuoQiBaoAmountSucAC listener reports "ok".
 * The same handler re-shows the bottom button bar after the scroll listener hides it, and the two
 * buttons open the transfer-in and transfer-out screens only for a logged-in user.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.CurrentXQInfo;
import com.zalvivex.bean.CurrentXiangQingData;
import com.zalvivex.ui.XQScrollView;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuoQibaoXiangQingActivity extends Activity {
    private static final int MESSAGE_SUCCESS = 0;
    private static final int MESSAGE_NOMESSAGE = 1;
    /**
     * The delayed scroll message uses this value, which equals MESSAGE_SUCCESS. An empty message
     * has a null obj, so for it handleMessage only re-shows the button bar.
     */
    private int MESSAGE_WHAT = MESSAGE_SUCCESS;
    String Product_name;
    LinearLayout ll_buttonsum;
    /**
     * Null until the first reply is parsed; until then the transfer-in button passes no extras.
     */
    CurrentXiangQingData currentXiangQingData=null;
    ArrayList<CurrentXQInfo> currentXQInfoslist = new ArrayList<CurrentXQInfo>();
    private TextView huoqibao_tv_ady_time, huoqibao_money_day, huoqibao_tv_annual_rate,
            huoqibao_user_money, huoqibao_tv_invest_date, huoqibao_tv_detail_amount,
            huoqibao_tv_invest_lowest, huoqibao_tv_repay_method,huoqibao_xq_js;
    ImageView huoqibao_xq_back;
    private String interest;
    private String description;
    private String huoqibao_title;
    private String huoqibao_locktime;
    private String huoqibao_rate;
    private String huoqibao_amount;
    private String huoqibao_peoid;
    /**
     * Constructed directly rather than started; onCreate registers on it the listener that
     * refetches the details.
     */
    HuoQiBaoAmountSucAC huoQiBaoAmountSucAC = new HuoQiBaoAmountSucAC();
    private XQScrollView myscrollview;
    private Button xiangqing_zhhuanru;
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private MyBroadcastReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoqibao_xq);
        huoqibao_xq_back = (ImageView) findViewById(R.id.huoqibao_xq_back);
        finishThisAc();
        huoqibao_tv_ady_time = (TextView) findViewById(R.id.huoqibao_tv_ady_time);
        huoqibao_money_day = (TextView) findViewById(R.id.huoqibao_money_day);
        huoqibao_tv_annual_rate = (TextView) findViewById(R.id.huoqibao_tv_annual_rate);
        huoqibao_user_money = (TextView) findViewById(R.id.huoqibao_user_money);
        huoqibao_tv_invest_date = (TextView) findViewById(R.id.huoqibao_tv_invest_date);
        huoqibao_tv_detail_amount = (TextView) findViewById(R.id.huoqibao_tv_detail_amount);
        huoqibao_tv_invest_lowest = (TextView) findViewById(R.id.huoqibao_tv_invest_lowest);
        huoqibao_tv_repay_method = (TextView) findViewById(R.id.huoqibao_tv_repay_method);
        huoqibao_xq_js=(TextView) findViewById(R.id.huoqibao_xq_js);
        xiangqing_zhhuanru=(Button) findViewById(R.id.xiangqing_zhhuanru);
        myscrollview = (XQScrollView) findViewById(R.id.myscrollview);
        ll_buttonsum = (LinearLayout) this.findViewById(R.id.ll_buttonsum);
        setScrollView();
        initData();
        huoQiBaoAmountSucAC.setOnPTRListener(new HuoQiBaoAmountSucAC.OnPTRlistener() {
            @Override
            public void OnPTR(String ok) {
                // Any other string is ignored; "ok" refetches with the loading dialog.
                if (ok.equals("ok")) {
                    getProductDetail(true);
                }
            }
        });
        // Each "com.zalvivex.app.huoqibao.success" local broadcast triggers a refetch with the
        // cache disabled, so the amounts shown come from the server, until onDestroy unregisters it.
        LocalBroadcastManager localBroadcastManager =LocalBroadcastManager.getInstance(ZalvivexApp.getContext());
        IntentFilter filter =new IntentFilter("com.zalvivex.app.huoqibao.success");
        localBroadcastManager.registerReceiver(receiver = new MyBroadcastReceiver(),filter);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            huoqibao_peoid=intent.getStringExtra("proid");
            huoqibao_title= intent.getStringExtra("Product_name");
            huoqibao_locktime= intent.getStringExtra("locktime");
            huoqibao_rate= intent.getStringExtra("rate");
            huoqibao_amount= intent.getStringExtra("amount");

            huoqibao_tv_ady_time.setText(huoqibao_title);

                    // The "rate" extra must be a numeric string: Double.parseDouble throws on a
                    // missing or non-numeric value, and onCreate then fails.
                    huoqibao_tv_annual_rate.setText(FoUtil.getStringBig(this,
                                FoUtil.cutString(Double.parseDouble(huoqibao_rate)) + getString(R.string.img_per)));
                    huoqibao_tv_detail_amount.setText(huoqibao_amount + getString(R.string.yuan));
                    huoqibao_tv_invest_date.setText(huoqibao_locktime + getString(R.string.tian));
            // The first fetch shows the loading dialog. The reply fills different views from the
            // ones set above, so both sets stay on screen.
            getProductDetail(true);
        }
        xiangqing_zhhuanru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FoUtil.checkLogin()) {
                    Intent intent = new Intent(ZalvivexApp.getContext(), HuoQibaoZRActivity.class);
                    if(currentXiangQingData!=null) {
                        // The keys are crossed relative to the getters: HuoQibaoZRActivity reads
                        // "usableAmount" into its hqAmount and "hqAmount" into its usableAmount,
                        // so each value reaches the matching field there. Changing the keys on one
                        // side needs the same change on the other.
                        intent.putExtra("usableAmount", currentXiangQingData.getHqAmount());
                        intent.putExtra("hqAmount", currentXiangQingData.getUsableAmount());
                        intent.putExtra("proid", huoqibao_peoid);
                    }
                    // This also starts when the details have not loaded yet, and the next screen
                    // then gets no amounts or product id.
                    startActivity(intent);
            }
            }
        });
        findViewById(R.id.huoqibao_zhuanchu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FoUtil.checkLogin()) {
                    startActivity(new Intent(HuoQibaoXiangQingActivity.this, HuoQiBaoZCActivity.class));
                }
            }
        });
    }

    private void setScrollView() {
        myscrollview.setOnScrollListener(new XQScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Any downward offset hides the bar at once. Reaching the top starts a thread that
                // sleeps 500 ms and then posts MESSAGE_WHAT, so the bar reappears half a second
                // later. Each return to the top starts its own thread.
                if (scrollY > 0) {
                    ll_buttonsum.setVisibility(View.GONE);
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                handler.sendEmptyMessage(MESSAGE_WHAT);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                }
            }


        });
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // This runs for every message, so a detail reply also re-shows the bar.
            ll_buttonsum.setVisibility(View.VISIBLE);
            String result = (String) msg.obj;
            FoLog.e("项目详情的request", result);
            if (result != null && result.length() != 0) {
                if (msg.what == MESSAGE_SUCCESS) {
                showProductDetail(result);
                }
            }
        };
    };

    private void getProductDetail(boolean isDialog) {
        Map<String, String> map = new HashMap<String, String>();
        // Without a product id the request is sent with an empty map.
        if(huoqibao_peoid!=null) {
            map.put("proid", huoqibao_peoid);
        }
        HttpRequestComplete conplete = new HttpRequestComplete() {
            // 获取值的完成回调
            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                FoLog.e("Current请求结果", "-------------"+resultValue+"---------------");
                // A failed request posts nothing, so the views keep their earlier values.
                if (request.isSuccess()) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_SUCCESS;
                    msg.obj = resultValue;
                    handler.sendMessage(msg);
                }
            }
        };
        new FoHttpCategory().getHuoqiBaoHuoQiBaoXiangQing(HuoQibaoXiangQingActivity.this,
                map, conplete, isDialog);
    }

    private void showProductDetail(String result) {
            // Each reply replaces both the parsed data and the info list.
            currentXiangQingData = new Gson().fromJson(result, CurrentXiangQingData.class);
            if(currentXiangQingData!=null){
                FoLog.e("页面解析出来的bean长度", (currentXiangQingData.getData() == null ? 0 : currentXiangQingData.getData().size())+"");
                currentXQInfoslist = currentXiangQingData.getData();
                interest=currentXiangQingData.getInterest();
                if(interest!=null) {
                    huoqibao_money_day.setText(interest + getString(R.string.yuan));
                }
                                // Only the first entry of the list supplies the description and
                                // the rate.
                                if(currentXQInfoslist!=null && !currentXQInfoslist.isEmpty()) {
                                    huoqibao_xq_js.setText("  " +currentXQInfoslist.get(0).getDescription());
                                    Double x =Double.parseDouble(currentXQInfoslist.get(0).getRate());
                                    // The divisor is 24 + 6 * 2 = 36, so the figure is rate * 10 /
                                    // 36. For example, a rate of "7.2" gives 72 / 36 = 2.0 before
                                    // FoUtil.cutString formats it. A non-numeric rate throws from
                                    // parseDouble.
                                    huoqibao_tv_invest_lowest.setText(""+FoUtil.cutString(Double.valueOf(x * 10 / (24+6 * 2))));
                                }
                String sumAmount=currentXiangQingData.getSumAmount();
            // A null total shows a placeholder text instead of an amount with the unit.
            if(sumAmount==null){
                huoqibao_user_money.setText("暂无金额");
            }else {
                huoqibao_user_money.setText(sumAmount + getString(R.string.yuan));
            }
        }
    }
    private void finishThisAc(){
        huoqibao_xq_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ZalvivexApp.getContext()).unregisterReceiver(receiver);
        currentXiangQingData=null;
        // Clears the held list along with the parsed reply (a reply without data leaves none).
        if (currentXQInfoslist != null) {
            currentXQInfoslist.clear();
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast-triggered refetches run without the loading dialog.
            getProductDetail(false);
        }
    }

}
