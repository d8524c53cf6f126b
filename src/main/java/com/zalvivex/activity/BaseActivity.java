/*
 * Base screen class. It supplies title-bar helpers for layouts that include the header_bar_general
 * views, and sends a gesture-lock check broadcast on every resume. Subclasses must call
 * setContentView before any title helper, since each helper looks up its views with findViewById.
 */
package com.zalvivex.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivex.app.R;
import com.zalvivex.utils.ReceiverContants;

/**
 * 界面基类：标题栏（header_bar_general）和手势密码检查
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on each return to the foreground, including right after onCreate, so the
		// broadcast also fires on first launch.
		isCheckGesture();
	}

	/**
	 * 回到前台时检查手势密码，由GestureReceiver判断是否需要验证
	 */
	public void isCheckGesture() {
		sendBroadcast(new Intent(ReceiverContants.GESTURE_RECEIVER));
	}

	/**
	 * 设置标题
	 */
	public void setTitleName(int resId) {
		setTitleName(getString(resId));
	}

	public void setTitleName(String title) {
		TextView tv_title = (TextView) findViewById(R.id.tv_header_title);
		tv_title.setText(title);
	}

	/**
	 * 显示返回按钮，点击关闭当前界面
	 */
	public void setTitleLeftBtn() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_header_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 显示标题右侧图标（隐藏右侧文字按钮）
	 */
	public void setTitleRightImage(int resId, View.OnClickListener listener) {
		ImageView iv_right = (ImageView) findViewById(R.id.iv_header_right);
		iv_right.setImageResource(resId);
		iv_right.setOnClickListener(listener);
		iv_right.setVisibility(View.VISIBLE);
		// The right-side icon and the right-side text button are mutually exclusive: showing one
		// hides the other.
		findViewById(R.id.rv_header_right).setVisibility(View.GONE);
	}

	/**
	 * 显示标题右侧文字按钮（隐藏右侧图标）
	 */
	public void setTitleRightBtn(int resId, View.OnClickListener listener) {
		TextView tv_right = (TextView) findViewById(R.id.rv_header_right);
		tv_right.setText(resId);
		tv_right.setOnClickListener(listener);
		tv_right.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_header_right).setVisibility(View.GONE);
	}
}
