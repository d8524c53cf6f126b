/*
 * Robolectric tests for the account tab, the asset page and the security centre, run against a
 * fake server whose user records the tests seed and then inspect. Each test logs in as its own
 * phone number and drives screens through AppTestCase helpers. It checks started intents,
 * on-screen text, toasts, dialogs and saved preferences. Asynchronous replies are awaited with
 * waitFor and waitForToast, while synchronous checks read state straight away.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.activity.AccountInformationActivity;
import com.zalvivex.activity.ChangeLoginPwdActivity;
import com.zalvivex.activity.GestureEditActivity;
import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.InviteFrientsActivity;
import com.zalvivex.activity.MyBankCardActivity;
import com.zalvivex.activity.MyInComeActivity;
import com.zalvivex.activity.MyNewsActivity;
import com.zalvivex.activity.NewtaskActivity;
import com.zalvivex.activity.RealNameAuthenActivity;
import com.zalvivex.activity.RechargeActivity;
import com.zalvivex.activity.RewardManageActivity;
import com.zalvivex.activity.SecurityCenterActivity;
import com.zalvivex.activity.TransactionDetailsActivity;
import com.zalvivex.activity.WithDrawActivity;
import com.zalvivex.activity.account.ForgetPasswordActivity;
import com.zalvivex.app.R;
import com.zalvivex.ui.LoadingDialog;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** 任务 12 我的账户页、13 资产管理、14 安全中心 */
public class AccountCenterTest extends AppTestCase {

