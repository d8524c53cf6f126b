/*
 * Robolectric tests for launch: the welcome screen's hand-off to the guide or the home, the cached
 * guide version, back on the welcome screen, the guide's built-in images, the recent-news list and
 * the WeChat entry alias. launch() starts WelcomeActivity and advances five seconds so that it has
 * started its next screen. follow and nextStarted then show which screen that was.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zalvivex.activity.GuideActivity;
import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.RecentNewsActivity;
import com.zalvivex.activity.WXEntryActivity;
import com.zalvivex.activity.WebBrowserActivity;
import com.zalvivex.activity.WelcomeActivity;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 任务 1：启动、引导页、首页 */
public class LaunchTest extends AppTestCase {

	private Activity launch() throws InterruptedException {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		pass(5000);
		return welcome;
	}

	@Test
	public void firstRunShowsGuideThenHome() throws Exception {
		Activity welcome = launch();
		GuideActivity guide = follow(welcome, GuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pages.getAdapter().getCount());
		// Moves to the last of the three pages, index 2, before the entry button is clicked.
		pages.setCurrentItem(2);
		idle();
		click(guide, R.id.iv_into);
		nextStarted(guide, HomeActivity.class);
		// Entering stores the server's guide version under cache_guide_code. Later launches
		// compare against it, which is why an equal version goes straight to the home and an
		// incremented one shows the guide again.
		assertEquals(server.guideVersion, FoPreference.getInt("cache_guide_code"));
		// 同一引导版本：直接进入首页
		nextStarted(launch(), HomeActivity.class);
		// 服务器有更新的引导：再次显示
		server.guideVersion++;
		nextStarted(launch(), GuideActivity.class);
	}

	@Test
	public void backOnWelcomeOpensNothingAndGuideWithoutImageListUsesOwn() throws Exception {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Back is pressed, and the activity is paused, stopped and destroyed before the five
		// seconds pass. Nothing may have been started afterwards.
		welcome.get().onBackPressed();
		welcome.pause().stop().destroy();
		pass(5000);
		assertNull(shadowOf(welcome.get()).getNextStartedActivity());
		// 引导数据里没有图片列表：用自带的三张
		Intent intent = new Intent().putExtra("cache_guide_value", "{\"status\":\"1\",\"data\":{}}");
		// Guide data with status 1 and an empty data object is passed in the intent. Three pages
		// mean the built-in images were used.
		ViewPager pages = (ViewPager) start(GuideActivity.class, intent).findViewById(R.id.vp_guide);
		assertEquals(3, pages.getAdapter().getCount());
	}

	/** 任务 24：宿主启动的近期新闻，一条打开浏览器 */
	@Test
	public void recentNewsOpenInBrowser() throws Exception {
		RecentNewsActivity news = start(RecentNewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.lv_recent_news);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("关于端午节期间充值提现到账时间的公告", list.getAdapter().getItem(2));
		list.performItemClick(null, 2, 2);
		// Position 2 opens news/3, so the news id is the one-based position.
		assertEquals(server.url() + "news/3", nextStarted(news, WebBrowserActivity.class).getStringExtra("url"));
	}

	/** 任务 25：以微信调用的名字启动，随即结束 */
	@Test
	public void wxEntryStartsUnderWeChatName() {
		Intent intent = new Intent().setClassName("com.zalvivex.app", "com.zalvivex.app.wxapi.WXEntryActivity");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// The name under the wxapi package must resolve to an alias whose target is
		// WXEntryActivity.
		assertEquals(WXEntryActivity.class.getName(), info.activityInfo.targetActivity);
		assertTrue(start(WXEntryActivity.class, intent).isFinishing());
	}
}
