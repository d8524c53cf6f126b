/*
 * Tests withdrawal across two screens against the fake server: the amount screen checks input
 * locally and shows the fee, then the password screen sends the trade password and SMS code.
 * Server-side balance and trade log are checked after each attempt, and the result from the second
 * screen is fed back by hand to see the first screen reload the balance.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.WithDrawActivity;
import com.zalvivex.activity.WithDrawPwdActivity;
import com.zalvivex.app.R;
import com.zalvivex.stub.Model;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;

import java.math.BigDecimal;

/** 任务 23：提现（短信验证码、交易密码） */
public class WithdrawTest extends AppTestCase {

	/** 已实名绑卡、有交易密码和余额 1000 的用户；账户页记下绑定手机号后打开提现 */
	private WithDrawActivity openWithdraw(String phone) throws Exception {
		verifiedLogin(phone, true);
		Model.User u = server.user(phone);
		u.tradePwd = "654321";
		u.balance = new BigDecimal("1000");
		HomeActivity home = start(HomeActivity.class);
		tab(home, R.id.rb_account_center);
		// The withdraw screen opens only after the account page has stored bind_phone, so anything
		// it reads from that preference is already set.
		waitFor(() -> phone.equals(FoPreference.getString("bind_phone")));
		return start(WithDrawActivity.class);
	}

	@Test
	public void withdrawWithCodeAndTradePassword() throws Exception {
		String phone = "13800000041";
		WithDrawActivity draw = openWithdraw(phone);
		// The balance and the card details fill in separately, so the wait holds until both are
		// non-empty.
		waitFor(() -> text(draw, R.id.tv_draw_balance).length() > 0 && text(draw, R.id.tv_draw_bank_number).length() > 0);
		assertEquals("1000.00", text(draw, R.id.tv_draw_balance));
		assertEquals("中国银行", text(draw, R.id.tv_draw_bank_name));
		assertEquals("尾号4567 储蓄卡", text(draw, R.id.tv_draw_bank_number));
		type(draw, R.id.et_draw_amount, "60000");
		// The fee follows the typed amount, 5 for 60000 and 1 for 300, even though 60000 is above
		// the 1000 balance.
		assertEquals("5", text(draw, R.id.tv_draw_hand));
		// Each amount is paired with the refusal at the same index: empty, 5 (below the minimum)
		// and 2000 (over the 1000 balance); each toast is read right after the click with no wait.
		String[] amounts = { "", "5", "2000" };
		int[] refusals = { R.string.write_draw_amount, R.string.draw_amount_line, R.string.please_recharge };
		for (int i = 0; i < amounts.length; i++) {
			type(draw, R.id.et_draw_amount, amounts[i]);
			click(draw, R.id.bt_withdraw_next);
			assertEquals(draw.getString(refusals[i]), toast());
		}
		type(draw, R.id.et_draw_amount, "300");
		assertEquals("1", text(draw, R.id.tv_draw_hand));
		click(draw, R.id.bt_withdraw_next);
		// The intent is taken rather than followed so the same intent can be handed back with the
		// result at the end.
		Intent sureIntent = nextStarted(draw, WithDrawPwdActivity.class);
		WithDrawPwdActivity sure = start(WithDrawPwdActivity.class, sureIntent);

		click(sure, R.id.bt_trade_get_authcode);
		waitForToast(sure.getString(R.string.auth_code_send));
		String code = server.smsCode(phone);
		// 交易密码错、验证码错：拒绝，余额不变
		String wrongCode = (code.startsWith("9") ? "1" : "9") + code.substring(1);
		// The server checks the trade password before the SMS code, so the first try never reaches
		// the code check; the same code is reused at the end, so the failed check in the second
		// try must leave it valid.
		String[][] tries = { { "111111", code, "交易密码错误" }, { "654321", wrongCode, "验证码错误" } };
		for (String[] t : tries) {
			type(sure, R.id.et_trade_pwd, t[0]);
			type(sure, R.id.et_trade_authcode, t[1]);
			click(sure, R.id.bt_withdraw_sure);
			waitForToast(t[2]);
		}
		Model.User u = server.user(phone);
		// compareTo is used because BigDecimal.equals also compares scale, so 1000 and 1000.00
		// would not be equal.
		assertEquals(0, new BigDecimal("1000").compareTo(u.balance));

		type(sure, R.id.et_trade_pwd, "654321");
		type(sure, R.id.et_trade_authcode, code);
		click(sure, R.id.bt_withdraw_sure);
		waitFor(sure::isFinishing);
		assertEquals(sure.getString(R.string.draw_success), toast());
		// Withdrawing 300 from 1000 leaves 700, logged as a trade of -300 with type "2".
		assertEquals(0, new BigDecimal("700").compareTo(u.balance));
		assertEquals(0, new BigDecimal("-300").compareTo(u.trades.get(u.trades.size() - 1).amount));
		assertEquals("2", u.trades.get(u.trades.size() - 1).type);
		// 返回 2：提现界面重新取余额
		shadowOf(draw).receiveResult(sureIntent, shadowOf(sure).getResultCode(), null);
		waitFor(() -> "700.00".equals(text(draw, R.id.tv_draw_balance)));
	}

	@Test
	public void missingAmountSendsNoWithdraw() throws Exception {
		// The screen starts with no intent extras, so no amount is carried over from the first
		// screen.
		WithDrawPwdActivity sure = start(WithDrawPwdActivity.class);
		type(sure, R.id.et_trade_pwd, "654321");
		type(sure, R.id.et_trade_authcode, "123456");
		click(sure, R.id.bt_withdraw_sure);
		assertTrue(sure.isFinishing());
		pass(1000);
		// The failure toast is expected only after pass(1000), after the screen has already begun
		// finishing.
		assertEquals(sure.getString(R.string.draw_failed), toast());
	}
}
