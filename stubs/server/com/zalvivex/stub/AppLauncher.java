package com.zalvivex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivex.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 启动器（宿主的角色，不是测试）：启动 API 替身，像系统一样以启动 Intent 打开 WelcomeActivity，
 * 让闪屏走完，打开应用请求的下一个界面，打印最终界面的名称和可见文字。
 * 运行：mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		ApiServer server = ApiServer.start();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		// 约 20 秒的应用时间：闪屏 3 到 5 秒，请求在后台线程真实运行
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				// 系统会打开应用请求的界面
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Unlike Android, which pauses and stops the covered activity and honours intent
				// flags, this only builds the requested activity; the earlier one is not paused or
				// stopped here, and flags are ignored.
				activity = Robolectric.buildActivity(cls, next).setup().get();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("界面: " + activity.getClass().getName());
		if (print(activity.getWindow().getDecorView()) == 0) {
			// 例如首次运行停在引导页：前几页只是图片
			System.out.println("  （没有可见文字）");
		}
		server.stop();
	}

	/** 打印可见的文字，返回行数 */
	private static int print(View view) {
		if (!view.isShown()) {
			return 0;
		}
		int lines = 0;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
			lines++;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				lines += print(group.getChildAt(i));
			}
		}
		return lines;
	}
}
