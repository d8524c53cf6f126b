/*
 * Covers the bank-card screens: an unverified user is sent to real-name verification, and a
 * verified user binds a card, views it, then changes its city and branch. pick drives the list
 * dialogs that every selection row opens: it waits for the dialog with the expected title, clicks
 * the wanted item, and checks that the dialog closes. Server-side card data is compared at the end
 * of each step.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.activity.BindCardActivity;
import com.zalvivex.activity.CheckBindCardActivity;
import com.zalvivex.activity.MyBankCardActivity;
import com.zalvivex.activity.RealNameAuthenActivity;
import com.zalvivex.app.R;
import com.zalvivex.stub.Model;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 任务 21：我的银行卡、绑卡、查看与修改开户地和支行 */
public class BankCardTest extends AppTestCase {

	/** 点界面 a 的一行，等标题为 title 的列表对话框出现，选中 name */
	private void pick(Activity a, int rowId, int title, String name) {
		// The title check matters because the latest dialog could still be an earlier one; the
		// wait lasts until a showing dialog carries the requested title.
		click(a, rowId);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString()
						.equals(ShadowDialog.getLatestDialog().getContext().getString(title)));
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.lv_dialog_list);
		// Scans the adapter for the item by name, so name must be one of the listed items.
		int i = 0;
		while (!name.equals(lv.getAdapter().getItem(i))) {
			i++;
		}
		lv.performItemClick(null, i, i);
		idle();
		assertFalse(d.isShowing());
	}

	@Test
	public void unverifiedUserIsSentToRealName() throws Exception {
		login("13800000021");
		MyBankCardActivity my = start(MyBankCardActivity.class);
		// Opening the screen for an unverified user shows a dialog at once; confirming it should
		// open real-name verification and close the card screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		nextStarted(my, RealNameAuthenActivity.class);
		assertTrue(my.isFinishing());
	}

	@Test
	public void bindCardThenChangePlace() throws Exception {
		String phone = "13800000022";
		verifiedLogin(phone, false);
		MyBankCardActivity my = start(MyBankCardActivity.class);
		// With no card bound, the change row is shown so the user can bind one.
		assertEquals(View.VISIBLE, my.findViewById(R.id.ll_card_change).getVisibility());
		click(my, R.id.ll_card_change);
		Intent bindIntent = nextStarted(my, BindCardActivity.class);
		BindCardActivity bind = start(BindCardActivity.class, bindIntent);
		// The holder name comes from the realName that verifiedLogin put on the server user.
		assertEquals("张三", text(bind, R.id.tv_bank_user_name));
		// Choosing a city before any province must be refused with a toast, not a dialog.
		click(bind, R.id.ll_bind_city);
		assertEquals(bind.getString(R.string.select_province), toast());
		pick(bind, R.id.ll_bind_bank, R.string.select_bank, "招商银行");
		pick(bind, R.id.ll_bind_province, R.string.select_province, "河北省");
		pick(bind, R.id.ll_bind_city, R.string.select_city, "保定市");
		pick(bind, R.id.ll_bind_zhihang, R.string.select_subbranch_bank, "招商银行保定人民路支行");
		// 卡号长度 15-19、须同意协议
		type(bind, R.id.et_bind_card_number, "62258801234567");
		click(bind, R.id.bt_bind_card);
		assertEquals(bind.getString(R.string.please_write_right_bank), toast());
		type(bind, R.id.et_bind_card_number, "6225880123456789");
		CheckBox agree = (CheckBox) bind.findViewById(R.id.cb_register_agree);
		agree.setChecked(false);
		click(bind, R.id.bt_bind_card);
		assertEquals(bind.getString(R.string.please_read_agreement), toast());
		agree.setChecked(true);
		click(bind, R.id.bt_bind_card);
		waitForToast(bind.getString(R.string.bind_success));
		assertTrue(bind.isFinishing());
		// card is read once from the server; the final check expects the later edit to change this
		// same object.
		Model.Card card = server.user(phone).card;
		assertEquals("招商银行/6225880123456789/河北省/保定市/招商银行保定人民路支行",
				card.bank + "/" + card.bankCard + "/" + card.province + "/" + card.city + "/" + card.branch);

		// 绑卡界面返回 1：重新取卡，只显示尾号
		shadowOf(my).receiveResult(bindIntent, shadowOf(bind).getResultCode(), null);
		waitFor(() -> my.findViewById(R.id.ll_card_info).getVisibility() == View.VISIBLE
				&& text(my, R.id.tv_card_number).length() > 0);
		assertEquals("招商银行", text(my, R.id.tv_card_name));
		// Only the last four digits of 6225880123456789 are shown.
		assertEquals("尾号6789 储蓄卡", text(my, R.id.tv_card_number));

		click(my, R.id.ll_card_info);
		CheckBindCardActivity check = follow(my, CheckBindCardActivity.class);
		// The check screen masks all but the first and last four digits.
		assertEquals("6225 **** **** 6789", text(check, R.id.tv_check_card_number));
		assertEquals("招商银行保定人民路支行", text(check, R.id.tv_check_zhihang_name));
		// Submitting stays disabled until a selection changes.
		assertFalse(check.findViewById(R.id.bt_check_card).isEnabled());
		pick(check, R.id.ll_check_city, R.string.select_city, "唐山市");
		pick(check, R.id.ll_check_zhihang, R.string.select_subbranch_bank, "招商银行唐山中山路支行");
		click(check, R.id.bt_check_card);
		waitForToast(check.getString(R.string.check_bind_success));
		assertEquals("唐山市/招商银行唐山中山路支行", card.city + "/" + card.branch);
	}
}
