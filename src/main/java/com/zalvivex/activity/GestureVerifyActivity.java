/*
 * Asks the user to redraw their saved unlock gesture before returning to the app, with five
 * attempts allowed. The saved gesture is read from preferences under a key built from the current
 * authToken and then decrypted. GestureContentView compares each drawing against it and reports
 * the result through the callback. A correct drawing marks the app as in the foreground and closes
 * this screen. Running out of attempts, tapping forget-gesture, or tapping the other-account link
 * logs the account out.
 */
package com.zalvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvivex.app.ZalvivexApp;
import com.zalvivex.app.R;
import com.zalvivex.ui.gesture.GestureContentView;
import com.zalvivex.ui.gesture.GestureDrawline;
import com.zalvivex.utils.AESEncryptor;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;

public class GestureVerifyActivity extends Activity implements View.OnClickListener {

	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

	private FrameLayout mGestureContainer;

	private GestureContentView mGestureContentView;

	private TextView mTextForget, mTextOther;

	private long mExitTime = 0;

	private int mParamIntentCode;

	private String mParamPhoneNumber;
	
	/**
	 * Remaining attempts; each failed drawing lowers it by one.
	 */
	private int gesture_time = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gesture_verify);

		ObtainExtraData();

		setUpViews();

		setUpListeners();
	}

	/**
	 * 获取外部数据
	 */
	private void ObtainExtraData() {
		mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
		mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
	}

	private void setUpViews() {
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
		mTextOther = (TextView) findViewById(R.id.text_other_account);

		String authToken = FoPreference.getString("authToken");
		// The key is authToken plus a suffix, so each token has its own gesture; if decryption
		// throws, an empty gesture string is used instead.
		String gesture_result = FoPreference.getString(authToken+"gesture_result");
		try {
			gesture_result = AESEncryptor.decrypt(gesture_result);
		} catch (Exception e1) {
			gesture_result = "";
		}
		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(
				this,
				true,
				gesture_result, 
				new GestureDrawline.GestureCallBack() {
					@Override
					public void checkedSuccess() {
						mGestureContentView.clearDrawlineState(0L);
						FoPreference.putInt("isAppOnForeground", 1);
						finish();
					}

					@Override
					public void checkedFail() {
						// A wrong drawing stays visible for 1300 ms before it is cleared, while a
						// correct one is cleared at once.
						mGestureContentView.clearDrawlineState(1300L);
						// Starting at 5, the fourth failure reports 1 try left; the fifth drops
						// the count to 0, clears the stored gesture and the gesture_open flag,
						// logs out and finishes.
						gesture_time--;
						if (gesture_time < 1) {
							String authToken = FoPreference.getString("authToken");
							FoPreference.putString(authToken+"gesture_result", null);
							FoPreference.putBoolean(authToken+"gesture_open", false);
							FoUtil.accountLogout(GestureVerifyActivity.this);
							finish();
						}else {
							FoToast.toast(GestureVerifyActivity.this, "密码错误,还可以输入"+gesture_time+"次");
						}
						mGestureContainer.startAnimation(AnimationUtils.loadAnimation(
								GestureVerifyActivity.this, R.anim.shake));
					}

					@Override
					public void onGestureCodeInput(String inputCode) {
					}

				});
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void setUpListeners() {
		mTextForget.setOnClickListener(this);
		mTextOther.setOnClickListener(this);
	}

	private String getProtectedMobile(String phoneNumber) {
		String result = "";
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
			StringBuilder builder = new StringBuilder();
			builder.append(phoneNumber.subSequence(0, 3));
			builder.append("****");
			builder.append(phoneNumber.subSequence(7, 11));
			result = builder.toString();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forget_gesture:
			// There is no break here: after clearing the stored gesture, this case falls through
			// to the logout shared with the other-account link.
			String authToken = FoPreference.getString("authToken");
			FoPreference.putString(authToken+"gesture_result", null);
			FoPreference.putBoolean(authToken+"gesture_open", false);
		case R.id.text_other_account:
			FoUtil.accountLogout(this);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back exits the whole app through ZalvivexApp instead of just closing this activity, and
		// the event is consumed.
		case KeyEvent.KEYCODE_BACK:
			ZalvivexApp.getInstance().exit();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}

	}
}
