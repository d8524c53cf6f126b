/*
 * Runs the same login, payment-password and gesture checks as the other receiver, but with no
 * foreground gate and no time limit. It stores 1 as the foreground value, then for a logged-in
 * user opens the payment-password setup, gesture edit or gesture verify screen.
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

/**
 * 每次打开app时先调用广播，检测手势密码状态，如果设有手势密码则要求必须验证通过才能重新打开App 
 */
public class StartAppGestureReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        boolean isLogin = FoPreference.getBoolean("isLogin");
		boolean isOpen = FoPreference.getBoolean(FoPreference
				.getString("authToken") + "gesture_open");
		// Keys are built from the auth token, so each account has its own flags.
		boolean isSetPay = FoPreference.getBoolean(FoPreference
				.getString("authToken") + "is_set_pay");
		// Stored unconditionally, so the gate in GestureReceiver skips its checks while this value
		// stays 1.
		FoPreference.putInt("isAppOnForeground",1);
		if (isLogin) {
			if (!isSetPay) {
				Intent inten = new Intent(context,
						PayPasswordSetActivty.class);
				inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(inten);
			} else {
				if (isOpen) {
					String authToken = FoPreference
							.getString("authToken");
					String gesture = FoPreference.getString(authToken
							+ "gesture_result");
					if (FoUtil.checkEmpty(gesture)) {
						Intent inten = new Intent(context,
								GestureEditActivity.class);
						inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(inten);
					} else {
						// Unlike GestureReceiver, verification opens whenever a pattern is stored,
						// without checking elapsed time.
						Intent inten = new Intent(context,
								GestureVerifyActivity.class);
						inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(inten);
					}
				}
			}
		}
	}

	private boolean isLongTimeSpace(long lastTime, long newTime) {
		double dvalue = (newTime - lastTime) / (60 * 1000.0);
		int min = 5;
		if (dvalue >= min) {
			return true;
		}
		return false;
	}
}
