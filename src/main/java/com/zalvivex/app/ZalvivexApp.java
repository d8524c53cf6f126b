/*
 * Holds the application instance for static access. It tracks every created, not yet destroyed
 * Activity, and counts started activities to notice when the app leaves the foreground. When that
 * count drops to zero, it records the background state and the current time in preferences. exit
 * finishes every tracked activity.
 */
package com.zalvivex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zalvivex.utils.FoContents;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局Context，记录打开的界面，退到后台时记下状态和时间
 */
public class ZalvivexApp extends Application {

	/**
	 * Set in onCreate; getContext and getInstance return null if called before that.
	 */
	private static ZalvivexApp instance;

	/** 所有未销毁的界面 */
	private List<Activity> activityList = new ArrayList<Activity>();

	/** 可见界面个数 */
	private int startedCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Every Activity in the process passes through these callbacks, so the list and counter
		// need no help from individual screens.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activityList.add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Paired with the decrement in onActivityStopped. Switching screens starts the new
				// one before stopping the old, so the count stays above zero in between.
				startedCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				startedCount--;
				// 没有可见界面即退到后台，回到前台时由GestureReceiver判断是否验证手势密码
				if (startedCount == 0) {
					// The state flag and the timestamp are written together. A reader that
					// compares the time with the current time can rely on the flag having been set
					// at that moment.
					FoPreference.putInt(FoContents.ON_FOREGROUND, FoContents.ON_BACKGROUND_STATE);
					FoPreference.putLong(FoContents.GESTURE_TIME, FoUtil.getSystemTime());
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Removing the Activity here keeps exit from finishing screens that are already
				// gone.
				activityList.remove(activity);
			}
		});
	}

	public static Context getContext() {
		return instance;
	}

	public static ZalvivexApp getInstance() {
		return instance;
	}

	/**
	 * 退出应用：关闭所有界面
	 */
	public void exit() {
		// Iterates over a copy, so removals made from onActivityDestroyed cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}
}
