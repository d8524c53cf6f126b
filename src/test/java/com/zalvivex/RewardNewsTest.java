/*
 * Drives the coupon, message and invite screens under Robolectric against a fake server whose
 * per-user data each test edits directly through server.user(phone). Each test logs in with its
 * own phone number, so coupons and messages added in one test never reach another. Network replies
 * arrive asynchronously, so most steps start an action and then poll with waitFor until the list,
 * a text or a server flag changes, before asserting.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.InviteFrientsActivity;
import com.zalvivex.activity.MyNewsActivity;
import com.zalvivex.activity.NewDetailActivity;
import com.zalvivex.activity.RewardManageActivity;
import com.zalvivex.app.R;
import com.zalvivex.stub.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** 任务 18 优惠券、19 我的消息、20 邀请好友 */
public class RewardNewsTest extends AppTestCase {

	/** 优惠券页点一个类型或状态，等新列表回来，返回第一张券的面值 */
	private String tab(RewardManageActivity a, int tab, int expected) {
		ListView lv = a.findViewById(R.id.lv_cash_info);
		// The current adapter is kept so that the wait below ends only once the chosen tab has set
		// a new adapter; counting rows alone could pass on the stale list when both tabs happen to
		// have the same count.
		Adapter old = lv.getAdapter();
		a.findViewById(tab).performClick();
		waitFor(() -> lv.getAdapter() != old);
		assertEquals(expected, rows(lv));
		// The no-coupon view must be visible exactly when the list is empty and hidden otherwise.
		assertEquals(expected == 0, a.findViewById(R.id.tv_no_coupon).getVisibility() == View.VISIBLE);
		// The cash and interest value texts of the first row are joined; the assertions expect one
		// of them to be empty, giving "¥10元" for a cash coupon and "+0.5%" for an interest coupon.
		return expected == 0 ? null : text(row(lv, 0), R.id.tv_cash_val) + text(row(lv, 0), R.id.tv_interest_val);
	}

	@Test
	public void couponsListByTypeAndState() throws Exception {
		String phone = "13800000018";
		login(phone);
		// 10 元现金券已用（投资时用券见 ProductDetailTest）
		server.user(phone).coupons.get(0).used = true;
		RewardManageActivity reward = start(RewardManageActivity.class);
		ListView lv = reward.findViewById(R.id.lv_cash_info);
		// Coupon 0 is marked used before the screen opens, so the default list is expected to hold
		// only the ¥30 cash coupon.
		waitFor(() -> rows(lv) == 1);
		assertEquals("¥30元", text(row(lv, 0), R.id.tv_cash_val));
		assertEquals("¥10元", tab(reward, R.id.rb_coupon_used, 1));
		// The type and state choices combine: with the used state still selected, the interest
		// type lists nothing, and the next click keeps that type while switching back to unused.
		assertEquals(null, tab(reward, R.id.rl_reward_raise, 0));
		assertEquals("+0.5%", tab(reward, R.id.rb_coupon_not_use, 1));
	}

	@Test
	public void couponPagesEndWithoutHidingRows() throws Exception {
		String phone = "13800000118";
		login(phone);
		long now = System.currentTimeMillis();
		// The 18 added cash coupons plus the account's two existing cash coupons make 20, exactly
		// two pages of ten by the waits below, so a third request comes back empty.
		for (int n = 0; n < 18; n++) {
			Model.Coupon c = new Model.Coupon();
			c.id = "C" + n;
			c.type = "1";
			c.faceVal = String.valueOf(n + 1);
			c.minInvest = "100";
			c.getTime = now;
			// The expiry is set one day after now so every added coupon stays valid for the whole
			// test.
			c.failTime = now + 86400000L;
			server.user(phone).coupons.add(c);
		}
		RewardManageActivity reward = start(RewardManageActivity.class);
		ListView lv = reward.findViewById(R.id.lv_cash_info);
		waitFor(() -> rows(lv) == 10);
		// The last added coupon, with face value 18, is expected at the top.
		assertEquals("¥18元", text(row(lv, 0), R.id.tv_cash_val));
		// The load-more footer lives inside the list, so it is looked up on the ListView, and the
		// same view is clicked for each later page.
		View more = lv.findViewById(R.id.xlistview_footer_content);
		// 连不上服务器时加载更多失败，再加载仍是第二页
		offline(() -> click(reward, R.id.xlistview_footer_content));
		more.performClick();
		// If the failed attempt had advanced the page, this click would fetch the empty page
		// three, the count would stay at ten, and the wait would never end.
		waitFor(() -> rows(lv) == 20);
		// 第三页为空：到底，已列出的券仍在
		more.performClick();
		TextView hint = lv.findViewById(R.id.xlistview_footer_hint_textview);
		// The end-of-list hint is the no_more string followed by a tilde; waiting for it confirms
		// that the empty third page has been handled.
		String end = reward.getString(R.string.no_more) + "~";
		waitFor(() -> end.equals(hint.getText().toString()));
		// An empty later page must not be treated as an empty list: the list stays visible, the
		// no-coupon view stays gone and all 20 rows remain.
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(View.GONE, reward.findViewById(R.id.tv_no_coupon).getVisibility());
		assertEquals(20, rows(lv));
	}

