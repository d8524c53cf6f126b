/*
 * Tests the current-deposit product screens: the product tab on the home screen with paging and
 * pull-to-refresh, transfer-in from a product's detail screen, refused transfers, and the holdings
 * list with redemption. list waits until a ListView exists and has an adapter, because both appear
 * only after a reply. detailIntent puts the same extras the product list passes, so a detail
 * screen can be opened directly. Several tests check that a detail screen still open refreshes
 * after a later screen's button, while one already destroyed does not.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.HuoQiBaoAmountSucAC;
import com.zalvivex.activity.HuoQiBaoBackAC;
import com.zalvivex.activity.HuoQiBaoZCActivity;
import com.zalvivex.activity.HuoQiBaoZCStutas;
import com.zalvivex.activity.HuoQibaoXiangQingActivity;
import com.zalvivex.activity.HuoQibaoZRActivity;
import com.zalvivex.app.R;
import com.zalvivex.stub.Model.Current;
import com.zalvivex.stub.Model.Holding;
import com.zalvivex.stub.Model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** 任务 11：活期宝 */
public class CurrentTest extends AppTestCase {

	private static final String PHONE = "13800000011";

	private ListView list(Activity a, int id) {
		waitFor(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter() != null);
		return (ListView) a.findViewById(id);
	}

	/** 像产品列表一样带着产品信息打开详情 */
	private HuoQibaoXiangQingActivity detail(Current c) {
		return start(HuoQibaoXiangQingActivity.class, detailIntent(c));
	}

	private Intent detailIntent(Current c) {
		// The lock period is passed as a string, while rate and minimum amount are passed as they
		// are stored.
		return new Intent().putExtra("proid", c.id).putExtra("Product_name", c.name)
				.putExtra("locktime", String.valueOf(c.lockDays)).putExtra("rate", c.rate).putExtra("amount", c.min);
	}

	@Test
	public void productListPagesRefreshesAndOutlivesHome() throws Exception {
		// Adds eight products to the server list. The test then expects the first page to show 10
		// rows and two pages to show 12.
		for (int i = 0; i < 8; i++) {
			Current c = new Current();
			c.id = "9" + i;
			c.name = "活期宝-" + i;
			c.min = "100";
			c.rate = "5.00";
			server.currents.add(c);
		}
		// The controller is kept so the home screen can be destroyed while a refresh is still
		// pending.
		ActivityController<HomeActivity> control = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = control.get();
		tab(home, R.id.rb_current);
		ListView products = list(home, R.id.huoqibao_pro);
		// 加载更多失败（连不上服务器）：下次仍取第二页
		offline(() -> click(home, R.id.xlistview_footer_content));
		// A retry after the failed attempt must load the second page, bringing the list to 12
		// rows.
		click(home, R.id.xlistview_footer_content);
		waitFor(() -> rows(products) == 12);
		// 下拉刷新后等回复时滚动列表：旧行已清空并通知了列表
		pull(products);
		products.scrollListBy(400);
		waitFor(() -> rows(products) == 10);
		// 刷新的回复在首页销毁后到达：不再处理
		synchronized (server) {
			pull(products);
			control.destroy();
		}
		// The list view outlives its activity; the test waits for its header hint to return to the
		// normal text.
		String normal = home.getString(R.string.xlistview_header_hint_normal);
		waitFor(() -> text(products, R.id.xlistview_header_hint_textview).equals(normal));
	}

	@Test
	public void transferInRefreshesDetail() throws Exception {
		login(PHONE);
		server.user(PHONE).balance = new BigDecimal("2000");
		HomeActivity home = start(HomeActivity.class);
		tab(home, R.id.rb_current);
		ListView products = list(home, R.id.huoqibao_pro);
		// With no added products, the tab shows exactly the server's product list.
		assertEquals(server.currents.size(), rows(products));
		View first = row(products, 0);
		assertEquals("活期宝-灵活存", text(first, R.id.huoqibao_tv_day_title));
		first.findViewById(R.id.huoqibao_rl_day_to_invest).performClick();
		HuoQibaoXiangQingActivity detail = follow(home, HuoQibaoXiangQingActivity.class);
		// The detail screen starts at 0.00元 held, which is checked before any transfer.
		waitFor(() -> text(detail, R.id.huoqibao_user_money).equals("0.00元"));
		click(detail, R.id.xiangqing_zhhuanru);
		HuoQibaoZRActivity zr = follow(detail, HuoQibaoZRActivity.class);
		assertEquals("2000.00元", text(zr, R.id.huoqibao_tz_user_money));
		type(zr, R.id.huoqibao_et_tz_money, "500");
		click(zr, R.id.huoqibao_tz_button);
		// A transfer of 500 opens the success screen and leaves 2000 - 500 = 1500 on the server.
		HuoQiBaoAmountSucAC ok = follow(zr, HuoQiBaoAmountSucAC.class);
		assertEquals("转入成功", toast());
		assertEquals(new BigDecimal("1500"), server.user(PHONE).balance);
		// The success screen's button must make the detail screen, still open underneath, reload
		// to show 500.00元.
		click(ok, R.id.huoqibao_touzi_ok);
		waitFor(() -> text(detail, R.id.huoqibao_user_money).equals("500.00元"));
	}