	@Test
	public void accountTabShowsFiguresAndOpensRows() throws Exception {
		login("13800000012");
		// The balance is seeded after login but before the screen starts, so the account tab's
		// first load already shows it.
		server.user("13800000012").balance = new BigDecimal("1234.5");
		HomeActivity home = start(HomeActivity.class);
		tab(home, R.id.rb_account_center);
		// The label fills in asynchronously, so the test polls until the seeded balance appears
		// before checking the other fields.
		waitFor(() -> "1234.5".equals(text(home, R.id.tv_account_total_money)));
		assertEquals("我的账户", text(home, R.id.tv_header_title));
		click(home, R.id.rv_header_right);
		nextStarted(home, RechargeActivity.class);
		assertEquals("0", text(home, R.id.tv_account_total_income));
		assertEquals("2条未读消息", text(home, R.id.tv_my_news));
		assertEquals("13800000012", text(home, R.id.tv_account_name));
		// A user without an ID card on the server must leave isRealName false.
		assertFalse(FoPreference.getBoolean("isRealName"));
		int[] rows = {R.id.ll_user, R.id.ll_my_income, R.id.ll_payment_detail, R.id.ll_new_task, R.id.ll_reward_manage,
				R.id.ll_my_news, R.id.ll_invite_friends};
		Class<?>[] screens = {SecurityCenterActivity.class, MyInComeActivity.class, TransactionDetailsActivity.class,
				NewtaskActivity.class, RewardManageActivity.class, MyNewsActivity.class, InviteFrientsActivity.class};
		// rows[i] and screens[i] are paired by index, so both arrays must keep the same order and
		// length.
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		click(home, R.id.ll_service_hotline);
		// The hotline row starts a dial intent rather than placing a call.
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4005550100", dial.getDataString());
		// 资产管理：带着账户数据
		click(home, R.id.ll_asset_manage);
		AccountInformationActivity info = follow(home, AccountInformationActivity.class);
		// The asset page is expected to show the figure loaded on the account tab as both its
		// total and its balance.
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
		// The nickname dialog is the most recently shown dialog right after the click.
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_new_nick_name)).setText("小明");
		assertTrue(d.findViewById(R.id.tv_dialog_ok).performClick());
		waitFor(() -> "小明".equals(text(sc, R.id.tv_nick_name)));
		assertEquals("小明", server.user("13800000014").nickname);
		// 实名认证：身份证号格式不对被拒，正确后显示已认证
		click(sc, R.id.ll_security_name_authen);
		RealNameAuthenActivity auth = follow(sc, RealNameAuthenActivity.class);
		type(auth, R.id.et_real_name, "张三");
		// An ID number with a letter other than X in the last place must be rejected before the
		// server stores anything.
		type(auth, R.id.et_ID_Card, "11010519491231002A");
		click(auth, R.id.bt_authen);
		waitForToast("身份证号格式不正确");
		type(auth, R.id.et_ID_Card, "11010519491231002X");
		click(auth, R.id.bt_authen);
		waitFor(auth::isFinishing);
		assertEquals("11010519491231002X", server.user("13800000014").idCard);
		// A new security centre instance reloads the user from the server, so it reflects the
		// completed authentication.
		SecurityCenterActivity sc2 = start(SecurityCenterActivity.class);
		waitFor(() -> "已认证".equals(text(sc2, R.id.tv_is_auth)));
		// 退出登录
		click(sc2, R.id.ll_log_out);
		nextStarted(sc2, HomeActivity.class);
		// Logging out must return to home and clear the isLogin flag.
		assertFalse(FoPreference.getBoolean("isLogin"));
	}

	@Test
	public void passwordsGestureAndVersion() throws Exception {
		String phone = "13800000015";
		SecurityCenterActivity sc = security(phone);
		// 登录密码：两次不一致本地拦下，原密码错误被拒，成功后改为新密码
		click(sc, R.id.ll_security_login_pwd);
		ChangeLoginPwdActivity pwd = follow(sc, ChangeLoginPwdActivity.class);
		type(pwd, R.id.et_old_login_password, "wrong1");
		type(pwd, R.id.et_new_login_password, "newpwd1");
		type(pwd, R.id.et_repeat_login_password, "newpwd2");
		click(pwd, R.id.bt_commit);
		// The toast is read with no waiting, so the mismatch check must run locally, before any
		// request is sent.
		assertEquals("两次输入的密码不一致", toast());
		type(pwd, R.id.et_repeat_login_password, "newpwd1");
		click(pwd, R.id.bt_commit);
		waitForToast("原登录密码错误");
		// Once the correct old password is entered, the change goes through and the server must
		// hold the new password.
		type(pwd, R.id.et_old_login_password, "abc123");
		click(pwd, R.id.bt_commit);
		waitFor(pwd::isFinishing);
		assertEquals("newpwd1", server.user(phone).password);
		// 交易密码：以短信验证码修改（ForgetPasswordActivity，见 AccountTest）
		click(sc, R.id.ll_security_trade_pwd);
		// The trade password row reuses the reset screen and tells it the purpose through the
		// pwd_change_type extra.
		assertEquals("pwd_trade_change", nextStarted(sc, ForgetPasswordActivity.class).getStringExtra("pwd_change_type"));
		// 手势：未设置时打不开；设置后开关打开，再点关闭
		View on = sc.findViewById(R.id.iv_setting_on);
		click(sc, R.id.sb_set_gestures);
		// The switch cannot turn on before a pattern exists, and the refusal toast appears at
		// once.
		assertEquals("请先设置手势密码", toast());
		click(sc, R.id.ll_security_gestures_pwd);
		Intent edit = nextStarted(sc, GestureEditActivity.class);
		GestureEditActivity ge = start(GestureEditActivity.class, edit);
		// The same pattern is drawn twice, as entry and confirmation, before the edit screen
		// finishes.
		draw(ge, "0125");
		draw(ge, "0125");
		// 从安全中心设置：不接着设置交易密码
		assertTrue(ge.isFinishing());
		// Started from the security centre, the edit screen must not go on to start another
		// screen.
		assertNull(shadowOf(ge).getNextStartedActivity());
		// Robolectric does not route results between activities, so the edit screen's result code
		// is handed to the security centre by hand.
		shadowOf(sc).receiveResult(edit, shadowOf(ge).getResultCode(), null);
		assertEquals(View.VISIBLE, on.getVisibility());
		click(sc, R.id.sb_set_gestures);
		// The gesture switch is stored per session, under the auth token followed by gesture_open.
		assertFalse(FoPreference.getBoolean(FoPreference.getString("authToken") + "gesture_open"));
		assertEquals(View.GONE, on.getVisibility());
		// 版本检查：等待框，回答后关闭
		click(sc, R.id.ll_version);
		waitForToast("当前已是最新版本");
		// The loading dialog must be dismissed once the up-to-date answer arrives.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
		// These system properties stand in for the update service's answer, so the next check
		// finds a newer version.
		System.setProperty("umeng.latest.version", "999");
		System.setProperty("umeng.latest.path", "https://example.com/zalvivex-2.0.apk");
		System.setProperty("umeng.latest.log", "修复已知问题");
		try {
			click(sc, R.id.ll_version);
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修复已知问题", shadowOf(update).getMessage().toString());
			// The negative button opens the download link in an outside activity.
			update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			idle();
			assertEquals("https://example.com/zalvivex-2.0.apk", shadowOf(sc).getNextStartedActivity().getDataString());
		} finally {
			// The properties are cleared in finally so a failed assertion cannot leave a newer
			// version visible to other tests.
			System.clearProperty("umeng.latest.version");
			System.clearProperty("umeng.latest.path");
			System.clearProperty("umeng.latest.log");
		}
	}
}