	/** 消息加载更多失败后重取同一页；刷新时列表知道行没了 */
	@Test
	public void messagesPageAgainAfterFailureAndRefreshWhileScrolled() throws Exception {
		String phone = "13800000119";
		login(phone);
		// The ten added messages plus the two messages the account already holds make 12, a first
		// page of ten and a second page of two.
		for (int n = 0; n < 10; n++) {
			Model.Message m = new Model.Message();
			m.id = "M" + n;
			m.title = m.content = "消息" + n;
			m.time = System.currentTimeMillis();
			server.user(phone).messages.add(m);
		}
		MyNewsActivity news = start(MyNewsActivity.class);
		ListView lv = news.findViewById(R.id.lv_news);
		waitFor(() -> rows(lv) == 10);
		offline(() -> click(news, R.id.xlistview_footer_content));
		click(news, R.id.xlistview_footer_content);
		waitFor(() -> rows(lv) == 12);
		// 下拉刷新后等回复时滚动列表：旧行已清空并通知了列表
		pull(lv);
		// Scrolling before the refresh reply arrives makes the ListView lay out again; if the old
		// rows had been cleared without notifying the list, ListView would throw on the mismatched
		// adapter count.
		lv.scrollListBy(400);
		// After the refresh, only the first page of ten rows is listed.
		waitFor(() -> rows(lv) == 10);
	}

	private int titleColor(ListView lv, int i) {
		return ((TextView) row(lv, i).findViewById(R.id.tv_new_title)).getCurrentTextColor();
	}

	@Test
	public void readMessageMarkedOnServerAndInUnreadCount() throws Exception {
		String phone = "13800000019";
		login(phone);
		// A controller is built instead of a plain start so that the home screen can later be
		// paused and resumed.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity h = home.get();
		tab(h, R.id.rb_account_center);
		waitFor(() -> "2条未读消息".equals(text(h, R.id.tv_my_news)));
		click(h, R.id.ll_my_news);
		MyNewsActivity news = follow(h, MyNewsActivity.class);
		ListView lv = news.findViewById(R.id.lv_news);
		waitFor(() -> rows(lv) == 2);
		assertEquals("新手红包已到账", text(row(lv, 0), R.id.tv_new_title));
		assertEquals(Color.parseColor("#333333"), titleColor(lv, 0));
		// Position 1 opens the first row: the assertions below expect row 0 to turn grey and the
		// server's second stored message, which is listed first, to be marked read.
		lv.performItemClick(null, 1, 1);
		NewDetailActivity detail = follow(news, NewDetailActivity.class);
		assertTrue(text(detail, R.id.tv_new_content).startsWith("您的新手红包"));
		Model.Message first = server.user(phone).messages.get(1);
		// The read mark reaches the server asynchronously, so the test polls the flag instead of
		// checking it at once.
		waitFor(() -> first.read);
		assertEquals(Color.parseColor("#999999"), titleColor(lv, 0));
		assertEquals(Color.parseColor("#333333"), titleColor(lv, 1));
		// Pausing and resuming the home screen is expected to refetch the account data, which
		// drops the unread count from 2 to 1.
		home.pause().resume();
		waitFor(() -> "1条未读消息".equals(text(h, R.id.tv_my_news)));
		// 新消息到来，下拉刷新重建列表
		Model.Message m = new Model.Message();
		m.id = "M1";
		m.title = "充值成功";
		m.content = "您的充值已到账。";
		m.time = System.currentTimeMillis();
		server.user(phone).messages.add(m);
		pull(lv);
		waitFor(() -> rows(lv) == 3);
		assertEquals("充值成功", text(row(lv, 0), R.id.tv_new_title));
		// The message read earlier, now in row 1, is still grey after the list is rebuilt, so its
		// read state comes back from the server.
		assertEquals(Color.parseColor("#999999"), titleColor(lv, 1));
	}

	@Test
	public void inviteSharesCodeAndLink() throws Exception {
		login("13800000020");
		InviteFrientsActivity invite = start(InviteFrientsActivity.class);
		click(invite, R.id.bt_share);
		// A one-element array lets the polling lambda store the intent it found, because a lambda
		// cannot assign a local variable.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes each intent it returns, so the loop skips any other
		// started activity until the chooser appears.
		waitFor(() -> (next[0] = shadowOf(invite).getNextStartedActivity()) != null
				&& Intent.ACTION_CHOOSER.equals(next[0].getAction()));
		Intent send = next[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String rcode = server.user("13800000020").rcode;
		// The share text must carry the invite code and the registration link built from the
		// server URL with the same code.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("邀请码：" + rcode + "\n" + server.url() + "register?rcode=" + rcode));
	}
}
