/*
 * Confirms a withdrawal: the amount arrives in the moneyTix intent extra, the user requests an SMS
 * code for the stored bound phone and enters a trade password, and the three values are posted to
 * the withdraw request. A successful code request starts a countdown on the handler that keeps the
 * code button disabled for about 60 seconds. A successful withdrawal sets result code 2 and
 * finishes, which the calling screen uses to refresh its balance.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.app.R;
import com.zalvivex.bean.BaseInfo;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WithDrawPwdActivity extends BaseActivity {

	private EditText et_trade_pwd, et_trade_authcode;
	private Button bt_code, bt_withdraw;

	private String draw_amount;
	/**
	 * Seconds left in the countdown; the handler decrements it on each tick and resets it to 60
	 * when done.
	 */
	private int second = 60;

	/**
	 * Each message shows the current value, decrements it, and reschedules itself one second
	 * later. Starting at 60, the ticks show 60 down to 0; on the tick that shows 0, second drops
	 * to -1, so the button is reset to its label and enabled straight away, about 60 seconds after
	 * the first tick.
	 */
	private Handler hander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (bt_code.isEnabled()) {
				bt_code.setEnabled(false);
				bt_code.setBackgroundResource(R.drawable.n_code_sel);
			}
			bt_code.setText(WithDrawPwdActivity.this.getString(R.string.get_code_again_left) + (second--) + WithDrawPwdActivity.this.getString(R.string.get_code_again_right));
			if (second < 0) {
				second = 60;
				bt_code.setBackgroundResource(R.drawable.n_code);
				bt_code.setText(WithDrawPwdActivity.this.getText(R.string.get_auth_code));
				bt_code.setEnabled(true);
			} else {
				// Message.obtain() leaves what at 0, so removeMessages(0) in getAuthCode also
				// cancels this pending tick.
				hander.sendMessageDelayed(Message.obtain(), 1000);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_sure);
		init();
		setUpView();
	}

	private void init() {
		et_trade_pwd = (EditText) findViewById(R.id.et_trade_pwd);
		et_trade_authcode = (EditText) findViewById(R.id.et_trade_authcode);
		bt_code = (Button) findViewById(R.id.bt_trade_get_authcode);
		bt_withdraw = (Button) findViewById(R.id.bt_withdraw_sure);

		Intent intent = getIntent();
		if (intent != null) {
			draw_amount = intent.getStringExtra("moneyTix");
		}

		bt_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAuthCode();
			}
		});

		bt_withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toApplyWithDraw();
			}
		});
	}

	private void setUpView() {
		this.setTitleName(R.string.with_draw_ask);
		setTitleLeftBtn();
	}

	private void getAuthCode() {
		// Without a stored bound phone, no request is sent and only a toast appears.
		String phone = FoPreference.getString("bind_phone");
		if (phone != null && phone.length() != 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", phone);
			HttpRequestComplete complete = new HttpRequestComplete() {

				@Override
				public void onComplete(HttpAsycRequest request) {
					if (request.isSuccess()) {
						FoToast.toast(WithDrawPwdActivity.this, getString(R.string.auth_code_send));
						hander.removeMessages(0); // 已在倒计时则不另起一条
						hander.sendEmptyMessage(0);
					}
				}
			};
			new FoHttpCategory().getAuthcode(this, map, complete);
		} else {
			FoToast.toast(this, getString(R.string.null_bind_phone));
		}
	}

	private void toApplyWithDraw() {
		// && stops at the first empty field, so each tap shows at most one toast, checking the
		// amount first, then the password.
		if (!isEmptyAmount() && !isEmptyPwd() && !isEmptyAuthCode()) {
			String trade_pwd = et_trade_pwd.getText().toString();
			String trade_authcode = et_trade_authcode.getText().toString();

			// draw_amount is the string typed on the previous screen, sent without parsing.
			Map<String, String> map = new HashMap<String, String>();
			map.put("moneyTix", draw_amount);// 申请提现金额
			map.put("tradePwd", trade_pwd);
			map.put("validateCode", trade_authcode);
			HttpRequestComplete complete = new HttpRequestComplete() {

				@Override
				public void onComplete(HttpAsycRequest request) {
					if (request.isSuccess()) {
						String resultValue = request.getValue();
						// A successful withdrawal needs a non-empty body that parses to a non-null
						// BaseInfo; otherwise the screen stays open with no message.
						if (FoUtil.checkEmpty(resultValue) == false) {
							BaseInfo baseInfo = new Gson().fromJson(resultValue, BaseInfo.class);
							if (baseInfo != null) {
								FoToast.toast(WithDrawPwdActivity.this, getString(R.string.draw_success));
								setResult(2);
								finish();
							}
						}
					}
				}
			};
			new FoHttpCategory().withdraw(this, map, complete);
		}
	}

	private boolean isEmptyPwd() {
		boolean isError = false;
		String trade_pwd = et_trade_pwd.getText().toString();
		if (trade_pwd == null || trade_pwd.length() == 0) {
			FoToast.toast(this, getString(R.string.null_draw_pwd));
			isError = true;
		}
		return isError;
	}

	/**
	 * Unlike the other checks, a missing amount cannot be fixed on this screen, so it also
	 * finishes the activity.
	 */
	private boolean isEmptyAmount() {
		boolean isError = false;
		if (draw_amount == null || draw_amount.length() == 0) {
			FoToast.toast(this, getString(R.string.draw_failed));
			finish();
			isError = true;
		}
		return isError;
	}

	private boolean isEmptyAuthCode() {
		boolean isError = false;
		String trade_code = et_trade_authcode.getText().toString();
		if (trade_code == null || trade_code.length() == 0) {
			FoToast.toast(this, getString(R.string.please_auth_code));
			isError = true;
		}
		return isError;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown ticks so the handler does not update the button after the
		// activity is destroyed.
		hander.removeCallbacksAndMessages(null);
	}
}
