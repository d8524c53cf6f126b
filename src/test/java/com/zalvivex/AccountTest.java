/*
 * Exercises the registration, login, forgotten-password and trade-password screens against the
 * ApiServer that AppTestCase starts fresh for each test. Each test fills views with type, presses
 * buttons with click, then waits for a toast or for the next screen the activity asked to open. It
 * then checks the server's user record and the values saved in FoPreference. fillRegister and
 * forget prepare a screen up to the point of submitting, and the caller decides which code to
 * enter and what outcome to expect.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvivex.activity.GestureEditActivity;
import com.zalvivex.activity.PayPasswordSetActivty;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.activity.account.ForgetPasswordActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.activity.account.RegisterActivity;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;

/** 任务 4-7：注册、登录、找回密码、交易密码 */
public class AccountTest extends AppTestCase {

	/**
	 * One number serves every test; this works because each test gets a newly started server with
	 * no users on it.
	 */
	private static final String PHONE = "13800000001";

	/**
	 * Leaves the register screen filled but unsubmitted: phone, password "abc123", the given code
	 * and the agreement box ticked. Passing "" leaves the code empty, which the first test needs
	 * before any SMS code exists.
	 */
	private RegisterActivity fillRegister(String code) {
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.et_register_phone, PHONE);
		type(reg, R.id.et_register_pwd, "abc123");
		type(reg, R.id.et_register_authcode, code);
		((CheckBox) reg.findViewById(R.id.cb_register_agree)).setChecked(true);
		return reg;
	}

	@Test
	public void registerWithSmsCodeLogsInAndOpensGestureSetup() throws Exception {
		RegisterActivity reg = fillRegister("");
		// The image-code view must already carry a drawn background once the screen has been set
		// up.
		assertNotNull(reg.findViewById(R.id.iv_image_code).getBackground());
		TextView agree = reg.findViewById(R.id.tv_register_agree);
		((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
		assertEquals(reg.getString(R.string.zalvivex_agreement_url),
				nextStarted(reg, WebBrowserActivity.class).getStringExtra("url"));
		// Asking for a code must show the "sent" toast and disable the button; the code itself is
		// then read from the server for this phone.
		click(reg, R.id.bt_register_get_authcode);
		waitForToast(reg.getString(R.string.auth_code_send));
		assertFalse(reg.findViewById(R.id.bt_register_get_authcode).isEnabled());
		type(reg, R.id.et_register_authcode, server.smsCode(PHONE));
		click(reg, R.id.bt_register);
		// A successful registration logs in directly: it opens gesture setup, stores the login
		// flag, the server's rcode and an auth token, and finishes the register screen.
		nextStarted(reg, GestureEditActivity.class);
		assertTrue(FoPreference.getBoolean("isLogin"));
		assertEquals(server.user(PHONE).rcode, FoPreference.getString("rcode"));
		assertNotNull(FoPreference.getString("authToken"));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registerRefusesWrongCodeAndKnownPhone() throws Exception {
		// Makes the server generate a code first, then picks one that surely differs from it:
		// "111111" if the real code happens to be "000000", otherwise "000000".
		post("getAuthcode", "username", PHONE);
		RegisterActivity reg = fillRegister("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
		// 密码可到20位（输入框也限20位），交给服务器
		type(reg, R.id.et_register_pwd, "abcdefghij0123456789");
		click(reg, R.id.bt_register);
		waitForToast("验证码错误");
		// A refused code must not leave a user on the server.
		assertNull(server.user(PHONE));
		// Registers the phone directly on the server, so a fresh screen with a valid code hits the
		// duplicate-phone refusal and stays open.
		register(PHONE, "abc123");
		reg = fillRegister(server.smsCode(PHONE));
		click(reg, R.id.bt_register);
		waitForToast("该手机号已注册");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void loginStoresSessionAndOpensSetup() throws Exception {
		register(PHONE, "abc123");
		LoginActivity login = loginScreen(PHONE, "abc123");
		nextStarted(login, GestureEditActivity.class);
		// Login stores the phone as nick_name and keeps a cookie for later requests.
		assertEquals(PHONE, FoPreference.getString("nick_name"));
		assertNotNull(FoPreference.getString("Cookie"));
		String token = FoPreference.getString("authToken");
		// Setup flags are stored under keys prefixed by the auth token; the token is read once
		// here and reused for every key below. The flag is false because the new user has no trade
		// password on the server.
		assertFalse(FoPreference.getBoolean(token + "is_set_pay"));
		// 再次登录按该账户的标志：已设手势则只设交易密码，都已设则不再打开设置界面
		FoPreference.putBoolean(token + "gesture_open", true);
		nextStarted(loginScreen(PHONE, "abc123"), PayPasswordSetActivty.class);
		// Giving the server user a trade password makes the third login open no setup screen at
		// all and record is_set_pay as true.
		server.user(PHONE).tradePwd = "123456";
		assertNull(shadowOf(loginScreen(PHONE, "abc123")).getNextStartedActivity());
		assertTrue(FoPreference.getBoolean(token + "is_set_pay"));
	}

	@Test
	public void loginRefusesWrongPasswordAndLinksOut() throws Exception {
		register(PHONE, "abc123");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_login_name, PHONE);
		// The wrong password differs from the registered one only in its last character.
		type(login, R.id.et_login_pwd, "abc124");
		click(login, R.id.bt_login);
		waitForToast("密码错误");
		assertFalse(FoPreference.getBoolean("isLogin"));
		// Both links stay on the login screen, so the same activity is asked to open the
		// forgot-password screen (with change type "pwd_login_forge") and then the register
		// screen.
		click(login, R.id.tv_login_find_pwd);
		assertEquals("pwd_login_forge",
				nextStarted(login, ForgetPasswordActivity.class).getStringExtra("pwd_change_type"));
		click(login, R.id.bt_register);
		nextStarted(login, RegisterActivity.class);
	}

	/**
	 * Opens the forgot-password screen in the given mode, requests a code and waits for the "sent"
	 * toast so the server holds a code. It then types "new456" twice; the caller enters the code
	 * and submits.
	 */
	private ForgetPasswordActivity forget(String type) {
		ForgetPasswordActivity a = start(ForgetPasswordActivity.class,
				new Intent().putExtra("pwd_change_type", type));
		type(a, R.id.et_forget_phone, PHONE);
		click(a, R.id.bt_forget_get_authcode);
		waitForToast(a.getString(R.string.auth_code_send));
		type(a, R.id.et_new_password, "new456");
		type(a, R.id.et_repeat_password, "new456");
		return a;
	}

	@Test
	public void forgotPasswordResetsLoginThenTradePassword() throws Exception {
		register(PHONE, "abc123");
		ForgetPasswordActivity a = forget("pwd_login_forge");
		// "x" can never match the server's code, so the first submit must be refused and the
		// screen kept.
		type(a, R.id.et_forget_authcode, "x");
		click(a, R.id.bt_forget_change);
		waitForToast("验证码错误");
		type(a, R.id.et_forget_authcode, server.smsCode(PHONE));
		click(a, R.id.bt_forget_change);
		waitForToast(a.getString(R.string.pwd_change_success));
		assertTrue(a.isFinishing());
		// loginScreen waits until the login screen finishes, which only happens if the new
		// password "new456" is accepted.
		loginScreen(PHONE, "new456");
		// In "pwd_trade_change" mode the same screen sets the trade password; the request runs in
		// the background, so the test polls the server.
		a = forget("pwd_trade_change");
		type(a, R.id.et_forget_authcode, server.smsCode(PHONE));
		click(a, R.id.bt_forget_change);
		waitFor(() -> "new456".equals(server.user(PHONE).tradePwd));
	}

	@Test
	public void payPasswordChecksThenSetsAndBackExits() throws Exception {
		login(PHONE);
		PayPasswordSetActivty pay = start(PayPasswordSetActivty.class);
		// The first four entries go into the password field and the last four into the repeat
		// field, giving the pairs ("",""), ("12345",""), ("123456","") and ("123456","123457").
		// These are expected to yield, in order, the says messages: empty password, bad format for
		// five digits, missing repeat, and mismatch.
		String[] input = { "", "12345", "123456", "123456", "", "", "", "123457" };
		int[] says = { R.string.please_write_pwd_pay, R.string.pwd_format, R.string.please_write_pwd_pay_again,
				R.string.not_agreed };
		for (int i = 0; i < 4; i++) {
			type(pay, R.id.et_pay_password, input[i]);
			type(pay, R.id.et_repeat_pay_password, input[i + 4]);
			click(pay, R.id.bt_commit);
			// The toast is read without waiting, so each refusal must be shown synchronously
			// during the click.
			assertEquals(pay.getString(says[i]), toast());
		}
		assertNull(server.user(PHONE).tradePwd);
		// The password field still holds "123456" from the last loop pass, so only the repeat
		// field needs fixing.
		type(pay, R.id.et_repeat_pay_password, "123456");
		click(pay, R.id.bt_commit);
		waitFor(pay::isFinishing);
		assertEquals("123456", server.user(PHONE).tradePwd);
		assertTrue(FoPreference.getBoolean(FoPreference.getString("authToken") + "is_set_pay"));
		// 返回键退出应用
		Activity other = start(LoginActivity.class);
		pay = start(PayPasswordSetActivty.class);
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing() && other.isFinishing());
	}
}
