/*
 * Transfer-in screen. initData shows two balances from the extras and wires the invest button to
 * requestTransferIn, which stores the typed amount, validates it with isEmptyAmount and sends the
 * amount and proId through FoHttpCategory. A successful request posts the reply to mHandler, which
 * parses its first entry with parseTransferInResult. For a non-zero amount it then opens
 * HuoQiBaoAmountSucAC when the entry's success value is "true" and HuoQiBaoBackAC otherwise,
 * closing this screen and toasting the server's message. The amount and the parsed entry are
 * fields shared between the request path and the handler.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.HuoQiBaoAmountData;
import com.zalvivex.bean.HuoQiBaoAmountInfo;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HuoQibaoZRActivity extends Activity {
    ImageView huoqibao_zr_back;
    TextView huoqibao_tz_user_money; //底部显示的金额
    TextView huoqibao_zr_hqb_money; //底部费用的 元
    EditText huoqibao_et_tz_money; //投资金额
    Button huoqibao_tz_button; //投资
    String usableAmount;//可用余额
    HuoQiBaoAmountData huoQiBaoAmountData;
    HuoQiBaoAmountInfo huoQiBaoAmountInfo;
    HuoQiBaoAmountSucAC  huoQiBaoAmountSucAC;
    String hqAmount;//活期宝余额
    String peoid;

    private static final int MESSAGE_SUCCESS = 0;
    private MyHandler mHandler;
    /**
     * Captured when the request is sent. The handler reads this copy, so edits made while the
     * request runs do not change the zero check.
     */
    String amount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huoqibao_zr_activity);
        initView();
        initData();
        // Created after initData wires the button. It is set before any click can post to it,
        // since clicks arrive only after onCreate returns.
        mHandler = new MyHandler(this);
        finishAc();
    }

    private void initView() {
        huoqibao_tz_user_money=(TextView) findViewById(R.id.huoqibao_tz_user_money);
        huoqibao_zr_hqb_money=(TextView) findViewById(R.id.huoqibao_zr_hqb_money);
        huoqibao_zr_back=(ImageView) findViewById(R.id.huoqibao_zr_back);
        huoqibao_et_tz_money=(EditText) findViewById(R.id.huoqibao_et_tz_money);
        huoqibao_tz_button=(Button) findViewById(R.id.huoqibao_tz_button);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras arrive with crossed keys from HuoQibaoXiangQingActivity. Reading them
            // crossed back puts getHqAmount's value in hqAmount and getUsableAmount's value in
            // usableAmount.
            hqAmount = intent.getStringExtra("usableAmount");
            usableAmount=intent.getStringExtra("hqAmount");
            peoid=intent.getStringExtra("proid");

            huoqibao_tz_user_money.setText(usableAmount + getString(R.string.yuan));
            huoqibao_zr_hqb_money.setText(hqAmount + getString(R.string.yuan));
            huoqibao_tz_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestTransferIn(true);
                }
            });

        }
    }
    private void requestTransferIn(boolean isDialog) {
        amount=huoqibao_et_tz_money.getText().toString();
        // isEmptyAmount has already shown a toast for an empty or non-numeric amount, so nothing
        // is sent.
        if (isEmptyAmount(true)) {
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("amount", amount);
            // proId is null when the detail screen opened this one before its details loaded.
            map.put("proId", peoid);
            HttpRequestComplete conplete = new HttpRequestComplete() {
                // 获取值的完成回调
                @Override
                public void onComplete(HttpAsycRequest request) {
                    String resultValue = request.getValue();
                    if (request.isSuccess()) {
                        Message msg = Message.obtain();
                        msg.what = MESSAGE_SUCCESS;
                        msg.obj = resultValue;
                        mHandler.sendMessage(msg);
                    }
                }
            };
            new FoHttpCategory().getHuoqiBaoHuoQiBaoTZ(HuoQibaoZRActivity.this,
                    map, conplete, isDialog);
        }
    }

    private void parseTransferInResult(String result) {
        huoQiBaoAmountData = new Gson().fromJson(result, HuoQiBaoAmountData.class);
        if (huoQiBaoAmountData != null) {
            // Only the first entry of the reply's list is read, so the reply must carry at least
            // one.
            huoQiBaoAmountInfo = huoQiBaoAmountData.getDate().get(0);
            }
    }
    /**
     * 是否为空
     * @param isCoupon
     * @return true 为空或不是数字  false 不为空
     */
    private boolean isEmptyAmount(boolean isCoupon) {
        String invest_amount = huoqibao_et_tz_money.getText().toString();
        boolean isEmpty = true;
        // Non-empty text must still parse as a Double: "100" and "0.5" pass, while "." or "1.2.3"
        // get the number toast. Zero also passes here and is only rejected after the server
        // replies.
        if (!FoUtil.checkEmpty(invest_amount)) {
            isEmpty = false;
            try {
                Double money= Double.valueOf(invest_amount);
            } catch (NumberFormatException e) {
                // 不是数字（如单独的小数点）：提示，不发送
                isEmpty = true;
                FoToast.toast(this, getString(R.string.please_write_number));
            }
        } else {
            isEmpty = true;
            FoToast.toast(this, getString(R.string.please_write_tender_money));
        }
        return isEmpty;
    }
    private void finishAc(){
           huoqibao_zr_back.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   finish();
               }
           });
    }
    class MyHandler extends Handler{
        WeakReference<HuoQibaoZRActivity> mActivity;
        public MyHandler(HuoQibaoZRActivity huoQibaoZRActivity){
            mActivity=new WeakReference<HuoQibaoZRActivity>(huoQibaoZRActivity);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            FoLog.e("投资项目详情的request", result);
            if (result != null && result.length() != 0) {
                // Parsing happens before the message type is checked, so huoQiBaoAmountInfo holds
                // the first entry of the latest reply.
                parseTransferInResult(result);//解析
                if (msg.what == MESSAGE_SUCCESS) {
                    // the amount field accepts decimals, as checked in isEmptyAmount
                    double user_amount = Double.parseDouble(amount);
                    // An amount such as "0" or "0.00" reaches this point only after the request
                    // was sent. It gets the zero toast, and the screen stays open.
                    if(user_amount!=0){
                        if (huoQiBaoAmountInfo != null) {
                            // Only the exact string "true" counts as success; any other value
                            // opens the failure screen.
                            if (huoQiBaoAmountInfo.getSuccess().equals("true")) {
                                FoLog.e("sssss", result);
                                Intent intent=new Intent(HuoQibaoZRActivity.this,HuoQiBaoAmountSucAC.class);
                                startActivity(intent);
                                finish();
                                FoToast.toast(HuoQibaoZRActivity.this, huoQiBaoAmountInfo.getXiaoxi());
                            } else {
                                startActivity(new Intent(HuoQibaoZRActivity.this, HuoQiBaoBackAC.class));
                                finish();
                                FoToast.toast(HuoQibaoZRActivity.this, huoQiBaoAmountInfo.getXiaoxi());
                            }
                        }
                    }else {
                        FoToast.toast(HuoQibaoZRActivity.this, "投资金额不能为0");
                    }
                }else {
                    FoToast.toast(HuoQibaoZRActivity.this,"请输入投资金额");
                }
            }
        }
    }
}
