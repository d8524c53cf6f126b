/*
 * Shows whether a transfer-out succeeded. onCreate binds the views, then getTransferOutStatus
 * sends the "id" extra through FoHttpCategory. A successful request hands the reply string to
 * handler, which passes it to showTransferOutStatus to parse with Gson. That method hides the
 * error layout when the success value is "1" and hides the success layout otherwise, while a
 * failed request hides the success layout directly. The OK button only closes the screen.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.bean.HuoQiBaoStusas;
import com.zalvivex.utils.FoLog;
import com.zalvivex.utils.FoToast;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HuoQiBaoZCStutas extends Activity {

    TextView huoqibao_cz_ok;
    /**
     * Read from the "id" extra; with no intent it stays null and the request map carries a null
     * id.
     */
    String statusID;
    /**
     * The result is shown by hiding one of these layouts, never by making one visible.
     */
    RelativeLayout huoqibao_shuhui_SUCCESS, huoqibao_shuhui_ERROR;
    String stutasNum;
    private static final int MESSAGE_SUCCESS = 0;
    private static final int MESSAGE_SHIBAI = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoqibao_stutas);
        huoqibao_shuhui_SUCCESS=(RelativeLayout) findViewById(R.id.huoqibao_shuhui_SUCCESS);
        huoqibao_shuhui_ERROR=(RelativeLayout) findViewById(R.id.huoqibao_shuhui_ERROR);
        huoqibao_cz_ok = (TextView) findViewById(R.id.huoqibao_cz_ok);
        // The status request shows the loading dialog.
        getTransferOutStatus(true);
        finishAc();
    }
    private void getTransferOutStatus(boolean isDialog) {
        Intent intent = getIntent();
        if (intent != null) {
            statusID = intent.getStringExtra("id");
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", statusID);
        HttpRequestComplete conplete = new HttpRequestComplete() {
            // 获取值的完成回调
            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                // Only a successful request posts a message. A failed one (its toast is already
                // shown by the request) hides the success layout here.
                if (request.isSuccess()) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_SUCCESS;
                    msg.obj = resultValue;
                    handler.sendMessage(msg);
                } else {
                    huoqibao_shuhui_SUCCESS.setVisibility(View.GONE);
                }
            }
        };
        new FoHttpCategory().getHuoqiBaoHuoQiBaoStatus(HuoQiBaoZCStutas.this,
                map, conplete, isDialog);
    }

    /**
     * It is built without a Looper argument while the activity is being constructed, so it runs on
     * the main thread and may change the layouts.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            FoLog.e("转出页面的request", result);
            // A null or empty reply leaves both layouts as they are.
            if (result != null && result.length() != 0) {
                if (msg.what == MESSAGE_SUCCESS) {
                    showTransferOutStatus(result);
                }
                if (MESSAGE_SHIBAI == msg.what) {
                    FoToast.toast(ZalvivexApp.getContext(), "网络连接失败,请检查网络");
                }
            }
        };
    };


    private void showTransferOutStatus(String result) {
        FoLog.e("赎回成功的json---", result +"---");
            HuoQiBaoStusas huoQiBaoStusas = new Gson().fromJson(result, HuoQiBaoStusas.class);
            if (huoQiBaoStusas!=null) {
                stutasNum=huoQiBaoStusas.getSuccess();
                // For example, a success value of "1" keeps the success layout, while "0", or a
                // reply without the field (null, which "1".equals rejects), keeps the error
                // layout.
                if ("1".equals(stutasNum)) {
                    huoqibao_shuhui_ERROR.setVisibility(View.GONE);
                }else {
                    huoqibao_shuhui_SUCCESS.setVisibility(View.GONE);
                }
            }
    }
    private void finishAc(){
        huoqibao_cz_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
