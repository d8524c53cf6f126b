package com.zalvivex.stub;

import static com.zalvivex.stub.ApiServer.DAY;
import static com.zalvivex.stub.ApiServer.mask;
import static com.zalvivex.stub.ApiServer.money;
import static com.zalvivex.stub.ApiServer.newestFirst;
import static com.zalvivex.stub.ApiServer.obj;
import static com.zalvivex.stub.ApiServer.ok;
import static com.zalvivex.stub.ApiServer.time;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvivex.stub.ApiServer.Refuse;
import com.zalvivex.stub.ApiServer.Req;
import com.zalvivex.stub.Model.Coupon;
import com.zalvivex.stub.Model.Current;
import com.zalvivex.stub.Model.Holding;
import com.zalvivex.stub.Model.Investment;
import com.zalvivex.stub.Model.Product;
import com.zalvivex.stub.Model.Record;
import com.zalvivex.stub.Model.User;

/**
 * App HTTP 接口服务器替代品：首页、引导图、产品、投资、活期宝、新闻的接口
 */
class ProductApi {

	/** 各列表 bean 用到的产品字段 */
	private static final String[] LIST_KEYS = {"bid", "borrowTitle", "Amount", "yearRate", "addRate", "refundLimit", "status"};
	private static final String[] MONTH_KEYS = {"bid", "borrowTitle", "Amount", "yearRate", "addRate", "refundLimit", "status", "startDate", "endDate", "counts"};
	private static final String[] DETAIL_KEYS = {"bid", "borrowTitle", "Amount", "yearRate", "addRate", "refundLimit", "status", "bidEnterCount", "startDate", "endDate"};

	private final ApiServer s;

	ProductApi(ApiServer s) {
		this.s = s;
	}

	/* ---------- 首页与引导 ---------- */

