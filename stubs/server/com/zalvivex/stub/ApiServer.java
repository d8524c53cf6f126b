package com.zalvivex.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvivex.stub.Model.Current;
import com.zalvivex.stub.Model.Message;
import com.zalvivex.stub.Model.Order;
import com.zalvivex.stub.Model.Product;
import com.zalvivex.stub.Model.Record;
import com.zalvivex.stub.Model.Trade;
import com.zalvivex.stub.Model.User;

/**
 * App HTTP 接口服务器的替代品（真实服务器无法获得）：JDK HttpServer + Gson，状态在内存中，
 * 内容来自类路径上的 /api-seed.json。请求为 POST &lt;base&gt;&lt;FoHttpCategory方法名&gt;，
 * 表单 UTF-8，会话在请求头 Cookie（sessionID）与 authToken 中。
 * 短信网关替代：验证码打印到标准输出并存于 smsCodes。
 */
public class ApiServer {

	/** 一个接口 */
	interface Api {
		Object call(Req r) throws Exception;
	}

	/** 拒绝请求：回复 status "0" 与 msg */
	static class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg);
		}
	}

	static final long HOUR = 3600000L;
	static final long DAY = 24 * HOUR;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** 用户：手机号 -> 用户 */
	public final Map<String, User> users = new LinkedHashMap<>();
	/** 产品：bid -> 产品，种子顺序（新的在前） */
	public final Map<String, Product> products = new LinkedHashMap<>();
	/** 活期宝产品 */
	public final List<Current> currents = new ArrayList<>();
	/** 充值订单：no_order -> 订单 */
	public final Map<String, Order> orders = new LinkedHashMap<>();
	/** 新手标投标记录，按时间先后 */
	public final List<Record> newcomerHistory = new ArrayList<>();
	/** 最新引导图编号，回复的引导图id以它结尾 */
	public int guideVersion;
	/** 最后发给各手机号的短信验证码 */
	public final Map<String, String> smsCodes = new HashMap<>();

	final JsonObject seed;
	/** sessionID、authToken -> 用户 */
	final Map<String, User> sessions = new HashMap<>();
	private final Map<String, Api> apis = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final AtomicInteger seq = new AtomicInteger(1000);
	private final Random random = new Random();
	private HttpServer http;
	private String base;

	ApiServer() {
		InputStream in = ApiServer.class.getResourceAsStream("/api-seed.json");
		if (in == null) {
			throw new IllegalStateException("类路径上没有 /api-seed.json");
		}
		seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
		long now = System.currentTimeMillis();
		for (Product p : GSON.fromJson(seed.get("products"), Product[].class)) {
			p.start = now + p.startHours * HOUR;
			p.end = now + p.endHours * HOUR;
			for (Record rec : p.history) {
				rec.time = now - rec.hoursAgo * HOUR;
			}
			products.put(p.bid, p);
		}
		currents.addAll(Arrays.asList(GSON.fromJson(seed.get("current"), Current[].class)));
		guideVersion = seed.get("guideVersion").getAsInt();
		register(new AccountApi(this), new ProductApi(this));
	}

	/** 接口表：路径（FoHttpCategory 方法名） -> 处理 */
	private void register(AccountApi a, ProductApi p) {
		apis.put("getAuthcode", a::getAuthcode);
		apis.put("queryRegister", a::queryRegister);
		apis.put("loginRequest", a::loginRequest);
		apis.put("loginOut", a::loginOut);
		apis.put("resetForgotPwd", a::resetForgotPwd);
		apis.put("changeTradePwd", a::changeTradePwd);
		apis.put("setPayPassword", a::setPayPassword);
		apis.put("changeNickName", a::changeNickName);
		apis.put("getSafeCenterInfo", a::getSafeCenterInfo);
		apis.put("realNameAuthen", a::realNameAuthen);
		apis.put("changeLoginPwd", a::changeLoginPwd);
		apis.put("getAccountInfo", a::getAccountInfo);
		apis.put("getMyAccountBalance", a::getMyAccountBalance);
		apis.put("getNewTaskList", a::getNewTaskList);
		apis.put("getMessageCenter", a::getMessageCenter);
		apis.put("setMessageRead", a::setMessageRead);
		apis.put("getRewardCouponInfo", a::getRewardCouponInfo);
		apis.put("getUsedCouponInfo", a::getUsedCouponInfo);
		apis.put("getMyInCome", a::getMyInCome);
		apis.put("getInComeDetail", a::getInComeDetail);
		apis.put("getBusinessType", a::getBusinessType);
		apis.put("getBusinessNotes", a::getBusinessNotes);
		apis.put("getInviteInfo", a::getInviteInfo);
		apis.put("getCitys", a::getCitys);
		apis.put("getAreaBank", a::getAreaBank);
		apis.put("bindCard", a::bindCard);
		apis.put("checkBindCardInfo", a::checkBindCardInfo);
		apis.put("getMyCardInfo", a::getMyCardInfo);
		apis.put("toRecharge", a::toRecharge);
		apis.put("withdraw", a::withdraw);
		apis.put("getGuideImage", p::getGuideImage);
		apis.put("getHomeTitleImage", p::getHomeTitleImage);
		apis.put("getHomeProductList", p::getHomeProductList);
		apis.put("getHomeHelpImage", p::getHomeHelpImage);
		apis.put("getNewComerInfo", p::getNewComerInfo);
		apis.put("investNewComerBid", p::investNewComerBid);
		apis.put("getDayUseableProduct", p::getDayUseableProduct);
		apis.put("getDayDisableList", p::getDayDisableList);
		apis.put("getMonthPro", p::getMonthPro);
		apis.put("getMonthAgoList", p::getMonthAgoList);
		apis.put("getProjectList", p::getProjectList);
		apis.put("getProjectDetail", p::getProjectDetail);
		apis.put("investProductBid", p::investProductBid);
		apis.put("getHuoqiBaoHot", p::getHuoqiBaoHot);
		apis.put("getHuoqiBaoHuoQiBaoXiangQing", p::getHuoqiBaoHuoQiBaoXiangQing);
		apis.put("getHuoqiBaoHuoQiBaoTZ", p::getHuoqiBaoHuoQiBaoTZ);
		apis.put("getHuoqiBaoHuoQiBaoZC", p::getHuoqiBaoHuoQiBaoZC);
		apis.put("getHuoqiBaoHuoQiBaoStatus", p::getHuoqiBaoHuoQiBaoStatus);
		apis.put("getRecentNews", p::getRecentNews);
		// 另有：payNotify（支付结果通知）、img/<名字>.png（占位图）、news/<id>（新闻页）、
		// help.html 和 about.html（帮助中心、关于我们，见种子数据 pages）
	}

	/** 在 127.0.0.1 的空闲端口启动，并把系统属性 zalvivex.api 设为根地址 */
	public static ApiServer start() throws IOException {
		ApiServer s = new ApiServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		}));
		s.http.start();
		s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		System.setProperty("zalvivex.api", s.base);
		return s;
	}

	/** 根地址，如 http://127.0.0.1:4711/ */
	public String url() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** 最后发给该手机号的验证码，没有为null */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized User user(String phone) {
		return users.get(phone);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			if (path.startsWith("img/")) {
				send(ex, "image/png", image(path.substring(4)));
				return;
			}
			JsonObject pages = seed.getAsJsonObject("pages");
			if (path.startsWith("news/") || pages.has(path)) {
				String page = pages.has(path) ? html(pages.getAsJsonObject(path)) : newsPage(path.substring(5));
				if (page == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					send(ex, "text/html;charset=UTF-8", page.getBytes(UTF_8));
				}
				return;
			}
			Object reply;
			synchronized (this) {
				if ("payNotify".equals(path)) {
					reply = payNotify(body);
				} else {
					Api api = apis.get(path);
					if (api == null) {
						ex.sendResponseHeaders(404, -1);
						return;
					}
					Req r = new Req(form(body), ex.getRequestHeaders().getFirst("Cookie"),
							ex.getRequestHeaders().getFirst("authToken"));
					try {
						reply = api.call(r);
					} catch (Refuse e) {
						reply = obj("status", "0", "msg", e.getMessage());
					}
				}
			}
			send(ex, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, data.length);
		ex.getResponseBody().write(data);
	}

	/** 解析 k=v&k=v 表单 */
	static Map<String, String> form(String body) {
		Map<String, String> map = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		return map;
	}

	/** 一次请求：参数与会话用户 */
	class Req {
		final Map<String, String> params;
		final String cookie;
		final String token;
		/** 会话用户，未登录为null */
		final User user;

		Req(Map<String, String> params, String cookie, String token) {
			this.params = params;
			this.cookie = cookie;
			this.token = token;
			User u = cookie == null ? null : sessions.get(cookie);
			this.user = u != null || token == null ? u : sessions.get(token);
		}

		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		/** 必填参数，空时以msg拒绝 */
		String need(String key, String msg) {
			String v = p(key).trim();
			if (v.isEmpty()) {
				throw new Refuse(msg);
			}
			return v;
		}

		User login() {
			if (user == null) {
				throw new Refuse("请先登录");
			}
			return user;
		}

		BigDecimal money(String key, String msg) {
			try {
				return new BigDecimal(need(key, msg));
			} catch (NumberFormatException e) {
				throw new Refuse("请输入正确的金额");
			}
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(p(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** 按 pageNo（从1起）、pageSize 取一页 */
		<T> List<T> page(List<T> all, String pageKey) {
			int size = Math.max(1, num("pageSize", 10));
			int from = (Math.max(1, num(pageKey, 1)) - 1) * size;
			return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
		}

		<T> List<T> page(List<T> all) {
			return page(all, "pageNo");
		}
	}

	/* ---------- 会话、短信、记账 ---------- */

	/** 开启会话，回复 LoginInfo */
	Map<String, Object> openSession(User u) {
		String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		if (u.authToken == null) {
			u.authToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		}
		String token = u.authToken;
		sessions.put(sid, u);
		sessions.put(token, u);
		return obj("authToken", token, "sessionID", sid, "rcode", u.rcode, "isRealName", flag(u.realName != null),
				"isCard", flag(u.card != null), "isTradePwd", flag(u.tradePwd != null),
				"real_name", u.realName == null ? "" : u.realName, "id_card", u.idCard == null ? "" : u.idCard);
	}

	void closeSession(Req r) {
		sessions.remove(r.cookie);
		sessions.remove(r.token);
	}

	/** 发短信验证码（打印出来），同一手机号只有最后一个有效 */
	void sendSms(String phone) {
		// The code is only printed to standard output and kept in smsCodes; no text message
		// reaches the phone, as one would from a real server.
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[短信] " + phone + " 验证码 " + code);
	}

	void checkSms(String phone, String code) {
		if (code.trim().isEmpty()) {
			throw new Refuse("请输入验证码");
		}
		if (!code.trim().equals(smsCodes.get(phone))) {
			throw new Refuse("验证码错误");
		}
	}

	/** 新的邀请码：6位大写字母数字 */
	String newRcode() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(chars.charAt(random.nextInt(chars.length())));
			}
			if (userByRcode(sb.toString()) == null) {
				return sb.toString();
			}
		}
	}

	User userByRcode(String rcode) {
		for (User u : users.values()) {
			if (rcode.equalsIgnoreCase(u.rcode)) {
				return u;
			}
		}
		return null;
	}

	String nextId() {
		return String.valueOf(seq.incrementAndGet());
	}

	/** 记一笔交易并改余额 */
	void trade(User u, String type, BigDecimal amount) {
		Trade t = new Trade();
		t.type = type;
		t.amount = amount;
		t.time = System.currentTimeMillis();
		u.trades.add(t);
		u.balance = u.balance.add(amount);
	}

	/** 发站内消息 */
	void notice(User u, String title, String content) {
		Message m = new Message();
		m.id = nextId();
		m.title = title;
		m.content = content;
		m.time = System.currentTimeMillis();
		u.messages.add(m);
	}

	/* ---------- 支付结果通知 ---------- */

	/** 支付服务替代品在测试让它付款时调用：订单存在、未付、result_pay 为 SUCCESS 才入账 */
	private Map<String, Object> payNotify(String body) {
		Map<String, String> f = form(body);
		Order o = orders.get(f.get("no_order"));
		String msg = null;
		if (o == null) {
			msg = "订单不存在";
		} else if (o.paid) {
			msg = "订单已处理";
		} else if (!"SUCCESS".equals(f.get("result_pay"))) {
			msg = "支付未成功";
		}
		if (msg != null) {
			return obj("ret_code", "9999", "ret_msg", msg);
		}
		o.paid = true;
		trade(o.user, "1", o.amount);
		notice(o.user, "充值成功", "您的充值订单" + o.no + "已支付成功，" + money(o.amount) + "元已存入账户余额。");
		return obj("ret_code", "0000", "ret_msg", "交易成功");
	}

	/* ---------- 图片与新闻页 ---------- */

	/** 图片地址，由本服务器提供占位图 */
	String img(String name) {
		return base + "img/" + name + ".png";
	}

	/** 纯色占位PNG，颜色随名字变化，每个名字生成一次 */
	private synchronized byte[] image(String name) throws IOException {
		byte[] png = images.get(name);
		if (png == null) {
			BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
			for (int x = 0; x < img.getWidth(); x++) {
				for (int y = 0; y < img.getHeight(); y++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
			images.put(name, png);
		}
		return png;
	}

	private String newsPage(String id) {
		for (JsonElement e : seed.getAsJsonArray("news")) {
			JsonObject n = e.getAsJsonObject();
			if (n.get("id").getAsString().equals(id)) {
				return html(n);
			}
		}
		return null;
	}

	/** 有 title、body，可有 date 的简单网页 */
	private static String html(JsonObject n) {
		return "<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
				+ n.get("title").getAsString() + "</h3>" + (n.has("date") ? "<p>" + n.get("date").getAsString() + "</p>" : "")
				+ "<p>" + n.get("body").getAsString() + "</p></body></html>";
	}

	/* ---------- 回复小工具 ---------- */

	/** 按键值对建JSON对象 */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	/** 成功回复：status "1"、msg，再加键值对 */
	static Map<String, Object> ok(String msg, Object... kv) {
		Map<String, Object> map = obj("status", "1", "msg", msg);
		map.putAll(obj(kv));
		return map;
	}

	/** 标志文字："1"是 "0"否 */
	static String flag(boolean b) {
		return b ? "1" : "0";
	}

	/** 金额文字，两位小数 */
	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	/** 手机号打码：138****0000 */
	static String mask(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	/** 新的在前 */
	static <T> List<T> newestFirst(List<T> list) {
		List<T> copy = new ArrayList<>(list);
		Collections.reverse(copy);
		return copy;
	}
}
