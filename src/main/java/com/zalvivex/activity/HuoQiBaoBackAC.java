/*
 * Shows the failure result layout. Its confirm button sends the same local broadcast as
 * HuoQiBaoAmountSucAC, "com.zalvivex.app.huoqibao.success", and then finishes, so receivers cannot
 * tell the two screens apart by the action.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zalvivex.app.R;

/***
 * 活期宝买入成功/失败，提示成功
 */

public class HuoQiBaoBackAC extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huoqibao_bad);
		findViewById(R.id.huoqibao_touzi_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 创建Intent对象
				LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(HuoQiBaoBackAC.this);
				Intent intent = new Intent("com.zalvivex.app.huoqibao.success");
				broadcastManager.sendBroadcast(intent);

				HuoQiBaoBackAC.this.finish();
			}
		});
	}
}