	@Test
	public void transferInRefusals() throws Exception {
		login(PHONE);
		server.user(PHONE).balance = new BigDecimal("800");
		// 先开后关的详情不再跟着刷新
		ActivityController<HuoQibaoXiangQingActivity> closed = Robolectric.buildActivity(HuoQibaoXiangQingActivity.class,
				detailIntent(server.currents.get(1))).setup();
		HuoQibaoXiangQingActivity detail = detail(server.currents.get(1));
		waitFor(() -> text(detail, R.id.huoqibao_user_money).equals("0.00元")
				&& text(closed.get(), R.id.huoqibao_user_money).equals("0.00元"));
		closed.pause().stop().destroy();
		click(detail, R.id.xiangqing_zhhuanru);
		HuoQibaoZRActivity zr = follow(detail, HuoQibaoZRActivity.class);
		// Empty, "." and "0" are each refused with their own toast, and the transfer screen stays
		// open.
		String[][] cases = {{"", "请输入投资金额"}, {".", "请输入正确的金额"}, {"0", "投资金额不能为0"}};
		for (String[] c : cases) {
			type(zr, R.id.huoqibao_et_tz_money, c[0]);
			click(zr, R.id.huoqibao_tz_button);
			waitForToast(c[1]);
		}
		assertFalse(zr.isFinishing());
		// 服务器拒绝：进入失败页
		type(zr, R.id.huoqibao_et_tz_money, "400");
		click(zr, R.id.huoqibao_tz_button);
		HuoQiBaoBackAC bad = follow(zr, HuoQiBaoBackAC.class);
		assertEquals("起投金额为500元", toast());
		assertTrue(zr.isFinishing());
		assertTrue(server.user(PHONE).holdings.isEmpty());
		// 失败页的按钮同样通知详情刷新
		Holding h = new Holding();
		h.id = "h";
		h.product = server.currents.get(1);
		h.amount = new BigDecimal("600");
		h.time = System.currentTimeMillis();
		server.user(PHONE).holdings.add(h);
		click(bad, R.id.huoqibao_touzi_ok);
		waitFor(() -> text(detail, R.id.huoqibao_user_money).equals("600.00元"));
		assertEquals("0.00元", text(closed.get(), R.id.huoqibao_user_money));
	}

	@Test
	public void holdingsPageAndRedeem() throws Exception {
		// 未登录时赎回结果被拒：只显示失败
		HuoQiBaoZCStutas refused = start(HuoQiBaoZCStutas.class, new Intent().putExtra("id", "h0"));
		waitForToast("请先登录");
		assertEquals(View.GONE, refused.findViewById(R.id.huoqibao_shuhui_SUCCESS).getVisibility());
		assertEquals(View.VISIBLE, refused.findViewById(R.id.huoqibao_shuhui_ERROR).getVisibility());
		login(PHONE);
		// 列表请求未返回就离开：回复到达时不再显示
		Robolectric.buildActivity(HuoQiBaoZCActivity.class).setup().destroy();
		// The screen destroyed just above had opened a dialog; waiting until it closes checks that
		// the late reply was handled quietly.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		User u = server.user(PHONE);
		long now = System.currentTimeMillis();
		// Eleven holdings with amounts 100 to 110 are made two days old. h0 to h9 are on product 0
		// and already unlocked; h10 is on product 1 and stays locked until a day from now.
		for (int i = 0; i < 11; i++) {
			Holding h = new Holding();
			h.id = "h" + i;
			h.product = server.currents.get(i == 10 ? 1 : 0);
			h.amount = new BigDecimal(100 + i);
			h.time = now - 2 * 86400000L;
			h.unlockTime = i == 10 ? now + 86400000L : h.time;
			u.holdings.add(h);
		}
		HuoQibaoXiangQingActivity detail = detail(server.currents.get(0));
		click(detail, R.id.huoqibao_zhuanchu_ok);
		HuoQiBaoZCActivity zc = follow(detail, HuoQiBaoZCActivity.class);
		ListView held = list(zc, R.id.zhuanchu_lv_day_pro);
		// The first page holds 10 rows with the newest holding first: row 0 is the locked h10, and
		// after loading more, row 10 is h0 with 100.00.
		assertEquals(10, rows(held));
		assertEquals("锁定期未到", text(row(held, 0), R.id.huoqibao_button_shuhui));
		click(zc, R.id.xlistview_footer_content);
		waitFor(() -> rows(held) == 11);
		// 最后一页之后不再加载
		assertEquals(zc.getString(R.string.no_more), text(zc, R.id.xlistview_footer_hint_textview));
		View last = row(held, 10);
		assertEquals("100.00", text(last, R.id.huoqibao_xiangmu_money));
		last.findViewById(R.id.huoqibao_button_shuhui).performClick();
		HuoQiBaoZCStutas status = follow(zc, HuoQiBaoZCStutas.class);
		waitFor(() -> status.findViewById(R.id.huoqibao_shuhui_ERROR).getVisibility() == View.GONE);
		assertTrue(u.holdings.get(0).redeemed);
		// compareTo ignores scale, so 100.02 and 100.020 both pass.
		assertEquals(0, new BigDecimal("100.02").compareTo(u.balance));
		// 已赎回的再赎回：只显示失败
		last.findViewById(R.id.huoqibao_button_shuhui).performClick();
		HuoQiBaoZCStutas again = follow(zc, HuoQiBaoZCStutas.class);
		waitFor(() -> again.findViewById(R.id.huoqibao_shuhui_SUCCESS).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.findViewById(R.id.huoqibao_shuhui_ERROR).getVisibility());
	}
}
