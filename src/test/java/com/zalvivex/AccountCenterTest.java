package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalvivex.activity.AccountInformationActivity;
import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.InviteFrientsActivity;
import com.zalvivex.activity.MyBankCardActivity;
import com.zalvivex.activity.MyInComeActivity;
import com.zalvivex.activity.MyNewsActivity;
import com.zalvivex.activity.NewtaskActivity;
import com.zalvivex.activity.RechargeActivity;
import com.zalvivex.activity.RewardManageActivity;
import com.zalvivex.activity.SecurityCenterActivity;
import com.zalvivex.activity.TransactionDetailsActivity;
import com.zalvivex.activity.WithDrawActivity;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;

import java.math.BigDecimal;

/** 任务 12 我的（账户）页、13 资产管理、14 安全中心 */
public class AccountCenterTest extends AppTestCase {

	/** 登录后打开首页的“我的”页，等到数据显示 */
	private HomeActivity accountTab(String phone) throws Exception {
		login(phone);
		server.user(phone).balance = new BigDecimal("1234.5");
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.rb_account_center).performClick();
		waitFor(() -> "1234.5".equals(text(home, R.id.tv_account_total_money)));
		return home;
	}

	@Test
	public void accountTabShowsFiguresAndOpensRows() throws Exception {
		HomeActivity home = accountTab("13800000012");
		assertEquals("0", text(home, R.id.tv_account_total_income));
		assertEquals("2条未读消息", text(home, R.id.tv_my_news));
		assertEquals("13800000012", text(home, R.id.tv_account_name));
		assertFalse(FoPreference.getBoolean("isRealName"));
		assertTrue(FoPreference.getBoolean("isPhone"));
		assertEquals("13800000012", FoPreference.getString("bind_phone"));
		int[] rows = {R.id.ll_user, R.id.ll_my_income, R.id.ll_payment_detail, R.id.ll_new_task, R.id.ll_reward_manage,
				R.id.ll_my_news, R.id.ll_invite_friends};
		Class<?>[] screens = {SecurityCenterActivity.class, MyInComeActivity.class, TransactionDetailsActivity.class,
				NewtaskActivity.class, RewardManageActivity.class, MyNewsActivity.class, InviteFrientsActivity.class};
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			nextStarted(home, (Class<? extends Activity>) screens[i]);
		}
		click(home, R.id.ll_service_hotline);
		Intent dial = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4005550100", dial.getDataString());
		// 资产管理：带着账户数据
		click(home, R.id.ll_asset_manage);
		AccountInformationActivity info = follow(home, AccountInformationActivity.class);
		assertEquals("1234.5", text(info, R.id.tv_account_total_money));
		assertEquals("1234.5", text(info, R.id.tv_account_account_balance));
		click(info, R.id.ll_account_recharge);
		nextStarted(info, RechargeActivity.class);
		click(info, R.id.ll_account_withdraw);
		nextStarted(info, WithDrawActivity.class);
		click(info, R.id.ll_account_bank_card);
		nextStarted(info, MyBankCardActivity.class);
	}

	private SecurityCenterActivity security(String phone) throws Exception {
		login(phone);
		SecurityCenterActivity sc = start(SecurityCenterActivity.class);
		waitFor(() -> phone.equals(text(sc, R.id.tv_security_phone)));
		return sc;
	}

	@Test
	public void nicknameRealNameAndLogout() throws Exception {
		SecurityCenterActivity sc = security("13800000014");
		assertEquals("未认证", text(sc, R.id.tv_is_auth));
		click(sc, R.id.ll_change_nickName);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.TextView) d.findViewById(R.id.et_new_nick_name)).setText("小明");
		assertTrue(d.findViewById(R.id.tv_dialog_ok).performClick());
		waitFor(() -> "小明".equals(text(sc, R.id.tv_nick_name)));
		assertEquals("小明", server.user("13800000014").nickname);
		// 实名认证
		click(sc, R.id.ll_security_name_authen);
		com.zalvivex.activity.RealNameAuthenActivity auth = follow(sc, com.zalvivex.activity.RealNameAuthenActivity.class);
		type(auth, R.id.et_real_name, "张三");
		type(auth, R.id.et_ID_Card, "11010519491231002X");
		click(auth, R.id.bt_authen);
		waitFor(auth::isFinishing);
		assertEquals("11010519491231002X", server.user("13800000014").idCard);
		com.zalvivex.activity.RealNameAuthenActivity again = start(com.zalvivex.activity.RealNameAuthenActivity.class);
		assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.ll_have_auth).getVisibility());
		assertEquals("张三", text(again, R.id.tv_user_real_name));
		SecurityCenterActivity sc2 = start(SecurityCenterActivity.class);
		waitFor(() -> "已认证".equals(text(sc2, R.id.tv_is_auth)));
		// 退出登录
		drain(sc2);
		click(sc2, R.id.ll_log_out);
		nextStarted(sc2, HomeActivity.class);
		assertFalse(FoPreference.getBoolean("isLogin"));
	}

	/** 丢掉此前请求打开的界面（登录后的设置界面等） */
	private void drain(Activity a) {
		while (org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	/** 在九宫格上依次划过 points */
	private void draw(Activity a, int... points) {
		android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0);
		android.view.View line = content.getChildAt(0);
		float w = line.getWidth() / 3f, h = line.getHeight() / 3f;
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
			line.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, w * (points[i] % 3 + 0.5f), h * (points[i] / 3 + 0.5f), 0));
		}
		line.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	@Test
	public void passwordsGestureAndVersion() throws Exception {
		SecurityCenterActivity sc = security("13800000015");
		// 登录密码：原密码错误被拒，正确后新密码可登录
		click(sc, R.id.ll_security_login_pwd);
		com.zalvivex.activity.ChangeLoginPwdActivity pwd = follow(sc, com.zalvivex.activity.ChangeLoginPwdActivity.class);
		type(pwd, R.id.et_old_login_password, "wrong1");
		type(pwd, R.id.et_new_login_password, "newpwd1");
		type(pwd, R.id.et_repeat_login_password, "newpwd2");
		click(pwd, R.id.bt_commit);
		assertEquals("两次输入的密码不一致", toast());
		type(pwd, R.id.et_repeat_login_password, "newpwd1");
		click(pwd, R.id.bt_commit);
		waitForToast("原登录密码错误");
		type(pwd, R.id.et_old_login_password, "abc123");
		click(pwd, R.id.bt_commit);
		waitFor(pwd::isFinishing);
		assertEquals("newpwd1", server.user("13800000015").password);
		// 交易密码：短信验证码
		click(sc, R.id.ll_security_trade_pwd);
		com.zalvivex.activity.account.ForgetPasswordActivity trade = follow(sc, com.zalvivex.activity.account.ForgetPasswordActivity.class);
		type(trade, R.id.et_forget_phone, "13800000015");
		click(trade, R.id.bt_forget_get_authcode);
		waitFor(() -> server.smsCode("13800000015") != null);
		type(trade, R.id.et_forget_authcode, server.smsCode("13800000015"));
		type(trade, R.id.et_new_password, "888888");
		type(trade, R.id.et_repeat_password, "888888");
		click(trade, R.id.bt_forget_change);
		waitFor(trade::isFinishing);
		assertEquals("888888", server.user("13800000015").tradePwd);
		// 手势：未设置时不能打开；设置后开关打开，再点关闭
		String key = FoPreference.getString("authToken") + "gesture_open";
		android.view.View on = sc.findViewById(R.id.iv_setting_on);
		click(sc, R.id.sb_set_gestures);
		assertEquals("请先设置手势密码", toast());
		assertEquals(android.view.View.GONE, on.getVisibility());
		drain(sc);
		click(sc, R.id.ll_security_gestures_pwd);
		Intent edit = nextStarted(sc, com.zalvivex.activity.GestureEditActivity.class);
		assertEquals("center_set", edit.getStringExtra("center_set"));
		com.zalvivex.activity.GestureEditActivity ge = start(com.zalvivex.activity.GestureEditActivity.class, edit);
		draw(ge, 0, 1, 2, 5);
		draw(ge, 0, 1, 2, 5);
		assertTrue(ge.isFinishing());
		assertEquals(1, org.robolectric.Shadows.shadowOf(ge).getResultCode());
		org.robolectric.Shadows.shadowOf(sc).receiveResult(edit, 1, null);
		assertEquals(android.view.View.VISIBLE, on.getVisibility());
		click(sc, R.id.sb_set_gestures);
		assertFalse(FoPreference.getBoolean(key));
		assertEquals(android.view.View.GONE, on.getVisibility());
		// 版本检查
		click(sc, R.id.ll_version);
		waitForToast("当前已是最新版本");
		System.setProperty("umeng.latest.version", "999");
		try {
			click(sc, R.id.ll_version);
			waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
		} finally {
			System.clearProperty("umeng.latest.version");
		}
	}
}
