/*
 * A settings switch built from two inflated images, one for on and one for off. It handles no
 * clicks itself; the caller decides the new state and passes it to changeState.
 */
package com.zalvivex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvivex.app.R;

/**
 * 设置页的开关，点击由调用方处理，changeState 切换显示
 */
public class SwitchButton extends FrameLayout {

	private View iv_setting_off;
	private View iv_setting_on;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.view_setting_switch, this);
		iv_setting_off = findViewById(R.id.iv_setting_off);
		iv_setting_on = findViewById(R.id.iv_setting_on);
	}

	/**
	 * 切换开关显示
	 * 
	 * @param isOpen true 为开
	 */
	public void changeState(boolean isOpen) {
		// The two visibilities are always set as opposites, so exactly one image shows after each
		// call.
		iv_setting_on.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		iv_setting_off.setVisibility(isOpen ? View.GONE : View.VISIBLE);
	}
}
