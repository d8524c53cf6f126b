/*
 * Tests the gesture lock: drawing a pattern after the first login, checking it when the app starts
 * with five tries, and locking again after five minutes in the background. Patterns are entered
 * with draw. lockedUser writes the login state straight into FoPreference, using token "t" as the
 * prefix of every per-user key. The background tests shift the saved time the app went to the
 * background instead of waiting.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvivex.activity.GestureEditActivity;
import com.zalvivex.activity.GestureVerifyActivity;
import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.PayPasswordSetActivty;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.app.R;
import com.zalvivex.utils.AESEncryptor;
import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 任务 8：设置手势密码，启动和后台 5 分钟后验证 */
public class GestureTest extends AppTestCase {

	private static final String PHONE = "13800000002";

	@Test
	public void setPatternAfterLoginThenTradePassword() throws Exception {
		register(PHONE, "abc123");
		// The first login of a new user opens gesture setup, and draw acts on that screen.
		GestureEditActivity edit = follow(loginScreen(PHONE, "abc123"), GestureEditActivity.class);
		// The first drawing asks for a repeat, a different second drawing is refused, and drawing
		// the first pattern again completes setup.
		draw(edit, "0124");
		assertEquals(edit.getString(R.string.setup_gesture_pattern_again), text(edit, R.id.text_tip));
		draw(edit, "036");
		assertEquals(edit.getString(R.string.not_agreed), text(edit, R.id.text_tip));
		draw(edit, "0124");
		String token = FoPreference.getString("authToken");
		// The pattern is stored encrypted under the auth-token-prefixed key; decrypting it must
		// give the drawn digits.
		assertEquals("0124", AESEncryptor.decrypt(FoPreference.getString(token + "gesture_result")));
		assertTrue(FoPreference.getBoolean(token + "gesture_open"));
		nextStarted(edit, PayPasswordSetActivty.class);
		assertTrue(edit.isFinishing());
	}

	/** 已登录、已设交易密码和手势 "0124" 的用户（前置条件） */
	private void lockedUser() throws Exception {
		// Per-user keys are the auth token followed by the key name, so token "t" gives
		// "tis_set_pay", "tgesture_open" and "tgesture_result".
		FoPreference.putBoolean("isLogin", true);
		FoPreference.putString("authToken", "t");
		FoPreference.putBoolean("tis_set_pay", true);
		FoPreference.putBoolean("tgesture_open", true);
		FoPreference.putString("tgesture_result", AESEncryptor.encrypt("0124"));
	}

	@Test
	public void appStartAsksPatternFiveWrongLogOut() throws Exception {
		lockedUser();
		// The app_start extra makes the home screen ask for the pattern first.
		HomeActivity home = start(HomeActivity.class, new Intent().putExtra("app_start", "app_start"));
		GestureVerifyActivity lock = follow(home, GestureVerifyActivity.class);
		// Counts i = 4, 3, 2: three wrong drawings, after which the toast reports two tries left.
		for (int i = 4; i > 1; i--) {
			draw(lock, "036");
		}
		assertEquals("密码错误,还可以输入2次", toast());
		draw(lock, "0124");
		assertTrue(lock.isFinishing());
		assertEquals(1, FoPreference.getInt(FoContents.ON_FOREGROUND));

		// A new verify screen is given five wrong drawings, after which the user is logged out and
		// the stored pattern and flag are removed.
		lock = start(GestureVerifyActivity.class);
		for (int i = 0; i < 5; i++) {
			draw(lock, "036");
		}
		nextStarted(lock, LoginActivity.class);
		assertFalse(FoPreference.getBoolean("isLogin"));
		assertFalse(FoPreference.getBoolean("tgesture_open"));
		assertNull(FoPreference.getString("tgesture_result"));
	}

	private void background(int minutes) {
		// Moves the saved background time earlier by the given minutes, computed as a long; 4
		// minutes subtracts 240000 ms.
		FoPreference.putLong(FoContents.GESTURE_TIME, FoPreference.getLong(FoContents.GESTURE_TIME) - minutes * 60000L);
	}

	@Test
	public void backgroundFiveMinutesLocks() throws Exception {
		lockedUser();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
				new Intent().putExtra("app_start", "app_start")).setup();
		nextStarted(home.get(), GestureVerifyActivity.class);
		// Stopping the home screen marks the app as in the background.
		home.pause().stop();
		assertEquals(FoContents.ON_BACKGROUND_STATE, FoPreference.getInt(FoContents.ON_FOREGROUND));
		// 应用记下的退到后台时刻提前（系统时钟是真实时间）
		background(4);
		// Four minutes is under the limit: returning opens no lock screen and marks the app as in
		// the foreground.
		home.restart().resume();
		idle();
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		assertEquals(1, FoPreference.getInt(FoContents.ON_FOREGROUND));
		home.pause().stop();
		// Each stop saves a fresh time, so this five-minute shift alone crosses the limit and the
		// lock appears.
		background(5);
		home.restart().resume();
		nextStarted(home.get(), GestureVerifyActivity.class);
		// 未设交易密码：回到前台时先设交易密码
		FoPreference.putBoolean("tis_set_pay", false);
		home.pause().stop();
		home.restart().resume();
		nextStarted(home.get(), PayPasswordSetActivty.class);
	}
}
