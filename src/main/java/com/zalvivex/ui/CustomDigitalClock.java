/*
 * Counts down to an end time and shows the remaining time as HH:mm:ss. A Handler posts the next
 * tick when the shown second changes. The Handler stops when the view is detached and restarts
 * when it is attached again. Once the end time passes, "00:00:00" is shown and no further tick is
 * posted.
 */
package com.zalvivex.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：显示距 setEndTime 的剩余时间（HH:mm:ss），每秒刷新一次。
 * 到点时显示一次 "00:00:00" 后停止，调用方看到该文字后重新加载。
 */
public class CustomDigitalClock extends TextView {

	private static final String TIME_ZERO = "00:00:00";

	/**
	 * Zero means no end time was set, so onAttachedToWindow does not start a countdown.
	 */
	private long endTime = 0;

	private Handler mHandler = new Handler();

	private Runnable mTicker = new Runnable() {

		@Override
		public void run() {
			tick();
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	/**
	 * 设置倒计时结束时间（毫秒）。已过期的时间只显示一次 "00:00:00"。
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		// Pending ticks are removed first, so repeated calls never leave two tick chains running.
		mHandler.removeCallbacks(mTicker);
		tick();
	}

	private void tick() {
		long left = endTime - System.currentTimeMillis();
		if (left <= 0) {
			// 文字未变时不再设置，避免重复通知
			if (!TIME_ZERO.equals(getText().toString())) {
				setText(TIME_ZERO);
			}
			return;
		}
		// 不足一秒按一秒显示，到点才显示 00:00:00
		long seconds = (left + 999) / 1000;
		setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
				seconds / 3600, seconds % 3600 / 60, seconds % 60));
		// 下一次在显示的秒数变化时刷新
		long delay = left % 1000;
		// A zero remainder falls back to 1000 ms, so a tick is never posted with zero delay.
		mHandler.postDelayed(mTicker, delay == 0 ? 1000 : delay);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A re-attached clock recomputes from endTime at once, so time spent detached is skipped,
		// not replayed.
		if (endTime != 0) {
			mHandler.removeCallbacks(mTicker);
			tick();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 移出界面后停止计时
		mHandler.removeCallbacks(mTicker);
	}
}
