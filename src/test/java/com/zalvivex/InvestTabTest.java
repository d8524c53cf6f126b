/*
 * Robolectric tests for the four sub-pages of the invest tab: newcomer investing, the daily list,
 * the monthly countdown page with its past products, and the product list. A test logs a fixed
 * user in and sets the balance on the test server. It then opens HomeActivity through a kept
 * controller and clicks the invest tab. page() clicks a sub-tab and finds that fragment's view
 * inside InvestFragment's child fragment manager. Server data is changed before loading, offline()
 * makes requests fail, and blocks synchronized on the server hold replies back until the home is
 * destroyed.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.MonthAgoProduct;
import com.zalvivex.activity.ProductDetailActivity;
import com.zalvivex.activity.RepaymentCheckActivity;
import com.zalvivex.activity.fragment.DayFragment;
import com.zalvivex.activity.fragment.InvestFragment;
import com.zalvivex.activity.fragment.MonthFragment;
import com.zalvivex.activity.fragment.NewComerFragment;
import com.zalvivex.activity.fragment.ProductFragment;
import com.zalvivex.app.R;
import com.zalvivex.stub.Model.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

/** 任务 9：投资页的四个子页 */
public class InvestTabTest extends AppTestCase {

	private static final String PHONE = "13800001111";
	/**
	 * The current home and its controller. openHome replaces both, so a test that destroys one
	 * home can open another.
	 */
	private HomeActivity home;
	private ActivityController<HomeActivity> homeControl;

	/** 登录、给余额，经首页的“投资”标签进入投资页 */
	private void openInvestTab(String balance) throws Exception {
		// Login and balance are set before the home is opened, so its first load sees this user
		// and amount.
		login(PHONE);
		server.user(PHONE).balance = new BigDecimal(balance);
		openHome();
		click(home, R.id.rb_invest);
	}

	/** 打开首页，留下它的控制器（测试可销毁它） */
	private void openHome() {
		homeControl = Robolectric.buildActivity(HomeActivity.class).setup();
		home = homeControl.get();
		// Drains the looper after setup so that posted start-up work has run before the first
		// click.
		idle();
	}

