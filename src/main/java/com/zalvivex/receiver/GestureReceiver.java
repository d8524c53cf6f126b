/*
 * Decides, when the broadcast arrives, which security screen a logged-in user sees, launching at
 * most one activity. It reads the login flag, plus payment-password and gesture flags stored per
 * account, from preferences. A stored foreground value acts as a gate: the checks run only when it
 * is not 1, and the method then sets it to 1. Gesture verification opens only if at least five
 * minutes have passed since a stored time.
 */
package com.zalvivex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvivex.activity.GestureEditActivity;
import com.zalvivex.activity.GestureVerifyActivity;
import com.zalvivex.activity.PayPasswordSetActivty;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoUtil;

public class GestureReceiver extends BroadcastReceiver {
	public GestureReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isLogin = FoPreference.getBoolean("isLogin");
		// Gesture and payment flags are kept per account by prefixing the stored auth token to the
		// key name.
		boolean isOpen = FoPreference.getBoolean(FoPreference
				.getString("authToken") + "gesture_open");
		boolean isSetPay = FoPreference.getBoolean(FoPreference
				.getString("authToken") + "is_set_pay");
		// Storing 1 before any branch means later broadcasts do nothing while the value stays 1.
		if (FoPreference.getInt("isAppOnForeground") != 1) {
			FoPreference.putInt("isAppOnForeground", 1);
			if (isLogin) {
				if (!isSetPay) {
					Intent inten = new Intent(context,
							PayPasswordSetActivty.class);
					// NEW_TASK is needed because a receiver's context is not an activity.
					inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(inten);
				} else {
					if (isOpen) {
						String authToken = FoPreference
								.getString("authToken");
						String gesture = FoPreference.getString(authToken
								+ "gesture_result");
						// When the gesture flag is set but no pattern is stored, the edit screen
						// opens instead of verification.
						if (FoUtil.checkEmpty(gesture)) {
							Intent inten = new Intent(context,
									GestureEditActivity.class);
							inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(inten);
						} else {
							long newCurrentTime = FoUtil.getSystemTime();
							long lastCurrentTime = FoPreference
									.getLong("gesture_time");
							if (isLongTimeSpace(lastCurrentTime, newCurrentTime)) {
								Intent inten = new Intent(context,
										GestureVerifyActivity.class);
								inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(inten);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Converts the millisecond gap to minutes as a double and returns true from 5.0 up. For
	 * example, 330000 ms gives 5.5 and returns true. A negative gap, where the stored time is
	 * later than now, returns false.
	 */
	private boolean isLongTimeSpace(long lastTime, long newTime) {
		double dvalue = (newTime - lastTime) / (60 * 1000.0);
		int min = 5;
		if (dvalue >= min) {
			return true;
		}
		return false;
	}
}
