/*
 * Base for the Robolectric tests: each test gets its own freshly started ApiServer, which is
 * stopped afterwards. Helpers start activities from intents, type into and click views, and drive
 * lists and gestures with synthetic touch events. Requests made by the app run on real background
 * threads, so waitFor repeatedly runs the paused main looper and sleeps real time until a
 * condition holds. nextStarted and follow chain from one screen to the next. post, register and
 * the login helpers set up server-side state before a test touches the UI.
 */
package com.zalvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.activity.account.LoginActivity;
import com.zalvivex.app.R;
import com.zalvivex.stub.ApiServer;
import com.zalvivex.stub.Model.Card;
import com.zalvivex.stub.Model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * 测试基类：每个测试一个进程内 API 替身；界面由 Intent 启动，请求在后台线程真实运行。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Set before every test by startServer; tests read and change its users and product lists
	 * directly as preconditions and to check results.
	 */
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume; the idle that follows runs
		// any main-thread work those steps posted.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** 运行主线程（时钟前进 ms 毫秒），并给后台请求一点真实时间 */
	protected void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs every task that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 应用时间前进 ms 毫秒，每 100 毫秒给后台请求一点真实时间 */
	protected void pass(long ms) throws InterruptedException {
		// Steps in 100 ms slices, each followed by 10 ms of real sleep for background threads; a
		// request for 250 ms runs slices at 0, 100 and 200, advancing 300 ms.
		for (long t = 0; t < ms; t += 100) {
			idle(100);
			Thread.sleep(10);
		}
	}

	protected void idle() {
		// Runs only the tasks already due, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 直到条件成立，最多 10 秒真实时间 */
	protected void waitFor(BooleanSupplier condition) {
		// The deadline is real time, not looper time. The looper is run before each check so that
		// replies posted from background threads are handled before the condition is tested.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test with the timeout message once ten real seconds pass without the
			// condition holding.
			assertTrue("等待超时", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Rethrown unchecked because waitFor declares no exceptions.
				throw new RuntimeException(e);
			}
		}
	}

	/** 界面请求打开的下一个界面（等待它出现），并检查是哪一个 */
	protected Intent nextStarted(Activity from, Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent it returns, so the lambda saves it in a
		// one-element array instead of fetching it a second time.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** 像系统一样打开界面请求的下一个界面 */
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Starts the expected class with the very intent the source sent, so its extras carry
		// over. Results are not passed back to the source automatically; a test that needs one
		// delivers it by hand.
		return start(expected, nextStarted(from, expected));
	}

	protected String toast() {
		// Returns null when no toast has been shown, which is why waitForToast calls equals on the
		// expected text and not on this value.
		return ShadowToast.getTextOfLatestToast();
	}

	protected void waitForToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	protected void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		// performClick returns true only when a click listener is set, so clicking a view with no
		// handler fails here.
		assertTrue(v.performClick());
		idle();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 点首页底部的一个标签 */
	protected void tab(Activity home, int id) {
		// Unlike click, this does not check that the tab had a handler.
		home.findViewById(id).performClick();
		idle();
	}

	/** 列表的行数（不含头尾） */
	protected int rows(ListView lv) {
		// getCount includes header and footer views: 12 items with one header and one footer give
		// a count of 14, and this returns 12.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** 列表第 i 行（从0起，不含头部） */
	protected View row(ListView lv, int i) {
		// Asks the adapter for a new view with no view to recycle, so the result is a separately
		// built row, not the one on screen.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	/** 手指下拉再松开（按下落在列表行上时，列表从第一次移动起才接手，所以多移一步） */
	protected void pull(View v) {
		// All events share one timestamp. The finger goes down at y=100, moves through 150 and
		// 200, then jumps to 900 and lifts there: a 700-pixel downward drag at x=100.
		long t = SystemClock.uptimeMillis();
		int[] ys = {100, 150, 200, 900, 900};
		for (int i = 0; i < 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, ys[i], 0));
		}
	}

	/** 连不上服务器时做 r（其间发出的请求失败），再恢复服务器地址 */
	protected void offline(Runnable r) {
		// Clearing old toasts makes sure the failure toast awaited below comes from this offline
		// run.
		ShadowToast.reset();
		// Port 1 on the loopback address is expected to refuse connections. The real address is
		// restored before waiting, so only requests started inside r fail while their replies are
		// still arriving.
		System.setProperty("zalvivex.api", "http://127.0.0.1:1/");
		r.run();
		System.setProperty("zalvivex.api", server.url());
		waitForToast("网络连接失败，请检查网络后重试");
	}

	/** 在手势九宫格上依次划过各点（点序号 0~8） */
	protected void draw(Activity a, String code) {
		// The touch pad is the first child of the first child of gesture_container.
		View pad = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0)).getChildAt(0);
		int[] at = new int[2];
		pad.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		// Sends one more event than the code has digits: DOWN on the first point, MOVE on each
		// following point, and UP repeated on the last point through the min clamp. Point p sits
		// in column p % 3 and row p / 3; for example, p=4 is the centre of the middle cell. Events
		// are 50 ms apart.
		for (int i = 0; i <= code.length(); i++) {
			int p = code.charAt(Math.min(i, code.length() - 1)) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == code.length() ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE;
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, at[0] + pad.getWidth() / 3f * (p % 3 + 0.5f),
					at[1] + pad.getHeight() / 3f * (p / 3 + 0.5f), 0));
		}
		idle();
	}

	/** 直接向替身发请求（测试的前置条件） */
	protected void post(String path, String... keyValues) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		// Builds a form body of key=value pairs joined by "&", encoding only the values. The
		// arguments must come in pairs, or the read of the value runs past the end of the array.
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response waits for the server to finish the request; getInputStream throws
		// for an HTTP error status, so a refused precondition fails the test.
		c.getInputStream().readAllBytes();
	}

	/** 在替身上注册一个用户（前置条件） */
	protected void register(String phone, String password) throws Exception {
		// Registration needs a code the server has just issued, so a code is requested first and
		// then read back from the server to send with the sign-up.
		post("getAuthcode", "username", phone);
		post("queryRegister", "username", phone, "password", password, "captcha", server.smsCode(phone),
				"isAgree", "1", "resource", "2", "channel", "1", "rcode", "");
		assertNotNull(server.user(phone));
	}

	/** 已注册的用户经登录界面登录，等登录界面关闭后返回它 */
	protected LoginActivity loginScreen(String phone, String password) {
		// Returns the finished login screen so callers can inspect which screen it asked to open
		// next.
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_login_name, phone);
		type(login, R.id.et_login_pwd, password);
		click(login, R.id.bt_login);
		waitFor(login::isFinishing);
		return login;
	}

	/** 注册并经登录界面登录；丢掉登录打开的设置界面，之后 nextStarted 只见测试自己引起的界面 */
	protected void login(String phone) throws Exception {
		register(phone, "abc123");
		shadowOf(loginScreen(phone, "abc123")).clearNextStartedActivities();
	}

	/** 服务器上已实名（可再带一张卡）的用户登录 */
	protected void verifiedLogin(String phone, boolean withCard) throws Exception {
		register(phone, "abc123");
		// Marks the user as verified by editing the server's record directly before logging in.
		User u = server.user(phone);
		u.realName = "张三";
		u.idCard = "110101199001011234";
		if (withCard) {
			u.card = new Card();
			u.card.bank = "中国银行";
			u.card.bankCard = "6216610200001234567";
			u.card.branch = "中国银行昆明人民路支行";
			u.card.province = "云南省";
			u.card.city = "昆明市";
		}
		shadowOf(loginScreen(phone, "abc123")).clearNextStartedActivities();
	}
}
