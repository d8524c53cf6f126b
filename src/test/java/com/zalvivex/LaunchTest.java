package com.zalvivex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalvivex.activity.GuideActivity;
import com.zalvivex.activity.HomeActivity;
import com.zalvivex.activity.WelcomeActivity;
import com.zalvivex.app.R;
import com.zalvivex.utils.FoPreference;

import org.junit.Test;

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
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
		idle();
		click(guide, R.id.iv_into);
		nextStarted(guide, HomeActivity.class);
		assertEquals(server.guideVersion, FoPreference.getInt("cache_guide_code"));
		// 同一引导版本：直接进入首页
		nextStarted(launch(), HomeActivity.class);
		// 服务器有更新的引导：再次显示
		server.guideVersion++;
		nextStarted(launch(), GuideActivity.class);
	}
}
