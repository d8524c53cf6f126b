/*
 * Robolectric tests for recharge. A user without a card is sent to bind one. A user with a card
 * goes through the amount checks, then a failed and a successful card payment through the payment
 * stub, then the second payment method. recharge() types an amount, clicks recharge and picks an
 * item from the two-item method dialog. waitForResult waits for a result alert containing the
 * given text.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zalvivex.activity.MyBankCardActivity;
import com.zalvivex.activity.RechargeActivity;
import com.zalvivex.activity.RechargeZFBActivity;
import com.zalvivex.app.R;
import com.zalvivex.lianlian.pay.utils.MobileSecurePayer;
import com.zalvivex.stub.Model;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** 任务 22：充值（连连支付替身、支付宝） */
public class RechargeTest extends AppTestCase {

	@After
	public void unpaid() {
		// The stub's paid flag is static, so it is reset after each test.
		MobileSecurePayer.setTestPaid(false);
	}

	/** 输入金额点充值，在支付方式对话框里选第 way 项 */
	private void recharge(RechargeActivity a, String amount, int way) {
		type(a, R.id.et_recharge_amount, amount);
		click(a, R.id.bt_recharge);
		AlertDialog styles = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, styles.getListView().getAdapter().getCount());
		// Item 0 is the card payment handled by the stub, and item 1 opens RechargeZFBActivity.
		shadowOf(styles).clickOnItem(way);
		idle();
	}

	/** 等支付结果提示框（消息含 text） */
	private void waitForResult(String text) {
		// String.valueOf turns a null message into the text null, so the wait does not throw while
		// no message is set.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
	}

	@Test
	public void noCardIsSentToBindCard() throws Exception {
		// The second argument decides whether the user has a bound card.
		verifiedLogin("13800000031", false);
		RechargeActivity a = start(RechargeActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		nextStarted(a, MyBankCardActivity.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void cardPaymentUnpaidThenPaid() throws Exception {
		String phone = "13800000032";
		verifiedLogin(phone, true);
		RechargeActivity a = start(RechargeActivity.class);
		waitFor(() -> text(a, R.id.tv_card_number).length() > 0);
		assertEquals("中国银行", text(a, R.id.tv_card_name));
		assertEquals("6216 **** **** 4567", text(a, R.id.tv_card_number));
		String[] amounts = { "", "0.5", "50000.01" };
		// Each amount is paired with the refusal of the same index: empty, below the minimum,
		// above the maximum.
		int[] refusals = { R.string.write_recharge_amount, R.string.recharge_base_line, R.string.recharge_highest };
		for (int i = 0; i < amounts.length; i++) {
			type(a, R.id.et_recharge_amount, amounts[i]);
			click(a, R.id.bt_recharge);
			assertEquals(a.getString(refusals[i]), toast());
		}

		// 支付替身默认未支付：失败提示，余额不变
		recharge(a, "100", 0);
		// An unpaid stub leads to a result containing 1006, and no money or trade is recorded.
		waitForResult("1006");
		Model.User u = server.user(phone);
		assertEquals(0, u.balance.signum());
		assertTrue(u.trades.isEmpty());

		MobileSecurePayer.setTestPaid(true);
		recharge(a, "100", 0);
		waitForResult("支付成功");
		// A paid stub credits exactly 100 and records one trade of type 1.
		assertEquals(0, new BigDecimal("100").compareTo(u.balance));
		assertEquals(1, u.trades.size());
		assertEquals("1", u.trades.get(0).type);

		recharge(a, "100", 1);
		nextStarted(a, RechargeZFBActivity.class);
	}
}
