/*
 * Robolectric tests for the home activity shell. They cover tab switching and header titles, the
 * help dialog's pages and links, the back-key exit sequence next to the update prompt, the home
 * rows, banners and pull-to-refresh, and the banner timer's lifetime. Each test starts
 * HomeActivity against the shared test server and drives it with clicks, key events, broadcasts or
 * pulls. It then waits for the asynchronous replies before asserting. Some tests edit the server's
 * seed data first, or hold the server object's monitor around a step so that its reply arrives
 * only after that step, as the test comments state.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.activity.fragment.CurrentFragment;
import com.zalvivex.activity.fragment.InvestFragment;
import com.zalvivex.activity.fragment.ZalvivexFragment;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoPreference;
import com.umeng.update.UmengUpdateAgent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

/** 任务 2：首页外壳 */
public class HomeTest extends AppTestCase {

	/**
	 * Returns true when any fragment of the given type in the support fragment manager is visible.
	 * A fragment that is added but hidden does not count, which lets the tab checks tell the shown
	 * page from one merely kept.
	 */
	private boolean shown(HomeActivity home, Class<?> cls) {
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.isVisible()) {
				return true;
			}
		}
		return false;
	}

	private void back(HomeActivity home) {
		// Sends only the ACTION_DOWN event of the back key, then drains the looper so that any tab
		// switch, toast or finish the key causes has run before the caller asserts.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void tabsSwapFragmentsAndTitles() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		assertTrue(shown(home, ZalvivexFragment.class));
		assertEquals("Zalvivex", text(home, R.id.tv_header_title));
		// Each tab must show its own fragment, hide the previous one and replace the header title.
		tab(home, R.id.rb_invest);
		assertTrue(shown(home, InvestFragment.class));
		assertFalse(shown(home, ZalvivexFragment.class));
		assertEquals("投资理财", text(home, R.id.tv_header_title));
		tab(home, R.id.rb_current);
		assertTrue(shown(home, CurrentFragment.class));
		assertEquals("活期理财", text(home, R.id.tv_header_title));
		// 未登录：账户页打开登录，登录页让首页回到首页标签
		tab(home, R.id.rb_account_center);
		Intent loginIntent = nextStarted(home, LoginActivity.class);
		// The login screen is run and finished without logging in, so the checks below see how the
		// home reacts to a cancelled login.
		start(LoginActivity.class, loginIntent).finish();
		idle();
		// 只打开一次登录页
		assertNull(shadowOf(home).getNextStartedActivity());
		// The checked radio button and the visible fragment must agree that the first tab is
		// selected again.
		assertEquals(R.id.rb_bjb, ((RadioGroup) home.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		assertTrue(shown(home, ZalvivexFragment.class));
		// 其他界面以广播切换标签（登录后的账户页见 AccountCenterTest）
		home.sendBroadcast(new Intent("change_fragment").putExtra("fragment_mark", 3));
		// The broadcast receiver runs on the main looper, so the looper is drained before the
		// check. A fragment_mark of 3 must select CurrentFragment.
		idle();
		assertTrue(shown(home, CurrentFragment.class));
		// 再回投资页：只留一个投资页
		tab(home, R.id.rb_invest);
		// Counts every InvestFragment in the manager, hidden or not. A second visit must reuse the
		// first instance rather than add another.
		assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InvestFragment).count());
	}

	@Test
	public void helpDialogPagesAndLinks() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		// Waits until the help data is cached under cache_home_help, so the dialog opened next has
		// its content.
		waitFor(() -> FoPreference.getString("cache_home_help") != null);
		click(home, R.id.iv_header_right);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(4, ((ViewPager) dialog.findViewById(R.id.vp_help_center)).getAdapter().getCount());
		assertTrue(dialog.findViewById(R.id.tv_help_center).performClick());
		Intent web = nextStarted(home, WebBrowserActivity.class);
		assertEquals(server.url() + "help.html", web.getStringExtra("url"));
		// The page is also fetched over a real connection, so the server must actually serve help
		// content and not just have the address formed.
		assertTrue(new String(new URL(web.getStringExtra("url")).openStream().readAllBytes(), "UTF-8").contains("帮助中心"));
		assertTrue(dialog.findViewById(R.id.tv_help_know).performClick());
		assertEquals(server.url() + "about.html", nextStarted(home, WebBrowserActivity.class).getStringExtra("url"));
	}

	@Test
	public void backTwiceExitsAndUpdateCheckAnswers() throws Exception {
		// The update stub treats this property as the latest version, so a prompt is expected. The
		// finally block clears it so other tests see no update.
		System.setProperty("umeng.latest.version", "999");
		try {
			// 友盟替身：有更新的版本时弹出提示（它的设置是全局的，先恢复默认）
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateListener(null);
			HomeActivity home = start(HomeActivity.class);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			// 其他标签上返回：回到首页标签
			tab(home, R.id.rb_invest);
			// Three presses are needed: the first returns from the invest tab to the home tab, the
			// second shows the exit hint, and only the third finishes.
			back(home);
			assertTrue(shown(home, ZalvivexFragment.class));
			assertFalse(home.isFinishing());
			back(home);
			assertEquals("再按一次退出程序", toast());
			assertFalse(home.isFinishing());
			back(home);
			assertTrue(home.isFinishing());
		} finally {
			System.clearProperty("umeng.latest.version");
		}
	}

	/** 主线程队列里首页轮播计时器的消息数 */
	private int timers() {
		int n = 0;
		// Walks the main queue's pending-message linked list through its hidden mMessages and next
		// fields by reflection.
		for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
			// Matching by class-name prefix also counts handlers of ZalvivexFragment's nested and
			// anonymous classes.
			if (m.getTarget() != null && m.getTarget().getClass().getName().startsWith(ZalvivexFragment.class.getName())) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void homePageRowsBannersAndRefresh() throws Exception {
		// 天天赚没有产品：它的一行文字为空，其余各行照常显示
		server.products.values().removeIf(p -> "T".equals(p.line));
		HomeActivity home = start(HomeActivity.class);
		waitFor(() -> !text(home, R.id.tv_lct_desc1).isEmpty());
		assertEquals("年化收益12.00%", text(home, R.id.tv_new_desc1));
		assertEquals("", text(home, R.id.tv_day_desc1));
		assertEquals("年化收益9.60%", text(home, R.id.tv_month_desc1));
		// 轮播图：三张图由 ImageUtil 载入，点击当前一张打开它的新闻页
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp_frag_zalvivex);
		// Three banner pages must be attached, and the indicator group must hold one dot per
		// banner.
		waitFor(() -> banners.getChildCount() == 3);
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		for (int i = 0; i < 3; i++) {
			View page = banners.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one on screen. Its
			// image is clicked only after it has a drawable.
			if (page.getLeft() == banners.getScrollX()) {
				ImageView image = (ImageView) page.findViewById(R.id.image);
				waitFor(() -> image.getDrawable() != null);
				image.performClick();
			}
		}
		// The current item is reduced modulo the three banners and made one-based, so for example
		// item 4 gives news/2.
		assertEquals(server.url() + "news/" + (banners.getCurrentItem() % 3 + 1),
				nextStarted(home, WebBrowserActivity.class).getStringExtra("url"));
		// 下拉刷新：取到服务器的新数据，轮播计时器仍只有一个
		server.products.get("Y1506A").yearRate = "9.90";
		pull(home.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> "年化收益9.90%".equals(text(home, R.id.tv_month_desc1)));
		// After a refresh exactly one banner timer message may be queued.
		assertEquals(1, timers());
		// 点击一行：投资标签打开它的页
		click(home, R.id.rl_bjb_month);
		assertTrue(shown(home, InvestFragment.class));
		// The monthly row opens the invest tab on its third sub-page, index 2.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_invest_content)).getCurrentItem());
	}

	@Test
	public void bannerCountsAndTimerEndsWithHome() throws Exception {
		// 服务器给十二张轮播图：每张一个索引点
		JsonArray banners = ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonArray("banners");
		synchronized (server) {
			JsonArray three = banners.deepCopy();
			for (int i = 0; i < 3; i++) {
				banners.addAll(three);
			}
		}
		// Built through a controller rather than start so the activity can be destroyed later in
		// the test.
		ActivityController<HomeActivity> control = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = control.get();
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewGroup);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_frag_zalvivex);
		// 帮助图是每次载入的最后一个请求
		waitFor(() -> dots.getChildCount() == 12 && FoPreference.getString("cache_home_help") != null);
		// 没有轮播图：下拉刷新后没有页也没有索引点
		synchronized (server) {
			// Empties the server's own array instance in place while the monitor is held.
			while (banners.size() > 0) {
				banners.remove(0);
			}
		}
		// Clearing the help cache makes its reappearance the signal that this refresh has
		// finished.
		FoPreference.putString("cache_home_help", null);
		pull(home.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> dots.getChildCount() == 0 && FoPreference.getString("cache_home_help") != null);
		assertEquals(0, pager.getChildCount());
		// 刷新的回复在首页销毁后才到：轮播计时器随首页停止，不再启动
		FoPreference.putString("cache_home_help", null);
		// Holding the server's monitor across the pull and the destroy keeps the refresh reply
		// back until the home is gone.
		synchronized (server) {
			pull(home.findViewById(R.id.pull_refresh_scrollview));
			control.destroy();
		}
		waitFor(() -> FoPreference.getString("cache_home_help") != null);
		// Once the late reply has been handled, no banner timer may be queued.
		assertEquals(0, timers());
	}
}