	/** 引导图：id 为数字，最后一张为 guideVersion */
	Object getGuideImage(Req r) {
		JsonArray guides = s.seed.getAsJsonArray("guides");
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < guides.size(); i++) {
			list.add(obj("id", String.valueOf(s.guideVersion - guides.size() + 1 + i), "picUrl", s.img(guides.get(i).getAsString())));
		}
		return ok("成功", "data", obj("list", list));
	}

	/** 轮播图，点击打开对应新闻页 */
	Object getHomeTitleImage(Req r) {
		List<Object> list = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			list.add(obj("picUrl", s.img(b.get("pic").getAsString()), "navUrl", s.url() + "news/" + b.get("news").getAsString()));
		}
		return ok("成功", "list", list);
	}

	/** 首页四行文字：新手、天天、月月、理财，利率与期限取自当前产品 */
	Object getHomeProductList(Req r) {
		JsonObject nc = s.seed.getAsJsonObject("newcomer");
		List<Object> list = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray("homeTexts")) {
			JsonObject t = e.getAsJsonObject();
			String line = t.get("line").getAsString();
			Product p = "N".equals(line) ? null : current(line, "Y".equals(line) ? "A" : null);
			String rate = p == null ? nc.get("yearRate").getAsString() : p.yearRate;
			String term = p == null ? nc.get("period").getAsString() : p.term;
			// 该产品线没有产品时文字为空
			String discrip = p == null && !"N".equals(line) ? ""
					: t.get("discrip").getAsString().replace("{rate}", rate).replace("{term}", term);
			list.add(obj("product", t.get("product").getAsString(), "discrip", discrip));
		}
		return ok("成功", "data", obj("list", list));
	}

	/** 帮助图，type "4" */
	Object getHomeHelpImage(Req r) {
		List<Object> list = new ArrayList<>();
		if ("4".equals(r.p("type"))) {
			for (JsonElement e : s.seed.getAsJsonArray("helpImages")) {
				list.add(obj("picUrl", s.img(e.getAsString())));
			}
		}
		return ok("成功", "data", obj("list", list));
	}

	Object getRecentNews(Req r) {
		List<Object> list = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray("news")) {
			JsonObject n = e.getAsJsonObject();
			list.add(obj("title", n.get("title").getAsString(), "content", s.url() + "news/" + n.get("id").getAsString()));
		}
		return ok("成功", "list", list);
	}

	/* ---------- 新手标 ---------- */

	Object getNewComerInfo(Req r) {
		JsonObject nc = s.seed.getAsJsonObject("newcomer");
		return ok("成功", "data", obj("newBidInfo", obj("yearRate", nc.get("yearRate").getAsString(), "period", nc.get("period").getAsString()),
				"histList", history(s.newcomerHistory), "discript", nc.get("discript").getAsString()));
	}

	/** 每位用户限投一次 */
	Object investNewComerBid(Req r) {
		User u = r.login();
		JsonObject nc = s.seed.getAsJsonObject("newcomer");
		if (u.newcomerDone) {
			throw new Refuse("您已参与过新手专享");
		}
		String rate = nc.get("yearRate").getAsString();
		String period = nc.get("period").getAsString();
		if (!rate.equals(r.p("rate")) || !period.equals(r.p("qixian"))) {
			throw new Refuse("产品信息已更新，请刷新后重试");
		}
		BigDecimal amount = r.money("amount", "请输入投资金额");
		checkAmount(amount);
		if (amount.compareTo(new BigDecimal(nc.get("allAmount").getAsString())) > 0) {
			throw new Refuse("新手专享单笔最高投资" + nc.get("allAmount").getAsString() + "元");
		}
		checkBalance(u, amount);
		s.newcomerHistory.add(invest(u, "T", null, nc.get("title").getAsString(), amount, new BigDecimal(rate), Integer.parseInt(period)));
		u.newcomerDone = true;
		return ok("投资成功");
	}

	/* ---------- 天天、月月、理财 ---------- */

	/** 当前天标：可投的那个，没有则最新的 */
	Object getDayUseableProduct(Req r) {
		Product p = current("T", null);
		if (p == null) {
			throw new Refuse("暂无天天赚产品");
		}
		return ok("成功", "data", obj("bidInfo", brief(p, LIST_KEYS)));
	}

	/** 往期天标 */
	Object getDayDisableList(Req r) {
		return ok("成功", "data", obj("list", briefs(r.page(others("T", null)), LIST_KEYS)));
	}

	/** 当前月标，type A/B/C；没有时 info 为空 */
	Object getMonthPro(Req r) {
		Product p = current("Y", r.p("type"));
		return ok("成功", "data", obj("info", p == null ? obj() : brief(p, MONTH_KEYS)));
	}

	Object getMonthAgoList(Req r) {
		return ok("成功", "data", obj("list", briefs(r.page(others("Y", r.p("type"))), MONTH_KEYS)));
	}

	Object getProjectList(Req r) {
		List<Product> all = new ArrayList<>();
		for (Product p : s.products.values()) {
			if ("L".equals(p.line)) {
				all.add(p);
			}
		}
		return ok("成功", "data", obj("list", briefs(r.page(all), LIST_KEYS)));
	}

	/** 项目详情；useableAmount 为余额，未登录为空 */
	Object getProjectDetail(Req r) {
		Product p = product(r.p("bid"));
		Map<String, Object> info = brief(p, DETAIL_KEYS);
		info.put("refundWay", p.refundWay);
		info.put("ifTicket", p.ifTicket);
		info.put("desc", p.desc);
		return ok("成功", "bidInfo", info, "useableAmount", r.user == null ? "" : money(r.user.balance), "listHistReq", history(p.history));
	}

	/** 投资：status 16、50元起且为50的倍数、余额、剩余可投；满标置20；可用一张优惠券 */
	Object investProductBid(Req r) {
		User u = r.login();
		Product p = product(r.p("bid"));
		if (!p.line.equals(r.p("type"))) {
			throw new Refuse("项目类型不符");
		}
		long now = System.currentTimeMillis();
		if (p.status != 16) {
			throw new Refuse("该项目已停止投标");
		}
		if (now < p.start) {
			throw new Refuse("项目尚未开始募集");
		}
		if (now > p.end) {
			throw new Refuse("项目募集已结束");
		}
		BigDecimal amount = r.money("money", "请输入投资金额");
		checkAmount(amount);
		BigDecimal left = p.amount.subtract(p.invested());
		if (amount.compareTo(left) > 0) {
			throw new Refuse("超过可投金额，剩余可投" + money(left) + "元");
		}
		checkBalance(u, amount);
		BigDecimal rate = new BigDecimal(p.yearRate).add(new BigDecimal(p.addRate));
		Coupon coupon = null;
		if (!r.p("ticket").isEmpty()) {
			if (!"1".equals(p.ifTicket)) {
				throw new Refuse("该项目不能使用优惠券");
			}
			for (Coupon c : u.coupons) {
				coupon = c.id.equals(r.p("ticket")) && c.usable() ? c : coupon;
			}
			if (coupon == null) {
				throw new Refuse("优惠券不可用");
			}
			if (amount.compareTo(new BigDecimal(coupon.minInvest)) < 0) {
				throw new Refuse("投资金额未达到优惠券使用条件");
			}
			rate = "2".equals(coupon.type) ? rate.add(new BigDecimal(coupon.faceVal)) : rate;
		}
		p.history.add(invest(u, p.line, p.bid, p.title, amount, rate, Integer.parseInt(p.term)));
		if (p.invested().compareTo(p.amount) >= 0) {
			p.status = 20;
		}
		if (coupon != null) {
			coupon.used = true;
			if ("1".equals(coupon.type)) {
				s.trade(u, "6", new BigDecimal(coupon.faceVal));
			}
		}
		return ok("投资成功");
	}

	private Product product(String bid) {
		Product p = s.products.get(bid);
		if (p == null) {
			throw new Refuse("项目不存在");
		}
		return p;
	}

	private static void checkAmount(BigDecimal amount) {
		if (amount.compareTo(new BigDecimal(50)) < 0) {
			throw new Refuse("投资金额不能少于50元");
		}
		if (amount.remainder(new BigDecimal(50)).signum() != 0) {
			throw new Refuse("投资金额须为50元的整数倍");
		}
	}

	private static void checkBalance(User u, BigDecimal amount) {
		if (u.balance.compareTo(amount) < 0) {
			throw new Refuse("账户余额不足，请先充值");
		}
	}

	/** 记投资：扣余额、交易记录、回款计划；返回投标记录 */
	private Record invest(User u, String line, String bid, String pname, BigDecimal amount, BigDecimal rate, int term) {
		long now = System.currentTimeMillis();
		Calendar refund = Calendar.getInstance();
		refund.setTimeInMillis(now);
		refund.add("T".equals(line) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, term);
		Investment i = new Investment();
		i.line = line;
		i.bid = bid;
		i.pname = pname;
		i.rate = rate.setScale(2, RoundingMode.HALF_UP).toPlainString();
		i.principal = amount;
		i.interest = amount.multiply(rate).multiply(BigDecimal.valueOf(term))
				.divide(BigDecimal.valueOf("T".equals(line) ? 36500 : 1200), 2, RoundingMode.DOWN);
		i.time = now;
		i.refundTime = refund.getTimeInMillis();
		u.investments.add(i);
		s.trade(u, "3", amount.negate());
		Record rec = new Record();
		rec.uname = mask(u.phone);
		rec.amount = amount;
		rec.time = now;
		return rec;
	}

	/** 产品线（月标再按类型）的当前产品：第一个可投的，没有则第一个 */
	private Product current(String line, String type) {
		Product first = null;
		for (Product p : s.products.values()) {
			if (p.line.equals(line) && (type == null || type.equals(p.monthType))) {
				if (p.status == 16) {
					return p;
				}
				first = first == null ? p : first;
			}
		}
		return first;
	}

	/** 同产品线除当前产品外的往期产品 */
	private List<Product> others(String line, String type) {
		Product cur = current(line, type);
		List<Product> list = new ArrayList<>();
		for (Product p : s.products.values()) {
			if (p != cur && p.line.equals(line) && (type == null || type.equals(p.monthType))) {
				list.add(p);
			}
		}
		return list;
	}

	/** 产品的 keys 这些字段 */
	private Map<String, Object> brief(Product p, String[] keys) {
		Map<String, Object> all = obj("bid", p.bid, "borrowTitle", p.title, "Amount", money(p.amount), "yearRate", p.yearRate,
				"addRate", p.addRate, "refundLimit", p.term, "status", String.valueOf(p.status), "bidEnterCount", money(p.invested()),
				"startDate", time(p.start), "endDate", time(p.end), "counts", String.valueOf(p.history.size()));
		all.keySet().retainAll(Arrays.asList(keys));
		return all;
	}

	private List<Object> briefs(List<Product> products, String[] keys) {
		List<Object> list = new ArrayList<>();
		for (Product p : products) {
			list.add(brief(p, keys));
		}
		return list;
	}

	/** 投标记录，新的在前 */
	private static List<Object> history(List<Record> records) {
		List<Object> list = new ArrayList<>();
		for (Record rec : newestFirst(records)) {
			list.add(obj("uname", rec.uname, "createTime", time(rec.time), "amount", money(rec.amount)));
		}
		return list;
	}

	/* ---------- 活期宝 ---------- */

	/** 活期宝产品，可按锁定天数 locktime 与利率档 rateid 筛选，pagenum 从1起 */
	Object getHuoqiBaoHot(Req r) {
		String lock = r.p("locktime");
		JsonObject range = null;
		for (JsonElement e : s.seed.getAsJsonArray("currentRates")) {
			range = e.getAsJsonObject().get("id").getAsString().equals(r.p("rateid")) ? e.getAsJsonObject() : range;
		}
		List<Current> found = new ArrayList<>();
		for (Current c : s.currents) {
			double rate = Double.parseDouble(c.rate);
			boolean lockOk = lock.isEmpty() || "所有".equals(lock) || lock.equals(String.valueOf(c.lockDays));
			boolean rateOk = range == null || rate >= range.get("min").getAsDouble() && rate < range.get("max").getAsDouble();
			if (lockOk && rateOk) {
				found.add(c);
			}
		}
		List<Object> list = new ArrayList<>();
		for (Current c : r.page(found, "pagenum")) {
			list.add(obj("id", c.id, "product_name", c.name, "min", c.min, "rate", c.rate, "lock_time", String.valueOf(c.lockDays)));
		}
		return ok("成功", "data", list, "rateStr", idValues("currentRates"), "dayStr", idValues("currentDays"), "renStr", idValues("currentSorts"));
	}

	private List<Object> idValues(String key) {
		List<Object> list = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray(key)) {
			list.add(obj("id", e.getAsJsonObject().get("id").getAsString(), "value", e.getAsJsonObject().get("value").getAsString()));
		}
		return list;
	}

	/** 活期宝详情：用户在该产品的持有（hqAmount）、余额（usableAmount）、日收益（interest）、本息（sumAmount） */
	Object getHuoqiBaoHuoQiBaoXiangQing(Req r) {
		Current c = currentProduct(r.p("proid"));
		BigDecimal held = BigDecimal.ZERO, earned = BigDecimal.ZERO;
		if (r.user != null) {
			for (Holding h : r.user.holdings) {
				if (h.product == c && !h.redeemed) {
					held = held.add(h.amount);
					earned = earned.add(h.interestToNow());
				}
			}
		}
		BigDecimal daily = held.multiply(new BigDecimal(c.rate)).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
		return ok("成功", "interest", money(daily), "hqAmount", money(held), "usableAmount", r.user == null ? "0.00" : money(r.user.balance),
				"sumAmount", money(held.add(earned)), "data", List.of(obj("description", c.description, "rate", c.rate)));
	}

	/** 转入活期宝：业务结果在 date[0].success/xiaoxi */
	Object getHuoqiBaoHuoQiBaoTZ(Req r) {
		User u = r.login();
		Current c = currentProduct(r.p("proId"));
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.p("amount").trim());
		} catch (NumberFormatException e) {
			return transfer(false, "请输入正确的金额");
		}
		if (amount.compareTo(new BigDecimal(c.min)) < 0) {
			return transfer(false, "起投金额为" + c.min + "元");
		}
		if (u.balance.compareTo(amount) < 0) {
			return transfer(false, "账户余额不足，请先充值");
		}
		Holding h = new Holding();
		h.id = s.nextId();
		h.product = c;
		h.amount = amount;
		h.time = System.currentTimeMillis();
		h.unlockTime = h.time + c.lockDays * DAY;
		u.holdings.add(h);
		s.trade(u, "4", amount.negate());
		return transfer(true, "转入成功");
	}

	private static Object transfer(boolean success, String msg) {
		return ok(msg, "date", List.of(obj("success", String.valueOf(success), "xiaoxi", msg)));
	}

	/** 我的活期宝持有，unlocktime 为 yyyy/MM/dd HH:mm:ss */
	Object getHuoqiBaoHuoQiBaoZC(Req r) {
		User u = r.login();
		List<Holding> held = new ArrayList<>();
		for (Holding h : newestFirst(u.holdings)) {
			if (!h.redeemed) {
				held.add(h);
			}
		}
		SimpleDateFormat slash = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		List<Object> list = new ArrayList<>();
		for (Holding h : r.page(held)) {
			list.add(obj("id", h.id, "product_name", h.product.name, "amount", money(h.amount), "unlocktime", slash.format(new Date(h.unlockTime))));
		}
		return ok("成功", "data", obj("list", list));
	}

	/** 赎回：锁定期满才行，本息回到余额；结果在 success "1"/"0" */
	Object getHuoqiBaoHuoQiBaoStatus(Req r) {
		User u = r.login();
		Holding h = null;
		for (Holding each : u.holdings) {
			h = each.id.equals(r.p("id")) && !each.redeemed ? each : h;
		}
		if (h == null) {
			return ok("该笔活期宝不存在或已赎回", "success", "0");
		}
		if (System.currentTimeMillis() < h.unlockTime) {
			return ok("锁定期未到，暂不能赎回", "success", "0");
		}
		h.redeemed = true;
		h.paidInterest = h.interestToNow();
		s.trade(u, "5", h.amount.add(h.paidInterest));
		return ok("赎回成功", "success", "1");
	}

	private Current currentProduct(String id) {
		for (Current c : s.currents) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		throw new Refuse("产品不存在");
	}
}
