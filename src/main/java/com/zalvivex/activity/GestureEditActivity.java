/*
 * Sets up the gesture unlock pattern in two rounds. The first drawing is held in mFirstPassword
 * and echoed on the lock indicator, and the second must match it. On a match, saveGesture encrypts
 * and stores the pattern for the current account and closes the screen. The reset button returns
 * to the first round at any time, and cancel closes without saving.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.ui.LockIndicator;
import com.zalvivex.ui.gesture.GestureContentView;
import com.zalvivex.ui.gesture.GestureDrawline;
import com.zalvivex.utils.AESEncryptor;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;

/**
 * 设置手势密码：绘制两次一致后加密保存
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {
	private LockIndicator mLockIndicator;
	private TextView mTextTip;
	private GestureContentView mGestureContentView;
	/** 第一次绘制的图案，为null时等待第一次绘制 */
	private String mFirstPassword;
	/** 从安全中心进入 */
	private boolean isCenterSet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		// Any non-null value of this extra, even an empty string, marks entry from the security
		// center.
		isCenterSet = getIntent().getStringExtra(FoContents.CENTER_SET) != null;
		setUpViews();
		setTitleLeftBtn();
		setTitleName(R.string.setup_gesture_code);
	}

	private void setUpViews() {
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		FrameLayout mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		findViewById(R.id.text_cancel).setOnClickListener(this);
		findViewById(R.id.text_reset).setOnClickListener(this);

		mGestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureCallBack() {
					@Override
					public void onGestureCodeInput(String inputCode) {
						// The grid is cleared on every input, so it is ready for the next drawing
						// at once.
						mGestureContentView.clearDrawlineState(0L);
						if (mFirstPassword == null) {
							mFirstPassword = inputCode;
							mLockIndicator.setPath(inputCode);
							mTextTip.setText(R.string.setup_gesture_pattern_again);
						} else if (inputCode.equals(mFirstPassword)) {
							saveGesture(inputCode);
						} else {
							// 与第一次不一致，保留第一次的图案，重新绘制第二次
							mTextTip.setText(R.string.not_agreed);
							mTextTip.startAnimation(AnimationUtils.loadAnimation(
									GestureEditActivity.this, R.anim.shake));
						}
					}

					@Override
					public void checkedSuccess() {
					}

					@Override
					public void checkedFail() {
					}
				});
		mGestureContentView.setParentView(mGestureContainer);
	}

	/**
	 * 按authToken保存加密后的图案并打开手势密码
	 */
	private void saveGesture(String inputCode) {
		String authToken = FoPreference.getString("authToken");
		try {
			// Keys are prefixed with authToken, so each logged-in account keeps its own pattern
			// and flags. If encryption throws, nothing is stored and the screen stays open.
			FoPreference.putString(authToken + "gesture_result", AESEncryptor.encrypt(inputCode));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		FoPreference.putBoolean(authToken + "gesture_open", true);
		FoToast.toast(this, getString(R.string.set_pwd_success));
		// 登录、注册后进入：未设交易密码的接着设置交易密码
		if (!isCenterSet && !FoPreference.getBoolean(authToken + "is_set_pay")) {
			startActivity(new Intent(this, PayPasswordSetActivty.class));
		}
		// Result code 1 reaches a caller that used startActivityForResult. Cancel and back leave
		// the default result.
		setResult(1);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;
		case R.id.text_reset:// 重新绘制
			mFirstPassword = null;
			mLockIndicator.setPath("");
			mTextTip.setText(R.string.set_gesture_pattern);
			mGestureContentView.clearDrawlineState(0L);
			break;
		default:
			break;
		}
	}
}