	/** 点投资页的子标签，返回该子页的界面 */
	private View page(int tabId, Class<? extends Fragment> cls) {
		// The sub-tab is clicked first, then the first matching child fragment is returned,
		// whether or not it is visible.
		click(home, tabId);
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof InvestFragment) {
				for (Fragment p : f.getChildFragmentManager().getFragments()) {
					if (cls.isInstance(p)) {
						return p.getView();
					}
				}
			}
		}
		// Fails with the class name when no such child fragment exists, rather than returning a
		// null view.
		throw new AssertionError(cls.getName());
	}

	private static void tap(View root, int id) {
		// performClick returns false when the view has no click listener, so this assert also
		// checks that one is set.
		assertTrue(root.findViewById(id).performClick());
	}

	/** 应用时间与真实时间都前进，直到条件成立（倒计时按真实时间走） */
	private void passUntil(BooleanSupplier condition) throws InterruptedException {
		// Bounded by ten seconds of wall-clock time. Each miss advances 500 ms and checks again.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("等待超时", System.currentTimeMillis() < deadline);
			pass(500);
		}
	}

	/** 服务器上再加 n 个往期产品（前置条件），仿照 like */
	private void addPast(String like, int n) {
		Product old = server.products.get(like);
		for (int i = 0; i < n; i++) {
			Product p = new Product();
			// Copies get unique bids and titles such as T150515-0, T150515-1 and so on. The other
			// fields come from the template, and every copy gets status 29.
			p.bid = like + "-" + i;
			p.line = old.line;
			p.monthType = old.monthType;
			p.title = old.title + "-" + i;
			p.amount = old.amount;
			p.yearRate = old.yearRate;
			p.addRate = old.addRate;
			p.term = old.term;
			p.status = 29;
			server.products.put(p.bid, p);
		}
	}

	@Test
	public void newcomerInvestMovesBalanceAndAddsRecord() throws Exception {
		openInvestTab("1000");
		View p = page(R.id.rl_invest_new, NewComerFragment.class);
		waitFor(() -> text(p, R.id.tv_account_balance).equals("1000.00元"));
		assertEquals("12.00%", text(p, R.id.tv_annual_rate));
		((TextView) p.findViewById(R.id.et_invest_amount)).setText("200");
		tap(p, R.id.bt_detail_invest);
		// Investing 200 from 1000 must leave 800.00 on screen and one newcomer record on the
		// server.
		waitFor(() -> text(p, R.id.tv_account_balance).equals("800.00元"));
		assertEquals("投资成功", toast());
		assertEquals(1, server.newcomerHistory.size());
		// 每人限投一次：余额不动
		tap(p, R.id.bt_detail_invest);
		waitForToast("您已参与过新手专享");
		// compareTo is used because BigDecimal.equals also compares scale, so 800 and 800.00 would
		// not be equal.
		assertEquals(0, new BigDecimal("800").compareTo(server.user(PHONE).balance));
		tap(p, R.id.ll_record_control);
		RepaymentCheckActivity records = follow(home, RepaymentCheckActivity.class);
		ListView lv = records.findViewById(R.id.lv_repay_info);
		// 表头一行加一条记录
		assertEquals(2, lv.getCount());
		assertEquals("200.00", text(lv.getChildAt(1), R.id.tv_repay_item_repaying));
	}

	@Test
	public void repliesAfterLeaving() throws Exception {
		login(PHONE);
		server.user(PHONE).balance = new BigDecimal("1000");
		openHome();
		// 四个子页的回复都在首页销毁后到达（理财页的请求最后发出）
		synchronized (server) {
			// Inside the monitor each sub-page is opened so its request is sent, then the home is
			// destroyed before any reply can be built.
			click(home, R.id.rb_invest);
			page(R.id.rl_invest_day, DayFragment.class);
			page(R.id.rl_invest_month, MonthFragment.class);
			page(R.id.rl_invest_caifutong, ProductFragment.class);
			homeControl.destroy();
		}
		// The latest dialog is a loading dialog, which must still close after its activity is
		// gone.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		// 投资的回复在首页销毁后到达：仍提示成功
		openHome();
		click(home, R.id.rb_invest);
		View p = page(R.id.rl_invest_new, NewComerFragment.class);
		waitFor(() -> text(p, R.id.tv_account_balance).equals("1000.00元"));
		((TextView) p.findViewById(R.id.et_invest_amount)).setText("200");
		synchronized (server) {
			// The invest request is sent while replies are held and the home is destroyed before
			// the reply. The success toast must still appear and the server must record the
			// investment.
			tap(p, R.id.bt_detail_invest);
			homeControl.destroy();
		}
		waitForToast("投资成功");
		assertEquals(1, server.newcomerHistory.size());
	}

	@Test
	public void dayListPagesWithoutRepeatsAndOpensDetail() throws Exception {
		addPast("T150515", 10);
		openInvestTab("0");
		View p = page(R.id.rl_invest_day, DayFragment.class);
		ListView lv = p.findViewById(R.id.lv_day_pro);
		// 列表头 + 当前天标 + 10 个往期 + 列表尾
		waitFor(() -> lv.getCount() == 13);
		// 加载更多失败：下次仍取第二页
		offline(() -> tap(p, R.id.xlistview_footer_content));
		tap(p, R.id.xlistview_footer_content);
		waitFor(() -> lv.getCount() == 16);
		assertEquals("没有更多数据了~", text(p, R.id.xlistview_footer_hint_textview));
		// 下拉刷新后等回复时滚动列表：旧行已清空并通知了列表
		pull(lv);
		lv.scrollListBy(400);
		// Thirteen rows again show that the refresh restarted at page one instead of appending.
		waitFor(() -> lv.getCount() == 13);
		// 回到本页：从第一页重新加载，行不重复
		page(R.id.rl_invest_month, DayFragment.class);
		page(R.id.rl_invest_day, DayFragment.class);
		waitFor(() -> lv.getCount() == 13);
		// The count stays at 13 after a further 500 ms, so no second load appended duplicate rows.
		pass(500);
		assertEquals(13, lv.getCount());
		assertEquals("天天赚第150612期", text(lv.getChildAt(1), R.id.tv_day_title));
		tap(lv.getChildAt(1), R.id.rl_day_to_invest);
		// Row 1 is the newest daily product, T150612.
		assertEquals("T150612", nextStarted(home, ProductDetailActivity.class).getStringExtra("bid"));
	}

	@Test
	public void monthClockReloadsOnceAtZeroAndPastProductsPage() throws Exception {
		addPast("Y1504A", 9);
		openInvestTab("0");
		// 产品没有载入（请求失败）时点购买：什么也不打开，下拉再载入
		offline(() -> page(R.id.rl_invest_month, MonthFragment.class));
		View p = page(R.id.rl_invest_month, MonthFragment.class);
		tap(p, R.id.rl_A_buy);
		// Y1506A is set to end four seconds from now, so after the pull its clock reads between
		// 00:00:01 and 00:00:04.
		server.products.get("Y1506A").end = System.currentTimeMillis() + 4000;
		pull(p.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> text(p, R.id.tv_A_rate).equals("9.60") && text(p, R.id.tv_B_rate).equals("10.80")
				&& text(p, R.id.tv_C_rate).equals("12.00"));
		TextView clockA = (TextView) ((ViewGroup) p.findViewById(R.id.ll_A_time)).getChildAt(0);
		String first = clockA.getText().toString();
		assertTrue(first, first.matches("00:00:0[1-4]"));
		// 倒计时走动；到 00:00:00 时重新加载一次，显示服务器的新状态
		server.products.get("Y1506A").status = 20;
		passUntil(() -> !clockA.getText().toString().equals(first));
		passUntil(() -> text(p, R.id.tv_A_bid_state).equals("已满标"));
		// Switching the status back and waiting three more seconds checks that no second reload
		// follows the first; the label must stay unchanged.
		server.products.get("Y1506A").status = 19;
		pass(3000);
		assertEquals("已满标", text(p, R.id.tv_A_bid_state));
		assertNotEquals("", ((TextView) ((ViewGroup) p.findViewById(R.id.ll_B_time)).getChildAt(0)).getText().toString());
		tap(p, R.id.rl_B_buy);
		assertEquals("Y1506B", nextStarted(home, ProductDetailActivity.class).getStringExtra("bid"));
		// 往期 A：2 个种子 + 9 个，一页 10 个
		tap(p, R.id.tv_A_before);
		MonthAgoProduct ago = follow(home, MonthAgoProduct.class);
		ListView lv = ago.findViewById(R.id.lv_month_ago);
		waitFor(() -> lv.getCount() == 12);
		assertEquals("月月涨A-1505期", text(lv.getChildAt(1), R.id.tv_day_title));
		tap(lv.getChildAt(1), R.id.rl_day_to_invest);
		assertEquals("Y1505A", nextStarted(ago, ProductDetailActivity.class).getStringExtra("bid"));
		assertEquals("查看更多", text(ago, R.id.xlistview_footer_hint_textview));
		click(ago, R.id.xlistview_footer_content);
		// The eleventh past product fills page two, so the count reaches 13 and the footer reports
		// no more data.
		waitFor(() -> lv.getCount() == 13);
		assertEquals("没有更多数据了~", text(ago, R.id.xlistview_footer_hint_textview));
		// 下拉刷新后等回复时滚动列表：旧行已清空并通知了列表；刷新后回到第一页
		pull(lv);
		lv.scrollListBy(400);
		// Twelve rows again mean the refresh went back to the first page of ten.
		waitFor(() -> lv.getCount() == 12);
	}

	@Test
	public void productListOpensDetail() throws Exception {
		addPast("L150502", 8);
		server.products.get("L150603").status = 10;
		openInvestTab("0");
		View p = page(R.id.rl_invest_caifutong, ProductFragment.class);
		ListView lv = p.findViewById(R.id.lv_project_list);
		// 列表头 + 10 个 + 列表尾；加载更多失败后下次仍取第二页
		waitFor(() -> lv.getCount() == 12);
		offline(() -> tap(p, R.id.xlistview_footer_content));
		tap(p, R.id.xlistview_footer_content);
		waitFor(() -> lv.getCount() == 14);
		assertEquals("没有更多数据了~", text(p, R.id.xlistview_footer_hint_textview));
		// 已满标的行复用给另一状态的产品：不留“已满标”
		View full = row(lv, 2);
		assertEquals("已满标", text(full, R.id.tv_bid_state));
		// Hands the full row's view back as convertView for another position. Its state text must
		// be cleared rather than kept.
		lv.getAdapter().getView(2, full, lv);
		assertEquals("", text(full, R.id.tv_bid_state));
		assertEquals("散标宝-车贷150603", text(row(lv, 1), R.id.tv_invest_title));
		// Position 2 counts the list header, so it addresses the row read as row(lv, 1), the
		// L150603 product.
		lv.performItemClick(row(lv, 1), 2, 2);
		assertEquals("L150603", nextStarted(home, ProductDetailActivity.class).getStringExtra("bid"));
	}
}
