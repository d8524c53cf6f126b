/*
 * Robolectric tests for the product detail screen. They cover its figures, the coupon picker and
 * an investment with a cash coupon, the records link when no detail loaded, and the amount rules
 * that end in the recharge prompt. open() logs a fixed user in, sets the server balance and starts
 * ProductDetailActivity with list-style extras for L150608. It then waits for the server's title.
 * invest() types an amount, then clicks either the coupon control or the invest button.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvivex.activity.ProductDetailActivity;
import com.zalvivex.activity.RechargeActivity;
import com.zalvivex.activity.RepaymentCheckActivity;
import com.zalvivex.app.R;
import com.zalvivex.ui.TenderAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** 任务 10：项目详情与投资 */
public class ProductDetailTest extends AppTestCase {

	private static final String PHONE = "13800002222";

	/** 登录、给余额，像理财列表那样打开 L150608 的详情 */
	private ProductDetailActivity open(String balance) throws Exception {
		login(PHONE);
		server.user(PHONE).balance = new BigDecimal(balance);
		Intent intent = new Intent().putExtra("invest_state", "L").putExtra("bid", "L150608").putExtra("bid_state", "16");
		ProductDetailActivity detail = start(ProductDetailActivity.class, intent);
		waitFor(() -> text(detail, R.id.tv_invest_title).equals("散标宝-商户经营贷150608"));
		return detail;
	}

	private void invest(ProductDetailActivity detail, String amount, int buttonId) {
		type(detail, R.id.et_invest_amount, amount);
		click(detail, buttonId);
	}

	@Test
	public void investWithCouponMovesBalanceAndRemainingAmount() throws Exception {
		ProductDetailActivity detail = open("2000");
		assertEquals("11.00%", text(detail, R.id.tv_annual_rate));
		assertEquals("120000元", text(detail, R.id.tv_detail_amount));
		// Of the 120000 total, 109000 is still open before this investment.
		assertEquals("109000", text(detail, R.id.tv_can_invest));
		assertEquals("2000元", text(detail, R.id.tv_account_balance));
		// 收益说明展开
		click(detail, R.id.ll_detail_control);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_invest_introduce).getVisibility());
		assertEquals(4, ((ListView) detail.findViewById(R.id.lv_invest_introduce)).getAdapter().getCount());
		// 选券：满 1000 可用的现金券与加息券，选第一张（10 元现金券）
		invest(detail, "1000", R.id.ll_coupon_control);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list) != null);
		ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
		assertEquals(2, coupons.getAdapter().getCount());
		// The first row is the 10-yuan cash coupon with a 500 minimum.
		coupons.performItemClick(coupons.getChildAt(0), 0, 0);
		idle();
		assertEquals("10元现金券（满500元可用）", text(detail, R.id.tv_reward_coupon));
		click(detail, R.id.bt_detail_invest);
		// The open amount falls by the 1000 invested, from 109000 to 108000.
		waitFor(() -> text(detail, R.id.tv_can_invest).equals("108000"));
		assertEquals("投资成功", toast());
		// 2000 - 1000 + 10 元现金券
		assertEquals("1010元", text(detail, R.id.tv_account_balance));
		// The server must mark that coupon as used.
		assertTrue(server.user(PHONE).coupons.get(0).used);
		// 投资记录：表头 + 种子 2 条 + 新的 1 条（最新在前）
		click(detail, R.id.ll_record_control);
		RepaymentCheckActivity records = follow(detail, RepaymentCheckActivity.class);
		ListView lv = records.findViewById(R.id.lv_repay_info);
		assertEquals(4, lv.getCount());
		assertEquals("1000.00", text(lv.getChildAt(1), R.id.tv_repay_item_repaying));
	}

	/** 连不上服务器时详情没有到：点还款记录不打开别的界面 */
	@Test
	public void recordsNeedTheDetail() {
		ActivityController<ProductDetailActivity> control = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("invest_state", "L").putExtra("bid", "L150608"));
		// Setup runs offline, so the detail request fails and no detail is present.
		offline(control::setup);
		ProductDetailActivity detail = control.get();
		click(detail, R.id.ll_record_control);
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void amountRulesAndLowBalanceLeadToRecharge() throws Exception {
		ProductDetailActivity detail = open("100");
		// An empty amount, one below 50 and one not a multiple of 50 each have their own toast.
		// The multiple-of-50 rule is also applied by the coupon control.
		invest(detail, "", R.id.bt_detail_invest);
		assertEquals("请输入投资金额", toast());
		invest(detail, "30", R.id.bt_detail_invest);
		assertEquals("投资金额不能少于50元", toast());
		invest(detail, "120", R.id.ll_coupon_control);
		assertEquals("投资金额须为50元的整数倍", toast());
		// 余额 100：可投 100 的券列表不检查余额，没有满 100 可用的券
		invest(detail, "100", R.id.ll_coupon_control);
		waitForToast("暂无可用优惠券");
		// An amount of 150 exceeds the 100 balance, so a TenderAlertDialog appears. Confirming it
		// opens recharge, and the server balance and investments stay unchanged.
		invest(detail, "150", R.id.bt_detail_invest);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert instanceof TenderAlertDialog && alert.isShowing());
		alert.findViewById(R.id.bt_alert_sure).performClick();
		nextStarted(detail, RechargeActivity.class);
		assertEquals(0, new BigDecimal("100").compareTo(server.user(PHONE).balance));
		assertTrue(server.user(PHONE).investments.isEmpty());
	}
}
