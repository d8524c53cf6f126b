/*
 * Robolectric tests for the income summary and its detail tabs, the paged transaction list with
 * its server-supplied types, and the newcomer task states. Each test logs a fixed user in and
 * fills that user's investments or trades directly on the server model before starting the screen.
 * The figures on screen can then be worked out from the seeded values.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zalvivex.activity.InComeDetailActivity;
import com.zalvivex.activity.MyInComeActivity;
import com.zalvivex.activity.NewtaskActivity;
import com.zalvivex.activity.TransactionDetailsActivity;
import com.zalvivex.app.R;
import com.zalvivex.stub.Model.Investment;
import com.zalvivex.stub.Model.Trade;
import com.zalvivex.stub.Model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** 任务 15 收益、16 交易记录、17 新手任务 */
public class RecordsTest extends AppTestCase {

	private static final String PHONE = "13800000015";
	/**
	 * Milliseconds in one day.
	 */
	private static final long DAY = 86400000L;

	private User user() throws Exception {
		login(PHONE);
		return server.user(PHONE);
	}

	private static void invest(User u, String line, String principal, String interest, boolean finished) {
		Investment i = new Investment();
		i.line = line;
		i.pname = line + u.investments.size();
		i.rate = "8.00";
		i.principal = new BigDecimal(principal);
		i.interest = new BigDecimal(interest);
		// Every investment started 40 days ago.
		i.time = System.currentTimeMillis() - 40 * DAY;
		// A finished one was refunded 10 days after start, 30 days ago. An unfinished one refunds
		// 80 days after start, 40 days ahead, so it is half way through its term.
		i.refundTime = i.time + (finished ? 10 : 80) * DAY;
		u.investments.add(i);
	}

	private static void trade(User u, String type, String amount) {
		Trade t = new Trade();
		t.type = type;
		t.amount = new BigDecimal(amount);
		// Each trade is a minute later than the one before: the first is 100 minutes ago, the
		// second 99 and so on, so the last added is the newest.
		t.time = System.currentTimeMillis() - (100 - u.trades.size()) * 60000L;
		u.trades.add(t);
	}

	@Test
	public void incomeSumsAndDetailTabs() throws Exception {
		User u = user();
		invest(u, "T", "1000", "10", false);
		invest(u, "T", "500", "5", true);
		invest(u, "Y", "2000", "60", false);
		for (int i = 0; i < 12; i++) {
			invest(u, "L", "100", "3", false);
		}
		MyInComeActivity income = start(MyInComeActivity.class);
		// The L line sums twelve times 100 plus 3, giving 1236.
		waitFor(() -> text(income, R.id.tv_income_lct_bx).equals("1236"));
		// 待收本息不含已回款的，累计收益只算到今天
		assertEquals("1010", text(income, R.id.tv_income_day_bx));
		assertEquals("1500", text(income, R.id.tv_income_day_invest));
		// The unfinished T interest of 10 is half accrued after 40 of 80 days, giving 5. Adding
		// the finished 5 in full gives 10.
		assertEquals("10", text(income, R.id.tv_income_day_total));
		assertEquals("2060", text(income, R.id.tv_income_month_bx));
		// The L interest of 36 is half accrued, giving 18.
		assertEquals("18", text(income, R.id.tv_income_lct_total));
		click(income, R.id.ll_income_lct);
		InComeDetailActivity detail = follow(income, InComeDetailActivity.class);
		ListView list = (ListView) detail.findViewById(R.id.lv_income_detail);
		// 不分页：整张列表
		waitFor(() -> rows(list) == 12);
		detail.findViewById(R.id.rb_income_tt).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("1000.00", text(row(list, 0), R.id.tv_income_ben));
		detail.findViewById(R.id.rb_income_finish).performClick();
		waitFor(() -> text(row(list, 0), R.id.tv_income_ben).equals("500.00"));
		assertEquals("5.00", text(row(list, 0), R.id.tv_income_interest));
		detail.findViewById(R.id.rb_income_yy).performClick();
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void transactionsPageAndType() throws Exception {
		User u = user();
		trade(u, "1", "5000");
		for (int i = 0; i < 10; i++) {
			trade(u, "3", "-100");
		}
		trade(u, "2", "-200");
		TransactionDetailsActivity trans = start(TransactionDetailsActivity.class);
		ListView list = (ListView) trans.findViewById(R.id.lv_trans_detail);
		// Twelve trades split into pages of ten, newest first, so the last added withdrawal of
		// -200 heads the list.
		waitFor(() -> rows(list) == 10);
		assertEquals("提现", text(row(list, 0), R.id.tv_trans_type));
		assertEquals("-200.00", text(row(list, 0), R.id.tv_trans_amount));
		// 连不上服务器时加载更多失败，再加载仍是第二页
		offline(() -> click(trans, R.id.xlistview_footer_content));
		click(trans, R.id.xlistview_footer_content);
		waitFor(() -> rows(list) == 12);
		// Page two brings the remaining two rows. Row 11 is the oldest trade, the 5000 recharge,
		// shown with a plus sign.
		assertEquals("+5000.00", text(row(list, 11), R.id.tv_trans_amount));
		assertEquals(trans.getString(R.string.no_more) + "~", text(trans, R.id.xlistview_footer_hint_textview));
		// 类型来自服务器，选“投资”
		click(trans, R.id.ll_detail_type);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list) != null);
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
		// Seven types come from the server. Item 3 leaves the ten investment trades, one full page
		// with more to view in the footer.
		assertEquals(7, types.getAdapter().getCount());
		shadowOf(types).performItemClick(3);
		waitFor(() -> rows(list) == 10 && text(row(list, 0), R.id.tv_trans_type).equals("投资"));
		assertEquals("查看更多", text(trans, R.id.xlistview_footer_hint_textview));
		// 下拉刷新后等回复时滚动列表：旧行已清空并通知了列表
		pull(list);
		list.scrollListBy(400);
		waitFor(() -> rows(list) == 10);
	}

	@Test
	public void taskStatesFollowUser() throws Exception {
		User u = user();
		u.realName = "张三";
		u.tradePwd = "123456";
		invest(u, "T", "100", "1", false);
		NewtaskActivity task = start(NewtaskActivity.class);
		ListView list = (ListView) task.findViewById(R.id.lv_new_task);
		waitFor(() -> rows(list) == 5);
		// The five states depend on the real name, trade password and investment seeded above.
		String[] states = {"已完成", "已完成", "立即完成", "立即完成", "已完成"};
		for (int i = 0; i < states.length; i++) {
			assertEquals(states[i], text(row(list, i), R.id.tv_task_state));
		}
	}
}
