/*
 * Shows the screen for a successful buy. Its confirm button sends the local broadcast
 * "com.zalvivex.app.huoqibao.success" and then closes the screen. Only receivers registered
 * through LocalBroadcastManager in this app receive it.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zalvivex.app.R;

/***
 * 活期宝买入成功，提示成功
 */

public class HuoQiBaoAmountSucAC extends Activity {
	private OnPTRlistener onPTRListener; //创建接口对象
	
	public void setOnPTRListener(OnPTRlistener onPTRListener) {
		this.onPTRListener = onPTRListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huoqibao_ok);
		findViewById(R.id.huoqibao_touzi_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 创建Intent对象
				LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(HuoQiBaoAmountSucAC.this);
				// Same action that HuoQiBaoBackAC sends, so one receiver handles both result
				// screens.
				Intent intent = new Intent("com.zalvivex.app.huoqibao.success");
				broadcastManager.sendBroadcast(intent);
				HuoQiBaoAmountSucAC.this.finish();
			}
		});
	}
	
	/**
	 * 将回调函数写给外部调用者
	 */
	public interface OnPTRlistener {
		public void OnPTR(String PTRYes);
	}
}
