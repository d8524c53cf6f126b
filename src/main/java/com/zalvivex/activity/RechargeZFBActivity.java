/*
 * Static screen: shows the Alipay recharge layout with the shared back button and title, and has
 * no logic of its own.
 */
package com.zalvivex.activity;

import android.os.Bundle;

import com.zalvivex.app.R;

/**
 * 支付宝充值说明
 */
public class RechargeZFBActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_zfb);
		setTitleLeftBtn();
		setTitleName(R.string.recharge_zfb);
	}
}
